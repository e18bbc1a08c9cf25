/*
 * Holds a positive width and height plus a duration; the public constructor takes a
 * SyntheticMarker only to reach the private one, which checks both sizes before storing them.
 */
package app.media;

public final class FrameSpec {
    public final int width;
    public final int height;
    public final long durationUs;

    public FrameSpec(int width, int height, float f, long j, SyntheticMarker syntheticMarker) {
        this(width, height, f, j);
    }

    private FrameSpec(int width, int height, float f, long j) {
        Preconditions2.checkArgument("width must be positive, but is: " + width, width > 0);
        Preconditions2.checkArgument("height must be positive, but is: " + height, height > 0);
        this.width = width;
        this.height = height;
        this.durationUs = j;
    }
}
