/*
 * Static bridge to android.icu DecimalFormatSymbols for a given locale.
 */
package app.media;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

/* Helper class for java.util.Locale compatibility code. */
public final class LocaleFormatHelper {
    private LocaleFormatHelper() {
    }

    public static DecimalFormatSymbols getDecimalFormatSymbols(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }
}
