/*
 * Serves as a node of a balanced tree map that also keeps entries in a circular doubly linked list
 * through next and prev. A header node links to itself and anchors that list, and the second
 * constructor splices a new node between prev and next. Height starts at 1 for a leaf. Equality
 * and hash follow the Map.Entry contract on key and value.
 */
package app.media;

import java.util.Map;

public final class MapNode implements Map.Entry {
    public MapNode left;
    public final Object key;
    public MapNode next;
    public MapNode parent;
    public MapNode prev;
    public MapNode right;
    public Object value;
    public int height;
    public final boolean header;


    /**
     * The header links to itself, so an empty list is header.next == header.
     */
    public MapNode(boolean header) {
        this.header = header;
        this.key = null;
        this.prev = next = this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry e = (Map.Entry) o;
            // Any Map.Entry with equal key and value counts as equal, whatever its class.
            return (key == null ? e.getKey() == null : key.equals(e.getKey()))
                    && (value == null ? e.getValue() == null : value.equals(e
                    .getValue()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object value = getValue();
        return (key == null ? 0 : key.hashCode())
                ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public final Object setValue(Object value) {
        // Only the header may hold a null value; other nodes reject null.
        if (value == null && !header)
            throw new NullPointerException("value == null");
        Object oldValue = this.value;
        this.value = value;
        return oldValue;
    }

    public MapNode(boolean header, MapNode parent, Object key,
            MapNode next, MapNode prev) {
        this.header = header;
        this.parent = parent;
        this.key = key;
        this.height = 1;
        this.next = next;
        this.prev = prev;
        // Splices this node in between prev and next; both neighbours must be non-null.
        prev.next = this;
        next.prev = this;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }
}
