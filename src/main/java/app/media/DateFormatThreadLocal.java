/*
 * Gives each thread its own SimpleDateFormat, which is not thread-safe, with an empty pattern and
 * the default locale.
 */
package app.media;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return new SimpleDateFormat("", Locale.getDefault());
    }
}
