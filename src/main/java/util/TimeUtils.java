package util;

import java.util.Locale;

/**
 * Time formatting for the video player's position and duration labels.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * Formats a time in milliseconds as m:ss, or h:mm:ss from one hour on. For example, 65000
     * gives "1:05" and 3725000 gives "1:02:05". Negative values are treated as 0.
     */
    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
