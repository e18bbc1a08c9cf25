/*
 * Adapts an ArrayBackedSet to IndexIterator. It reads elements from the set's items array by index
 * and passes removals to the set. The size is read once, when the wrapper is constructed.
 */
package app.media;

public final class ListWrapper extends IndexIterator {
    public final ArrayBackedSet backingList;

    public ListWrapper(ArrayBackedSet set) {
        super(set.size);
        this.backingList = set;
    }

    @Override
    public final Object elementAt(int index) {
        ArrayBackedSet set = backingList;
        return set.items[index];
    }

    @Override
    public final void removeAt(int index) {
        ArrayBackedSet set = backingList;
        set.removeAt(index);
    }
}
