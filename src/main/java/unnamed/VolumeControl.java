package unnamed;

import android.content.Context;
import android.media.AudioManager;

/** The media stream's volume on the page's 0-100 scale. */
public class VolumeControl {
    private final AudioManager audioManager;

    public VolumeControl(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Sets the volume (clamped to 0-100) and answers the level now set. */
    public int setVolume(int volume) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int level = Math.round(Math.max(0, Math.min(100, volume)) * max / 100f);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
        return getVolume();
    }

    public int getVolume() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max == 0 ? 0 : Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f / max);
    }
}
