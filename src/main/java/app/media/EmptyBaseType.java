package app.media;

/**
 * Has no members, so its only use is as a common supertype.
 */
public abstract class EmptyBaseType {
}
