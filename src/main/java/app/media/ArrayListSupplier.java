/*
 * Hands out a new, empty ArrayList on every get call, presized to a capacity that is checked as
 * non-negative once at construction.
 */
package app.media;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListSupplier implements ValueSupplier, Serializable {
    public final int expectedValuesPerKey;

    public ArrayListSupplier(int expectedValuesPerKey) {
        ArgChecks.checkNonNegative(expectedValuesPerKey, "expectedValuesPerKey");
        this.expectedValuesPerKey = expectedValuesPerKey;
    }

    @Override
    public final Object get() {
        // Each call creates its own list, so no two callers ever share one.
        return new ArrayList(this.expectedValuesPerKey);
    }
}
