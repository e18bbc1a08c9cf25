/*
 * Fills the caller's float array with values for a given fraction, rather than returning a new
 * array.
 */
package app.media;

public interface FloatValuesComputer {
    void computeValues(float fraction, float[] values);
}
