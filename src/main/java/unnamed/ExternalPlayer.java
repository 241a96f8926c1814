package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class ExternalPlayer
        extends AbstractPlayer {

    public ExternalPlayer(PlayerHost host) {
        super(host);
    }

    @Override
    public final void play() {
        setState(2);
    }

    @Override
    public final void openExternal() {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Only the trimmed URL is tested, so a URL of nothing but spaces is turned away here with
        // a warning and no state change. The untrimmed URL is what the intent carries.
        if (getUrl().trim().isEmpty()) {

            Logger.warn("URL is NULL");

            return;
        }

        // State 8 is set before the launch is tried, so it stays even when the host context is
        // missing and only the log shows that nothing started.
        setState(8);

        intent.setDataAndType(Uri.parse(getUrl()), "video/*");

        // These extras go to whichever app accepts the intent: position 0, an empty title, and
        // return_result and secure_uri set to true. That app decides whether to use them.
        intent.putExtra("position", 0);
        intent.putExtra("title", "");
        intent.putExtra("return_result", true);
        intent.putExtra("secure_uri", true);

        try {

            Activity activity = (Activity) host.getContext();

            if (activity != null) {

                // The other app's outcome comes back to this Activity's onActivityResult with
                // request code 1002, so whatever handles the result has to check for that code.
                activity.startActivityForResult(intent, 1002);

            } else {

                Logger.error("Cannot start external app: activity is not set. Context: %s",
                        host.getContext());
            }
        } catch (ActivityNotFoundException e) {

            stop();
        }

    }

    @Override
    public void stop() {

        super.stop();

        // super.stop runs first, so state 5 is the last state set.
        setState(5);
    }

    @Override
    public void pause() {

        setState(4);
    }

    @Override
    public boolean isPlaying() {

        // True only while the state is 2, which play sets and pause or stop replace.
        return (state == 2);
    }

    @Override
    public final void reset() {

        super.reset();
    }

    @Override
    public void seekTo(long newPosition) {

    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public long getPosition() {
        return 0L;
    }

    @Override
    public final void setSurface(Surface surface) {

    }

    @Override
    public int getMaxProgress() {
        return 0;
    }

    @Override
    public final void setSpeed(int speed) {

    }

    @Override
    public final void setVolume(float volume) {

    }

    @Override
    public final void setAudioTrack(int index) {

    }

    @Override
    public final void setSpuTrack(int index) {

    }

    @Override
    public final void setSubtitlesEncoding(String srtEncoding) {

    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public final void release() {
        releaseSession();

    }

    @Override
    public int getSpeed() {
        return 0;
    }

    @Override
    public MediaTrack getSubtitleTrack() {
        return new TrackInfo();
    }

    @Override
    public List<MediaTrack> getAudioTracks() {
        return new ArrayList<>();
    }

    @Override
    public MediaTrack getAudioTrack() {
        return TrackInfo.createDisabled(0, true);
    }

    @Override
    public List<MediaTrack> getSubtitleTracks() {
        return new ArrayList<>();
    }

    @Override
    public MediaTrack getVideoTrack() {
        return new DefaultPlayerEngine();
    }

    @Override
    public float getPlaybackRate() {
        return 0.0F;
    }

    @Override
    public String getSubtitleEncoding() {
        return "utf-8";
    }

    @Override
    public boolean isLive() {
        return false;
    }

}
