/*
 * Iterates a MapStorage's entries by index. next checks for concurrent modification, wraps the
 * current index in a MapEntry and records it as lastIndex, then calls advance. Once the index
 * reaches size, next throws NoSuchElementException.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MapIterator extends BaseMapIterator implements Iterator, MappedMarker {
    public MapIterator(MapStorage map) {
        super(map);
        Intrinsics.checkNotNullParameter(map, "map");
    }

    @Override // java.util.Iterator
    public final Object next() {
        checkForComodification();
        int i = this.index;
        MapStorage map = this.map;
        if (i < map.size) {
            this.index = i + 1;
            this.lastIndex = i;
            MapEntry entry = new MapEntry(map, i);
            advance();
            return entry;
        }
        throw new NoSuchElementException();
    }
}
