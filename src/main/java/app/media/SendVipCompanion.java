/*
 * Holds no fields or state; its one constructor takes a marker and does nothing with it.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion of SendVipActivity.
 */
public final class SendVipCompanion {
    public SendVipCompanion(DefaultConstructorMarker marker) {
    }
}
