/*
 * Holds the standard 64-character Base64 alphabet, with '+' and '/' as its last two symbols, as
 * UTF-8 bytes.
 */
package app.media;

public abstract class Base64Alphabets {
    public static final byte[] STANDARD_ALPHABET =
            ByteStrings.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;

    static {
        ByteStrings.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
