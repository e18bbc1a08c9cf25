/*
 * Closed range of longs from a to b with step 1, empty whenever a is greater than b; every empty
 * range counts as one value for equality and hashing.
 */
package app.media;

import app.media.rp2;
import app.media.tp2;

public final class LongInterval
        extends rp2 {
    static {
        new tp2(null);
        new LongInterval(1L, 0L);
    }

    public LongInterval(long start, long end) {
        super(start, end, 1L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LongInterval) {
            // Bounds are compared unless both ranges are empty, so 5..3 equals 9..1, but 5..3 does
            // not equal 3..5.
            if (!isEmpty() || !((LongInterval) obj).isEmpty()) {
                LongInterval other = (LongInterval) obj;
                if (this.a != other.a) return false;
                if (this.b != other.b) return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int n;
        // Every empty range hashes to -1 to match equals; otherwise 1..2 hashes to 31*1 + 2 = 33.
        if (isEmpty()) {
            n = -1;
        } else {
            long l = this.a;
            long l2 = this.b;
            n = (int) (31L * (l ^ (l >>> 32)) + (l2 ^ (l2 >>> 32)));
        }
        return n;
    }

    public final boolean contains(long l) {
        // Both ends are inclusive, so 1..1 contains only 1 and an empty range contains nothing.
        return this.a <= l && l <= this.b;
    }

    @Override
    public final boolean isEmpty() {
        return this.a > this.b;
    }

    @Override
    public final String toString() {
        return this.a + ".." + this.b;
    }
}
