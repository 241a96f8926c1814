package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DurationParser {
    /**
     * Hours are optional, minutes and seconds are required, and the optional fraction may follow
     * any single character, because the dot is unescaped.
     */
    private static final Pattern TIME_PATTERN = Pattern.compile("(?:(\\d+):)?(\\d+):(\\d+)(?:.(\\d+))?");

    /**
     * Because find() is used, the time may sit inside a longer string. "1:02:03.5" gives 3600000 +
     * 120000 + 3000 + 5 = 3723005 ms, and "02:03" gives 123000 ms; input that does not match is
     * logged and gives 0.
     */
    public static long parseDurationMillis(String timeSpan) {
        Matcher matcher = TIME_PATTERN.matcher(timeSpan);
        long result = 0;
        if (matcher.find() && matcher.groupCount() == 4) {
            if (matcher.group(1) != null) {
                result += TimeUnit.MILLISECONDS.convert(Integer.parseInt(matcher.group(1)), TimeUnit.HOURS);
            }
            result += TimeUnit.MILLISECONDS.convert(Integer.parseInt(matcher.group(2)), TimeUnit.MINUTES);
            result += TimeUnit.MILLISECONDS.convert(Integer.parseInt(matcher.group(3)), TimeUnit.SECONDS);
            if (matcher.group(4) != null) {
                // The fraction digits are counted as milliseconds as written, so ".5" adds 5 ms,
                // not 500.
                result += TimeUnit.MILLISECONDS.convert(Integer.parseInt(matcher.group(4)), TimeUnit.MILLISECONDS);
            }
        } else {
            Logger.error("Cannot parse duration %s", timeSpan);
        }
        return result;
    }
}
