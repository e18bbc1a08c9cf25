package app.media;

/**
 * Maps one value to another.
 */
public interface ValueMapper {
    Object apply(Object item);
}
