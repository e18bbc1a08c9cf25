/*
 * Interface for any object that reports how many elements it holds through size.
 */
package app.media;

public interface Countable {
    int size();
}
