package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SharedConstants {
    /**
     * The marker parameter only keeps this constructor apart from the private one.
     */
    public SharedConstants(DefaultConstructorMarker marker) {
        this();
    }

    private SharedConstants() {}
}
