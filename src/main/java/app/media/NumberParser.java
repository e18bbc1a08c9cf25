/*
 * Converts objects and strings to numbers leniently, returning 0 instead of throwing on null or
 * unparsable input.
 */
package app.media;

public final class NumberParser {

    public NumberParser() {
    }

    public static int parseInt(Object obj) {
        if(obj == null) {
            return 0;
        }
        try {
            String safeString = obj.toString().trim();
            // Text before the last dot is kept, so "12.7" gives 12, while "1.2.3" leaves "1.2",
            // which fails to parse and gives 0.
            return safeString.contains(".") ? Integer.parseInt(safeString.substring(0,
                    safeString.lastIndexOf("."))) : Integer.parseInt(safeString);
        }catch(Exception exception) {
            return 0;
        }
    }

    public static long parseLong(Object obj) {
        if(obj == null) {
            return 0;
        }
        try {
            String safeString = obj.toString().trim();
            return safeString.contains(".") ? Long.parseLong(safeString.substring(0,
                    safeString.lastIndexOf("."))) : Long.parseLong(safeString);
        }catch(Exception exception) {
            return 0;
        }
    }

    /**
     * Only surrounding whitespace is removed before parsing; anything else unparsable gives 0.
     */
    public static double parseDouble(String str) {
        if(str == null) {
            return 0;
        }
        try {
            return Double.parseDouble(str.toString().trim());
        }catch(Exception exception) {
            return 0;
        }
    }

    /**
     * Returns an empty string when toString throws, which includes a null argument.
     */
    public static String toSafeString(Number number) {
        String str = "";
        try {
            str =number.toString();
        }catch(Exception exception) {
        }
        return str;
    }
}
