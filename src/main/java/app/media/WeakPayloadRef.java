/*
 * Weakly references an HttpCall while holding a payload strongly, so the call can be collected
 * while the payload stays reachable through this reference.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class WeakPayloadRef extends WeakReference {

    public final Object payload;

    public WeakPayloadRef(HttpCall referent, Object payload) {
        super(referent);
        Intrinsics.checkNotNullParameter(referent, "referent");
        this.payload = payload;
    }
}
