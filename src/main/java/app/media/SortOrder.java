/*
 * The two sort directions, ascending and descending.
 */
package app.media;

public enum SortOrder {
    ASC,
    DESC
}
