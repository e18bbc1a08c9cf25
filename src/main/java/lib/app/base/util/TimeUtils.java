package lib.app.base.util;

import java.util.Locale;

/**
 * Time texts of the old download screens.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** A duration in microseconds as HH:mm:ss. */
    public static String getVideoDurationInUs(long us) {
        long seconds = us / 1000000L;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
