/*
 * Updates the watermark editing screen of the held activity when the selection or the item count
 * changes. onSelected sorts the item by its type field. Type 2 shows the overlay card with the
 * item's alpha on its seek bar. Type 3 loads the item's text style into the editor and opens the
 * input row with the keyboard. Any other type, or null, hides the input row and keyboard and
 * collapses the text card. onCountChanged enables the confirm button only while the count is
 * non-zero. Every view is reached through activity.getBinding(), so the binding must exist before
 * either callback runs.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

public final class AwmStateObserver implements WatermarkListener {

    public final AbstractWatermarkActivity activity;

    public AwmStateObserver(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    public final void onSelected(WatermarkItem it) {
        // A null item counts as not type 2, so clearing the selection falls through to the
        // collapse and hide paths below.
        boolean isExported = it != null && it.type == 2;
        AbstractWatermarkActivity activity = this.activity;
        if (isExported) {
            int progress = it.alpha;
            activity.getBinding().layoutAwmOverlay.sbOverlay.setProgress(progress);
            // 0 is View.VISIBLE, so the card is expanded only while it is hidden. Both returns
            // skip all text input handling for a type 2 item.
            if (activity.getBinding().layoutAwmOverlay.root.getVisibility() != 0) {
                CardView root = activity.getBinding().layoutAwmOverlay.root;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                activity.expandCard(root);
                return;
            }
            return;
        }
        // Every selection other than type 2, null included, collapses the overlay card if it is
        // showing.
        if (activity.getBinding().layoutAwmOverlay.root.getVisibility() == 0) {
            CardView root2 = activity.getBinding().layoutAwmOverlay.root;
            Intrinsics.checkNotNullExpressionValue(root2, "getRoot(...)");
            activity.collapseCard(root2);
        }
        boolean z2 = false;
        if (it != null && it.type == 3) {
            z2 = true;
        }
        if (z2) {
            TextStyle textStyle = it.textStyle;
            // A type 3 item without a text style clears the input field and leaves the editor's
            // text view styling as it was.
            if (textStyle == null) {
                activity.getBinding().edtAwmText.setText("");
            } else {
                ActivityAbstractWatermarkBinding binding = activity.getBinding();
                CharSequence charSequence = textStyle.text;
                binding.edtAwmText.setText(charSequence);
                activity.getBinding().watermarkEditor.getTextView().setTextColor(textStyle.textColor);
                activity.getBinding().watermarkEditor.getTextView().setTextSize(textStyle.textSize);
                activity.getBinding().watermarkEditor.getTextView().setStrokeWidth(textStyle.strokeWidth);
                activity.getBinding().watermarkEditor.getTextView().setStrokeColor(textStyle.strokeColor);
                // Shadow radius and both offsets are half the text size read back after
                // setTextSize. A reported size of 40 gives a radius of 20 and x and y offsets of
                // 20.
                float f = activity.getBinding().watermarkEditor.getTextView().getTextSize() / 2;
                activity.getBinding().watermarkEditor.getTextView().setShadowLayer(f, f, f, textStyle.shadowColor);
                activity.getBinding().watermarkEditor.getTextView().setBackgroundColor(textStyle.backgroundColor);
                activity.getBinding().watermarkEditor.getTextView().setLetterSpacing(textStyle.letterSpacing);
                // Extra line spacing is added with a multiplier of 1.0, so the base line height is
                // not scaled.
                activity.getBinding().watermarkEditor.getTextView().setLineSpacing(textStyle.lineSpacingExtra, 1.0f);
            }
            // The input row is made visible for styled and unstyled type 3 items alike, before the
            // keyboard is opened on the text field.
            activity.getBinding().layoutAwmInput.setVisibility(0);
            EditText editText = activity.getBinding().edtAwmText;
            Intrinsics.checkNotNullExpressionValue(editText, "edtAwmText");
            KeyboardUtils.showKeyboard(editText);
            return;
        }
        // 8 is View.GONE. Leaving text editing hides the input row and the keyboard, then
        // collapses the text style card if it is visible.
        activity.getBinding().layoutAwmInput.setVisibility(8);
        EditText editText2 = activity.getBinding().edtAwmText;
        Intrinsics.checkNotNullExpressionValue(editText2, "edtAwmText");
        KeyboardUtils.hideKeyboard(editText2);
        if (activity.getBinding().layoutAwmText.root.getVisibility() == 0) {
            CardView root3 = activity.getBinding().layoutAwmText.root;
            Intrinsics.checkNotNullExpressionValue(root3, "getRoot(...)");
            activity.collapseCard(root3);
        }
    }

    /**
     * Only a count of 0 disables the confirm button; every other value, negative ones included,
     * enables it.
     */
    public final void onCountChanged(int i) {
        TextView textView = this.activity.getBinding().tvAwmConfirm;
        Intrinsics.checkNotNullExpressionValue(textView, "tvAwmConfirm");
        KeyboardUtils.setViewEnabled(textView, i != 0);
    }
}
