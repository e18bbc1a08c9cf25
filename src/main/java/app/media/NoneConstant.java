/*
 * Holds the constant NONE, fixed at 0; the private constructor runs once, inside the static
 * initializer.
 */
package app.media;

public final class NoneConstant {
    public static final int NONE;

    static {
        NONE = 0;
        new NoneConstant();
    }

    private NoneConstant() {
    }
}
