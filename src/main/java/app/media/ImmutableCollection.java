/*
 * Base for read-only collections: every mutator throws UnsupportedOperationException, and
 * subclasses supply contains, the iterator and isPartialView. Conversion to arrays copies through
 * the iterator, or copies a range straight from a backing array when a subclass exposes one
 * through internalArray. Serialization writes a SerializedCollection of the elements in place of
 * the object.
 */
package app.media;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public ImmutableSeq asImmutableList() {
        ArrayImmutableSeq list;
        if (isEmpty()) {
            return ArrayImmutableSeq.EMPTY;
        }
        // The elements are copied into a new array, which is wrapped with its own length; an empty
        // collection instead returns the shared EMPTY list.
        Object[] array = toArray();
        list = ImmutableSeq.fromArray(array.length, array);
        return list;
    }

    /**
     * Writes elements in iteration order from index i and returns the next free index; three
     * elements written from i = 2 fill slots 2 to 4 and return 5. The caller must provide enough
     * room.
     */
    public int copyIntoArray(int i, Object[] array) {
        ReadOnlyIterator iterator = createIterator();
        while (iterator.hasNext()) {
            array[i] = iterator.next();
            i++;
        }
        return i;
    }

    @Override
    public abstract boolean contains(Object obj);

    public abstract ReadOnlyIterator createIterator();

    @Override
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        // Calling getClass forces a NullPointerException on a null array before any work.
        array.getClass();
        int size = size();
        if (array.length < size) {
            Object[] internal = internalArray();
            if (internal != null) {
                // This path returns a new array of the argument's runtime type, and the passed
                // array is left untouched.
                return Arrays.copyOfRange(internal, internalArrayStart(), internalArrayEnd(), array.getClass());
            }
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        } else if (array.length > size) {
            // When the array is larger than needed, the slot after the last element is set to
            // null, as Collection.toArray requires; later slots keep their old contents.
            array[size] = null;
        }
        copyIntoArray(0, array);
        return array;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns null by default. A subclass that returns an array must also override
     * internalArrayStart and internalArrayEnd, because toArray calls them and the defaults throw.
     */
    public Object[] internalArray() {
        return null;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public abstract boolean isPartialView();

    @Override
    public Iterator iterator() {
        return createIterator();
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Java serialization writes the returned object in place of this one, so only the element
     * array is stored.
     */
    public Object writeReplace() {
        return new SerializedCollection(toArray());
    }
}
