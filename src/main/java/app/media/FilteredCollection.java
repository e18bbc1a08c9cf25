/*
 * Live view over a source collection that exposes only the elements the predicate accepts. Reads
 * such as size, isEmpty and contains walk or query the source on each call, so their cost grows
 * with the source. Writes go straight to the source: adds reject elements the predicate refuses,
 * and removals touch only elements that pass it.
 */
package app.media;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public class FilteredCollection <E> extends AbstractCollection<E> {
    public final Collection<E> source;
    public final ElementFilter predicate;

    public FilteredCollection(Collection<E> source, ElementFilter predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final boolean add(E element) {
        // An element the predicate refuses could never be seen through this view, so it is
        // rejected with IllegalArgumentException.
        if (!predicate.apply(element)) {
            throw new IllegalArgumentException();
        }
        return source.add(element);
    }

    @Override
    public final boolean addAll(Collection<? extends E> collection) {
        // All elements are checked before anything is added, so one refused element leaves the
        // source unchanged.
        for (E element : collection) {
            if (!predicate.apply(element)) {
                throw new IllegalArgumentException();
            }
        }
        return source.addAll(collection);
    }

    @Override
    public final void clear() {
        Collection<E> unfiltered = source;
        boolean isRandomAccess = unfiltered instanceof RandomAccess;
        ElementFilter filter = this.predicate;
        // For random-access lists, kept elements are copied forward in place. Example: with
        // [a,B,c,D], where upper case matches, a stays at 0, c moves to 1, and the tail from index
        // 2 is cleared, giving [a,c].
        if (isRandomAccess && unfiltered instanceof List) {
            List<E> list = (List<E>) unfiltered;
            filter.getClass();
            int from = 0;
            int to = 0;

            // Compact the kept elements to the front, then cut off the rest.
            while (from < list.size()) {
                E element = list.get(from);
                if (!filter.apply(element)) {
                    if (from > to) {
                        try {
                            list.set(to, element);
                        } catch (UnsupportedOperationException | IllegalArgumentException e) {
                            // If the list refuses set, the rest of the work is handed to
                            // removeRemaining with the current write and read positions.
                            CollectionFilters.removeRemaining(list, filter, to, from);
                            return;
                        }
                    }

                    to++;
                }

                from++;
            }

            list.subList(to, list.size()).clear();
        } else {
            Iterator<E> each = unfiltered.iterator();

            for (filter.getClass(); each.hasNext(); ) {
                E e = each.next();
                if (filter.apply(e)) {
                    each.remove();
                }
            }
        }
    }

    @Override
    public final boolean contains(Object element) {
        Collection<E> collection = source;
        collection.getClass();
        boolean b = false;
        try {
            b = collection.contains(element);
        } catch (ClassCastException | NullPointerException ignored) {

        }
        if (b) {
            // Being in the source is not enough; the element must also pass the predicate to count
            // as in the view.
            return predicate.apply(element);
        }

        return false;
    }

    @Override
    public final boolean containsAll(Collection<?> collection) {
        for (Object o : collection) {
            if (!contains(o)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        Iterator iterator = this.source.iterator();
        ElementFilter predicate = this.predicate;
        Checks.checkNotNull(predicate, "predicate");

        // Index of the first matching element, or -1 when none matches.
        int index = 0;
        // Stops at the first matching element, so the view is empty only when the source has no
        // element the predicate accepts.
        while (true) {
            if (iterator.hasNext()) {
                if (!predicate.apply(iterator.next())) {
                    index++;
                    continue;
                }
            } else {
                index = -1;
            }
            return !(index != -1);
        }
    }

    @Override
    public final Iterator<E> iterator() {
        Iterator<E> iterator = this.source.iterator();
        iterator.getClass();
        ElementFilter predicate = this.predicate;
        predicate.getClass();

        return new FilteredIterator(iterator, predicate);
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        Iterator iterator = this.source.iterator();

        boolean removed = false;
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            // Only elements visible in the view may be removed, even if the argument collection
            // lists others.
            if (this.predicate.apply(obj) && collection.contains(obj)) {
                iterator.remove();
                removed = true;
            }
        }

        return removed;
    }

    @Override
    public final boolean remove(Object element) {
        return contains(element) && source.remove(element);
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        Iterator iterator = this.source.iterator();

        boolean updated;
        boolean bl = false;

        // The loop's update step copies updated into bl after each element, so bl is true once any
        // element has been removed.
        for (Object obj; iterator.hasNext(); bl = updated) {
            obj = iterator.next();
            updated = bl;
            // Elements the predicate refuses are outside the view and are always left in the
            // source.
            if (this.predicate.apply(obj)) {
                updated = bl;
                if (!collection.contains(obj)) {
                    iterator.remove();
                    updated = true;
                }
            }
        }

        return bl;
    }

    @Override
    public final int size() {
        // Counts matching elements by walking the whole source on every call.
        int b = 0;
        Iterator it = this.source.iterator();

        while (true) {
            Object object;
            do {
                if (!it.hasNext()) {
                    return b;
                }

                object = it.next();
            }
            while (!this.predicate.apply(object));

            ++b;
        }
    }

    @Override
    public final Object[] toArray() {
        Iterator<E> it = iterator();
        ArrayList<Object> arrayList = new ArrayList<>();

        while (((ComputingIterator) it).hasNext()) {
            arrayList.add(it.next());
        }

        return arrayList.toArray();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        Iterator<E> it = iterator();
        ArrayList<Object> arrayList = new ArrayList<>();

        while (((ComputingIterator) it).hasNext()) {
            arrayList.add(it.next());
        }

        return arrayList.toArray(array);
    }
}
