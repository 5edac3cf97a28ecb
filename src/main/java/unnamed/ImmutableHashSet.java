package unnamed;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.j2objc.annotations.RetainedWith;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

/** Base of the immutable sets, with helpers that build a hash table from an element array. */
public abstract class ImmutableHashSet<E> extends BaseImmutableCollection<E> implements Set<E> {
    public static final int EMPTY_INDEX = 0;

    /**
     * Filled by the first asList() call. Unsynchronized: threads that race here each build a list
     * from the same contents, and one of them is kept.
     */
    @LazyInit
    @RetainedWith
    public transient ImmutableElementList<E> asList;

    /**
     * Returns a power of two at least 4 that keeps setSize / tableSize <= 0.7. For example, 3
     * gives highestOneBit(2) << 1 = 4, and 4 * 0.7 = 2.8 < 3, so the result is 8.
     */
    public static int tableSize(int setSize) {
        // Without the floor, 0 or 1 would make highestOneBit return 0 and the doubling loop would
        // never end.
        setSize = Math.max(setSize, 2);

        // 751619276 is the largest table size (2^30) times the load factor 0.7.
        if (setSize < 751619276) {
            // The correct table size is the next power of two.
            int tableSize = Integer.highestOneBit(setSize - 1) << 1;
            // Check to make sure that we will not exceed the maximum load factor of 0.7.
            while (tableSize * 0.7 < setSize) {
                tableSize <<= 1;
            }
            return tableSize;
        }

        // Sizes from 751619276 up to 2^30 - 1 still get 2^30, so the load there exceeds 0.7. The
        // table cannot double again because 2^31 overflows int.
        int maxTableSize = 0x40000000;
        // If we are desiring a tableSize beyond what we can represent, we
        // throw an exception.
        if (setSize >= maxTableSize) {
            throw new IllegalArgumentException("collection too large");
        }
        return maxTableSize;
    }

    /**
     * Returns a set of the first {@code n} elements of the array, with duplicates removed.
     * The array is modified in place and may back the returned set.
     *
     * @param n the number of elements of the {@code elements} array to use
     * @param elements array of elements; none of the first {@code n} may be null
     * @param <E>  Generic type of array elements
     * @return A set without duplicates
     */
    public static <E> ImmutableHashSet<E> createFromArray(int n, Object... elements) {
        switch (n) {
            case 0:
                return (ImmutableHashSet<E>) HashTableSet.EMPTY;
            case 1:
                Object onlyElement = elements[0];
                @SuppressWarnings("unchecked") // Object is known to be an E
                        E singleElement = Objects.requireNonNull((E) onlyElement);
                return new SingleElementSet<E>(singleElement);
            default:
                // oo is the caller's array itself, so deduplication compacts it in place.
                Object[] oo = elements;
                // Sum of the distinct elements' hash codes, which is the value Set.hashCode
                // defines.
                int hash = 0;

                int tableSize = tableSize(n);
                Object[] table = new Object[tableSize];

                // Works as a modulus only because tableSize is a power of two.
                int mask = tableSize - 1;
                int uniques = 0;
                for (int i = 0; i < n; i++) {
                    Object element = oo[i];
                    CollectionSupport.checkElementNotNull(element, i);
                    int hashCode = element.hashCode();
                    // Linear probing from the smeared hash. It always ends, because the load cap
                    // leaves an empty slot.
                    for (int j = CollectionSupport.smear(hashCode); true; j++) {
                        int index = j & mask;
                        if (table[index] == null) {
                            // uniques <= i, so this only overwrites a slot that was already processed.
                            oo[uniques] = element;
                            table[index] = element;
                            hash += hashCode;
                            uniques++;
                            break;
                        } else if (table[index].equals(element)) {
                            break;
                        }
                    }
                }
                // After this the array holds the distinct elements in first-seen order, followed
                // by nulls.
                Arrays.fill(oo, uniques, n, null);
                if (uniques == 1) {
                    // There is only one element or elements are all duplicates
                    Object onlyEl = elements[0];
                    @SuppressWarnings("unchecked") // Object is known to be an E
                            E singleElem = Objects.requireNonNull((E) onlyEl);
                    return new SingleElementSet<E>(singleElem);
                } else if (tableSize(uniques) < tableSize / 2) {
                    // Resize the table when the array includes too many duplicates.
                    return createFromArray(uniques, oo);
                } else {
                    // The array is shared only if it is at least 3/4 full. For length 8 the limit
                    // is 4 + 2 = 6: 5 distinct are copied, 6 keep the array along with its
                    // trailing nulls.
                    Object[] uniqueElements =
                            uniques < (oo.length >> 1) + (oo.length >> 2) ? Arrays.copyOf(oo, uniques) : oo;
                    return new HashTableSet<E>(uniqueElements, hash, table, mask, uniques);
                }
        }
    }

    /**
     * Returns an {@code ImmutableHashSet} containing the given elements, with any
     * duplicates removed.
     *
     * <p>
     * An immutable set that is neither sorted nor a partial view is returned as it is,
     * without copying.
     *
     * @param elements The elements to be contained in the set
     * @return ImmutableHashSet instance containing the values of the given collection
     */
    public static <E> ImmutableHashSet<E> copyOf(Collection<? extends E> elements) {
        // Returned as is only when it is not a SortedSet and not a partial view. Everything else
        // is copied.
        if (elements instanceof ImmutableHashSet && !(elements instanceof SortedSet)) {
            @SuppressWarnings("unchecked") // all supported methods are covariant
            ImmutableHashSet<E> set = (ImmutableHashSet<E>) elements;
            if (!set.isPartialView()) {
                return set;
            }
        }

        // toArray returns an array the caller may modify, which createFromArray requires.
        Object[] array = elements.toArray();
        return createFromArray(array.length, array);
    }

    public static <E> ImmutableHashSet<E> of(E e1, E e2, E e3) {
        return createFromArray(3, e1, e2, e3);
    }

    /**
     * Differing hash codes can prove inequality only when both sides are HashTableSet. Otherwise
     * full element comparison decides.
     */
    @Override public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof ImmutableHashSet
                && this instanceof HashTableSet
                && object instanceof HashTableSet
                && hashCode() != object.hashCode()) {
            return false;
        }
        return SetSupport.equalsImpl(this, object);
    }

    @Override public int hashCode() {
        return SetSupport.hashCodeImpl(this);
    }

    @Override
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    @Override
    public ImmutableElementList<E> asList() {
        // The field is read once into a local, so a concurrent write cannot be seen between the
        // check and the return.
        ImmutableElementList<E> result = asList;
        if (result == null) {
            result = createAsList();
            asList = result;
        }
        return result;
    }

    public ImmutableElementList<E> createAsList() {
        return ImmutableElementList.fromArray(toArray());
    }

}
