/*
 * An empty companion object; its only constructor takes Kotlin's default-arguments marker and does
 * nothing with it.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion of BindPhoneActivity.
 */
public final class BindPhoneActivityCompanion {
    public BindPhoneActivityCompanion(DefaultConstructorMarker marker) {
    }
}
