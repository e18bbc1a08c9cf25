/*
 * Exposes a ComponentDelegate as a Component through a final field.
 */
package app.media;

public final class ComponentHolder implements Component {
    public final ComponentDelegate delegate;

    public ComponentHolder(ComponentDelegate delegate) {
        this.delegate = delegate;
    }
}
