/*
 * Pairs an integer mode with a long value; only modes 0 and 1 count as valid.
 */
package app.media;

public final class ModeValue {
    public final int mode;
    public final long value;

    public ModeValue(int i, long j, AbstractMarkerBase abstractMarkerBase) {
        this(i, j);
    }

    private ModeValue(int i, long j) {
        this.mode = i;
        this.value = j;
    }

    public final boolean getValid() {
        int i = this.mode;
        return i == 0 || i == 1;
    }
}
