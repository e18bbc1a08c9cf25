/*
 * Pairs a result value with the handler to run on cancellation, and gives the pair value equality,
 * a hash and a readable string over both fields.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

public final class CompletedWithCancellation {
    public final Object result;
    public final CancellationHandler onCancellation;

    public CompletedWithCancellation(Object result, CancellationHandler onCancellation) {
        this.result = result;
        this.onCancellation = onCancellation;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CompletedWithCancellation)) return false;
        CompletedWithCancellation that = (CompletedWithCancellation) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals, so a
        // null result or handler compares without throwing.
        if (!Intrinsics.areEqual(this.result, that.result)) return false;
        if (!Intrinsics.areEqual(this.onCancellation, that.onCancellation)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        Object hash = this.result;
        // A null result counts as 0, but onCancellation is dereferenced directly, so a null
        // handler throws here; for a null result and handler hash h, the result is h.
        return this.onCancellation.hashCode() + (hash == null ? 0 : hash.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "CompletedWithCancellation(result=" + this.result + ", onCancellation=" + this.onCancellation + ")";
    }
}
