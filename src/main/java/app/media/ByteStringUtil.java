/*
 * Declares a final class with no fields, constructors or methods.
 */
package app.media;

public final class ByteStringUtil {}
