/*
 * Kotlin callback that writes each value it receives, cast to String, into the text extract
 * screen's status view, and returns Unit.
 */
package app.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vip.qnjx.v.ui.activity.TextExtractActivity;

/**
 * Shows the text recognised so far on the text extract screen.
 */
public final class PlayerStateHandler implements Function1<Object, Unit> {
    public final TextExtractActivity activity;

    public PlayerStateHandler(TextExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object value) {
        TextExtractActivityBinding binding = activity.binding;
        // With a null binding there is no view to write to, and the value is dropped.
        if (binding != null) {
            binding.statusView.setText((String) value);
        }
        return Unit.INSTANCE;
    }
}
