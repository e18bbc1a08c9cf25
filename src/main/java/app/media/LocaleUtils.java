/*
 * Compares locales for equivalence and parses language tags. areLocalesEquivalent accepts equal
 * locales outright, then rejects differing languages or either argument being a pseudo-locale, and
 * only after that compares scripts derived through LikelySubtags, falling back to regions.
 */
package app.media;

import java.util.Locale;

public final class LocaleUtils {
    /**
     * The en-XA and ar-XB pseudo-locales; when either argument is one of these, two unequal
     * locales of the same language are never equivalent.
     */
    public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

    private LocaleUtils() {
    }

    /**
     * For example, en-XA and en-US share the language en, but the first is a pseudo-locale, so the
     * result is false; en-XA against en-XA is true at the first check.
     */
    public static boolean areLocalesEquivalent(Locale locale, Locale locale2) {
        if (locale.equals(locale2)) {
            return true;
        }
        if (!locale.getLanguage().equals(locale2.getLanguage())) {
            return false;
        }
        Locale[] localeArr = PSEUDO_LOCALES;
        int length = localeArr.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            } else if (localeArr[i].equals(locale)) {
                return false;
            } else {
                i++;
            }
        }
        int length2 = localeArr.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length2) {
                break;
            }
            if (localeArr[i2].equals(locale2)) {
                return false;
            }
            i2++;
        }
        // Compares scripts after adding likely subtags. With no script, the
        // regions must agree unless the first locale has none.
        String script = LikelySubtags.getScript(LikelySubtags.addLikelySubtags(locale));
        if (script.isEmpty()) {
            String country = locale.getCountry();
            return country.isEmpty() || country.equals(locale2.getCountry());
        }
        return script.equals(LikelySubtags.getScript(LikelySubtags.addLikelySubtags(locale2)));
    }

    public static Locale toLocale(String str) {
        return Locale.forLanguageTag(str);
    }
}
