/*
 * Concrete subclass of PlaceholderComponent that adds no members.
 */
package app.media;

public class PlaceholderBase extends PlaceholderComponent {
}
