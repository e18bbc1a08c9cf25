package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmptyCompanion {
    /**
     * The marker argument is ignored, so passing null is fine. This delegates to the private
     * no-argument constructor.
     */
    public EmptyCompanion(DefaultConstructorMarker marker) {
        this();
    }

    private EmptyCompanion() {
    }
}
