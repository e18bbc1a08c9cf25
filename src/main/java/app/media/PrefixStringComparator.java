/*
 * Orders strings by their characters from index 4 onward, then by length; a null argument fails
 * the parameter checks and a non-String fails the cast.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class PrefixStringComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object a, Object b) {
        String one = (String) a;
        String other = (String) b;
        Intrinsics.checkNotNullParameter(one, "a");
        Intrinsics.checkNotNullParameter(other, "b");
        int minLength = Math.min(one.length(), other.length());
        // The first four characters are not compared
        for (int i = 4; i < minLength; i++) {
            char c1 = one.charAt(i);
            char c2 = other.charAt(i);
            if (c1 != c2) {
                if (Intrinsics.compare((int) c1, (int) c2) >= 0) {
                    return 1;
                }
                return -1;
            }
        }
        // Reached when all compared characters match, including when either string has four or
        // fewer characters; then the shorter string sorts first, so "ab" vs "wxyz" is -1.
        int length1 = one.length();
        int length2 = other.length();
        if (length1 == length2) {
            return 0;
        }
        if (length1 >= length2) {
            return 1;
        }
        return -1;
    }
}
