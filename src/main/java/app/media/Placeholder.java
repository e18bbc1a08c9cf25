package app.media;

/**
 * What an empty list shows: a text and, when set, a picture.
 */
public final class Placeholder {
    public final String content;
    public final Integer imgRes;

    public Placeholder() {
        this(null);
    }

    public Placeholder(String content) {
        this.content = content;
        this.imgRes = null;
    }
}
