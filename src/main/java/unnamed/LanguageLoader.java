/*
 * Loads the language list from a bundled asset as an Observable. Each line becomes one track with
 * a running index, emitted in file order, and the stream then completes.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.annimon.stream.Stream;

public final class LanguageLoader {
    /**
     * The whole line must be "word","text", for example "en","English"; group 1 is the word and
     * group 2 the text.
     */
    private static final Pattern LANGUAGE_PATTERN = Pattern.compile("\\A\"(\\w+)\",\"(.*?)\"\\Z");

    public static Observable<MediaTrack> loadLanguages(Context context) {
        return Observable.create(emitter -> {
            readLanguages(context, emitter);
        });
    }

    private static void readLanguages(Context context, ObservableEmitter<MediaTrack> emitter) throws Exception {
        String langData = AndroidUtils.readAssetText(context, "mag/languages_utf8.txt");
        // A mutable counter the lambda can capture; it rises on every line, matched or not, so an
        // index equals the line's position.
        AtomicInteger index = new AtomicInteger(0);
        // readStream ends each line with "\r\n", so both endings are split; trailing empty strings
        // are dropped, but a missing asset reads as "" and still yields one "unknown" item.
        Stream.of(langData.split("\\r?\\n"))
                .peek(LanguageLoader::touch)
                .map(line -> parseLanguage(index, line))
                .forEach(emitter::onNext);
        emitter.onComplete();
    }

    private static void touch(String line) {
    }

    private static TrackInfo parseLanguage(AtomicInteger index, String line) {
        Matcher matcher = LANGUAGE_PATTERN.matcher(line);
        if (matcher.find()) {
            return new TrackInfo(index.getAndIncrement(), matcher.group(1),
                    new String[]{matcher.group(1), matcher.group(2)});
        } else {
            // A line that does not match still takes an index and becomes an "unknown" track with
            // no names.
            return new TrackInfo(index.getAndIncrement(), "unknown", new String[0]);
        }
    }
}
