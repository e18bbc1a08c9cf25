/*
 * Empty holder that can be built only through its DefaultConstructorMarker constructor, which
 * delegates to a private one.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DefaultConstants {
    public DefaultConstants(DefaultConstructorMarker marker) {
        this();
    }

    private DefaultConstants() {}
}
