/*
 * Implements ComponentSpec by holding one ComponentDelegate supplied at construction.
 */
package app.media;

public final class ComponentHolder2 implements ComponentSpec {
    public final ComponentDelegate delegate;

    public ComponentHolder2(ComponentDelegate componentDelegate) {
        this.delegate = componentDelegate;
    }
}
