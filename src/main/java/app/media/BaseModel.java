/*
 * Declares an empty abstract base type with no members of its own.
 */
package app.media;

public abstract class BaseModel {}
