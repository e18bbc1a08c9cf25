/*
 * A concrete ComponentBase with no members of its own.
 */
package app.media;

public class PlaceholderComponent extends ComponentBase {
}
