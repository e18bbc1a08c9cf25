/*
 * Pairs a boolean flag with a byte array in final fields.
 */
package app.media;

public final class FlaggedBytes {
    public final boolean flag;
    public final byte[] data;

    public FlaggedBytes(boolean flag, byte[] data) {
        this.flag = flag;
        this.data = data;
    }
}
