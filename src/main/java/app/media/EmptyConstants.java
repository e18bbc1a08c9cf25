/*
 * Holds the constant DEFAULT, set to zero in the static initializer.
 */
package app.media;

public final class EmptyConstants {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        new EmptyConstants();
    }

    private EmptyConstants() {
    }
}
