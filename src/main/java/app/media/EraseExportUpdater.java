/*
 * Keeps the erase screen's confirm button in step with the erase view: the button is enabled only
 * while the view's rectangle list is non-empty. Each read of the activity's binding follows Kotlin
 * lateinit rules and throws UninitializedPropertyAccessException while the binding is still null.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import vip.qnjx.v.ui.activity.VideoEraseActivity;

public final class EraseExportUpdater implements EraseEditListener {
    public final VideoEraseActivity activity;
    public EraseExportUpdater(VideoEraseActivity videoEraseActivity) {
        activity = videoEraseActivity;
    }

    public final void updateExportButton() {
        VideoEraseActivity videoEraseActivity = activity;
        VideoEraseBinding videoEraseBinding = videoEraseActivity.binding;
        if (videoEraseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView textView = videoEraseBinding.btnConfirm;
        Intrinsics.checkNotNullExpressionValue(textView, "tvIeExport");
        VideoEraseBinding videoEraseBinding2 = videoEraseActivity.binding;
        if (videoEraseBinding2 != null) {
            // With no rectangles drawn the button is disabled, so export cannot start on an empty
            // selection.
            textView.setEnabled(!videoEraseBinding2.eraseView.getRectList().isEmpty());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
