/*
 * Holder whose public constructor only delegates to the private no-argument constructor.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UtilityHolder3 {
    public UtilityHolder3(DefaultConstructorMarker marker) {
        this();
    }

    private UtilityHolder3() {}
}
