/*
 * Stateless; its constructor ignores the Kotlin marker it takes.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion of RedeemVipActivity.
 */
public final class RedeemCompanion {
    public RedeemCompanion(DefaultConstructorMarker marker) {
    }
}
