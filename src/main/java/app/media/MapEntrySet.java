/*
 * Entry-set view over a CompactHashTable that works on the table itself. Each operation first asks
 * delegateOrNull; when that returns a map, the call goes to that map's own entry set. Otherwise it
 * works on the table's arrays by index. size and clear always forward to the table.
 */
package app.media;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapEntrySet extends AbstractSet {
   public final CompactHashTable table;

   public MapEntrySet(CompactHashTable multimap) {
      this.table = multimap;
   }

   @Override
   public final void clear() {
      this.table.clear();
   }

   @Override
   public final boolean contains(Object o) {
      // An entry matches only if its key is present and the stored value equals the entry's value
      // by EqualityUtil.areEqual; any object that is not a Map.Entry is never contained.
      CompactHashTable map = this.table;
      Map delegate = map.delegateOrNull();
      if (delegate != null) {
         return delegate.entrySet().contains(o);
      } else {
         boolean found = false;
         if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry)o;
            int index = map.indexOf(entry.getKey());
            if (index != -1 && EqualityUtil.areEqual(map.valueAt(index), entry.getValue())) {
               found = true;
            }
         }

         return found;
      }
   }

   @Override
   public final Iterator iterator() {
      CompactHashTable map = this.table;
      Map delegate = map.delegateOrNull();
      if (delegate != null) {
         return delegate.entrySet().iterator();
      } else {
         EntryIterator iterator = new EntryIterator(map);
         return iterator;
      }
   }

   @Override
   public final boolean remove(Object o) {
      CompactHashTable map = this.table;
      Map delegate = map.delegateOrNull();
      if (delegate != null) {
         return delegate.entrySet().remove(o);
      } else {
         boolean isEntry = o instanceof Map.Entry;
         boolean removed = false;
         if (isEntry) {
            Map.Entry entry = (Map.Entry)o;
            if (!map.needsAllocArrays()) {
               // The low five bits of metadata hold the exponent, so for example 4 gives a mask of
               // 15.
               int mask = (1 << (map.metadata & 31)) - 1;
               Object key = entry.getKey();
               Object value = entry.getValue();
               Object hashTable = map.hashTable;
               Objects.requireNonNull(hashTable);
               int index = CompactHashing.b(key, value, mask, hashTable, map.requireEntries(), map.requireKeys(), map.requireValues());
               if (index == -1) {
                  return false;
               }

               // The found slot is refilled by moveLastEntry and the count drops by one. Adding 32
               // changes metadata only above its low five bits, so the mask exponent stays the
               // same.
               map.moveLastEntry(index, mask);
               --map.entryCount;
               map.metadata += 32;
               removed = true;
            }

            return removed;
         } else {
            return false;
         }
      }
   }

   @Override
   public final int size() {
      return this.table.size();
   }
}
