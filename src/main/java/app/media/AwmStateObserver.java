package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

public final class AwmStateObserver implements WatermarkStateListener {

    public final AbstractWatermarkActivity activity;

    public AwmStateObserver(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    /**
     * Status 2 updates and shows the progress card; any other state collapses it. Status 3 opens
     * the text panel with the task's style and the keyboard. Everything else hides the panel and
     * keyboard and collapses the style card. A null task counts as neither.
     */
    public final void onStateChanged(WatermarkTask it) {
        boolean isExported = it != null && it.status == 2;
        AbstractWatermarkActivity activity = this.activity;
        if (isExported) {
            int progress = it.progress;
            activity.getBinding().progressCard.progressBar.setProgress(progress);
            // 0 is View.VISIBLE. The card expands only when hidden, so repeated progress updates
            // just move the bar.
            if (activity.getBinding().progressCard.root.getVisibility() != 0) {
                CardView root = activity.getBinding().progressCard.root;
                Intrinsics.checkExpressionNotNull(root, "getRoot(...)");
                activity.expandCard(root);
                return;
            }
            return;
        }
        if (activity.getBinding().progressCard.root.getVisibility() == 0) {
            CardView root2 = activity.getBinding().progressCard.root;
            Intrinsics.checkExpressionNotNull(root2, "getRoot(...)");
            AbstractWatermarkActivity.collapseCard(activity, root2);
        }
        boolean z2 = false;
        if (it != null && it.status == 3) {
            z2 = true;
        }
        if (z2) {
            WatermarkTextStyle textStyle = it.textStyle;
            // A task without a text style resets the watermark view instead of applying fields.
            if (textStyle == null) {
                activity.getBinding().watermarkView.reset();
            } else {
                WatermarkBinding binding = activity.getBinding();
                CharSequence charSequence = textStyle.text;
                binding.edtAwmText.setText(charSequence);
                activity.getBinding().watermarkView.getTextView().setTextColor(textStyle.textColor);
                activity.getBinding().watermarkView.getTextView().setTextSize(textStyle.textSize);
                activity.getBinding().watermarkView.getTextView().setStrokeWidth(textStyle.strokeWidth);
                activity.getBinding().watermarkView.getTextView().setStrokeColor(textStyle.strokeColor);
                // Shadow radius and both offsets are half the size just set, e.g. a text size of
                // 40 gives 20.
                float f = activity.getBinding().watermarkView.getTextView().getTextSize() / 2;
                activity.getBinding().watermarkView.getTextView().setShadowLayer(f, f, f, textStyle.shadowColor);
                activity.getBinding().watermarkView.getTextView().setBackgroundColor(textStyle.backgroundColor);
                activity.getBinding().watermarkView.getTextView().setLetterSpacing(textStyle.letterSpacing);
                // A multiplier of 1.0 leaves the base line height alone; only the extra spacing is
                // added.
                activity.getBinding().watermarkView.getTextView().setLineSpacing(textStyle.lineSpacingExtra, 1.0f);
            }
            activity.getBinding().textPanel.setVisibility(0);
            EditText editText = activity.getBinding().edtAwmText;
            Intrinsics.checkExpressionNotNull(editText, "edtAwmText");
            KeyboardUtils.showKeyboard(editText);
            return;
        }
        // 8 is View.GONE.
        activity.getBinding().textPanel.setVisibility(8);
        EditText editText2 = activity.getBinding().edtAwmText;
        Intrinsics.checkExpressionNotNull(editText2, "edtAwmText");
        KeyboardUtils.hideKeyboard(editText2);
        if (activity.getBinding().styleCard.root.getVisibility() == 0) {
            CardView root3 = activity.getBinding().styleCard.root;
            Intrinsics.checkExpressionNotNull(root3, "getRoot(...)");
            AbstractWatermarkActivity.collapseCard(activity, root3);
        }
    }

    public final void onCountChanged(int i) {
        TextView textView = this.activity.getBinding().tvAwmExport;
        Intrinsics.checkExpressionNotNull(textView, "tvAwmExport");
        KeyboardUtils.setViewEnabled(textView, i != 0);
    }
}
