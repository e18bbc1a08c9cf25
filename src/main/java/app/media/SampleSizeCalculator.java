package app.media;

public final class SampleSizeCalculator extends ScaleStrategy {

    @Override // app.media.ScaleStrategy
    public final float calculateInSampleSize(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        // The larger ratio wins so that both sides fit. For example, 900x600 to 300x300 gives a
        // factor of 3, which rounds up to 4 and returns 0.25.
        int factor = (int) Math.ceil(Math.max((float) sourceHeight / requestedHeight, (float) sourceWidth / requestedWidth));
        int powerOfTwo = Math.max(1, Integer.highestOneBit(factor));
        // Rounds the factor up to a power of two and returns its inverse.
        return 1.0f / (powerOfTwo << (powerOfTwo >= factor ? 0 : 1));
    }

    @Override // app.media.ScaleStrategy
    public final SizeRounding getMemoryPolicy(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        return SizeRounding.MEMORY;
    }
}
