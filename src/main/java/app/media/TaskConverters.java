package app.media;

import java.util.Date;

/**
 * Date columns are stored as epoch milliseconds.
 */
public final class TaskConverters {
    public final Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public final Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }
}
