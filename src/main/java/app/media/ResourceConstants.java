/*
 * Empty holder that can be built only through its marker constructor, which delegates to a private
 * one.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ResourceConstants {
    public ResourceConstants(DefaultConstructorMarker marker) {
        this();
    }

    private ResourceConstants() { }
}
