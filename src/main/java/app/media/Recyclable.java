/*
 * Declares an acquire method that returns an object and a release method.
 */
package app.media;

public interface Recyclable {

    Object acquire();

    void release();
}
