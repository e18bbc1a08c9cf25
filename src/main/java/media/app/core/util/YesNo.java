package media.app.core.util;

/**
 * The 1/0 flags of the server's data, such as VideoFormat.separate.
 */
public final class YesNo {
    public static final Integer YES = 1;
    public static final Integer NO = 0;

    private YesNo() {
    }
}
