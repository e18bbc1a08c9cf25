/*
 * Base key that stores a safe-cast function together with the key it is based on.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractKey implements ElementKey {
    public final SafeCastFunction safeCast;
    public final ElementKey baseKey;

    public AbstractKey(ElementKey key, SafeCastFunction safeCast) {
        Intrinsics.checkNotNullParameter(key, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        // Unwrapping one level is enough, because an AbstractKey's baseKey is never itself an
        // AbstractKey.
        this.baseKey = key instanceof AbstractKey ? ((AbstractKey) key).baseKey : key;
    }
}
