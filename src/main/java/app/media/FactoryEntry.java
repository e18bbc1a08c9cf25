/*
 * Pairs a data class and a resource class with the ResourceHandler that serves as the factory for
 * that pair.
 */
package app.media;

public final class FactoryEntry {
    public final Class dataClass;
    public final ResourceHandler factory;
    public final Class resourceClass;

    public FactoryEntry(Class<Object> dataClass, Class<Object> resourceClass, ResourceHandler factory) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.factory = factory;
    }
}
