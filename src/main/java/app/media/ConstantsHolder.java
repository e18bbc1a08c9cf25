/*
 * Empty holder whose only public constructor takes a DefaultConstructorMarker.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConstantsHolder {
    public ConstantsHolder(DefaultConstructorMarker marker) {
        this();
    }

    private ConstantsHolder() { }
}
