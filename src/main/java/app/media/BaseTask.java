/*
 * Empty abstract base type with no fields, methods or constructors declared.
 */
package app.media;

public abstract class BaseTask {
}
