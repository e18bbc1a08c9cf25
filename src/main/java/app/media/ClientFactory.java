/*
 * Builds a ClientHandle for a given RequestSpec.
 */
package app.media;

public interface ClientFactory {
    public ClientHandle create(RequestSpec request);
}
