/*
 * Static helpers for sets. filter wraps a set so that only elements passing a predicate are seen,
 * union joins two sets, and equalsImpl and hashCodeImpl compare and hash sets by their contents.
 * Filtering a set that is already filtered adds no second layer: the old and new predicates are
 * joined in one AND condition over the inner set.
 */
package app.media;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public final class SetUtils {
    public static FilteredSet filter(Set unfiltered, ElementCondition predicate) {
        // A sorted input gets a sorted filtered wrapper, including when it is already filtered.
        if (unfiltered instanceof SortedSet) {
            SortedSet sortedUnfiltered = (SortedSet) unfiltered;
            FilteredSortedSet filtered;
            if (sortedUnfiltered instanceof FilteredSet) {
                FilteredCollection filteredCollection = (FilteredSet) sortedUnfiltered;
                Condition existing = filteredCollection.predicate;
                // The existing predicate must be non-null; getClass throws if it is not.
                existing.getClass();
                // The existing predicate is listed first. For example, filtering by isEven and
                // then by isPositive gives one wrapper over the original set holding isEven AND
                // isPositive.
                List combinedPredicates = Arrays.asList(new Condition[]{existing, predicate});
                AndCondition combined = new AndCondition(combinedPredicates, null);
                SortedSet inner = (SortedSet) filteredCollection.unfiltered;
                filtered = new FilteredSortedSet(inner, combined);
            } else {
                filtered = new FilteredSortedSet(Objects.requireNonNull(sortedUnfiltered), predicate);
            }
            return filtered;
        }
        if (unfiltered instanceof FilteredSet) {
            FilteredCollection filteredCollection = (FilteredSet) unfiltered;
            Condition existing = filteredCollection.predicate;
            existing.getClass();
            List combinedPredicates = Arrays.asList(new Condition[]{existing, predicate});
            AndCondition combined = new AndCondition(combinedPredicates, null);
            Set inner = (Set) filteredCollection.unfiltered;
            return new FilteredSet(inner, combined);
        }
        return new FilteredSet(Objects.requireNonNull(unfiltered), predicate);
    }

    public static UnionSet union(BaseSet set1, BaseSet set2) {
        if (set1 == null) {
            throw new NullPointerException("set1");
        }
        if (set2 == null) {
            throw new NullPointerException("set2");
        }
        return new UnionSet(set1, set2);
    }

    public static boolean equalsImpl(Set s, Object object) {
        if (s == object) {
            return true;
        }
        if (object instanceof Set) {
            Set o = (Set) object;
            try {
                // Equal sizes plus s containing every element of o means both sets hold the same
                // elements. A set that throws on null or a foreign type counts as not equal.
                if (s.size() == o.size() && s.containsAll(o)) {
                    return true;
                }
                return false;
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        }
        return false;
    }

    public static int hashCodeImpl(Set s) {
        int hashCode = 0;
        for (Object obj : s) {
            // Adds up the element hashes, counting null as 0, with int overflow wrapping around.
            // The double complement leaves the sum unchanged.
            hashCode = ~(~(hashCode + (obj != null ? obj.hashCode() : 0)));
        }
        return hashCode;
    }

    private SetUtils() {
    }

}
