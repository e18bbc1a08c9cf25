/*
 * Exposes the keys of a CompactHashTable as a live Set view with no storage of its own. Iteration
 * and removal go to the table's delegate map when getBackingMap returns one, and otherwise to the
 * compact storage through CompactKeyIterator and removeEntry. clear, contains and size always go
 * through the table itself, so every operation reflects the table's current state.
 */
package app.media;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class CompactKeySet extends AbstractSet {
    public final CompactHashTable backingMap;

    public CompactKeySet(CompactHashTable compactHashTable) {
        this.backingMap = compactHashTable;
    }

    @Override // java.util.Collection, java.lang.Iterable, java.util.Set
    public final Iterator iterator() {
        CompactHashTable compactHashTable = this.backingMap;
        Map backingMap = compactHashTable.getBackingMap();
        // getBackingMap is checked on each call, so each new iterator picks the delegate map or
        // the compact layout as the table currently stands.
        return backingMap != null ? backingMap.keySet().iterator() : new CompactKeyIterator(compactHashTable);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean remove(Object obj) {
        CompactHashTable compactHashTable = this.backingMap;
        Map backingMap = compactHashTable.getBackingMap();
        if (backingMap != null) {
            return backingMap.keySet().remove(obj);
        }
        // removeEntry returns the NOT_FOUND sentinel for an absent key, which becomes false as the
        // Set contract requires.
        return compactHashTable.removeEntry(obj) != CompactHashTable.NOT_FOUND;
    }

    @Override // java.util.AbstractCollection
    public final void clear() {
        this.backingMap.clear();
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        return this.backingMap.containsKey(obj);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        return this.backingMap.size();
    }
}
