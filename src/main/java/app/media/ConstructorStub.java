/*
 * Stateless class whose only public constructor takes a DefaultConstructorMarker.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConstructorStub {
    public ConstructorStub(DefaultConstructorMarker marker) {
        this();
    }

    private ConstructorStub() {
    }
}
