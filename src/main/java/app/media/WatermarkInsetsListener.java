package app.media;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Keeps the text input row of the watermark screen above the on-screen keyboard; when the keyboard
 * goes away while a text watermark is selected, the text style card opens.
 */
public final class WatermarkInsetsListener implements OnApplyWindowInsetsListener {
    public final AbstractWatermarkActivity activity;

    public WatermarkInsetsListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Inset type 8 is the on-screen keyboard.
        boolean visible = insets.isVisible(8);
        int margin = insets.getInsets(8).bottom;
        ConstraintLayout.LayoutParams options = (ConstraintLayout.LayoutParams) this.activity.getBinding().layoutAwmInput.getLayoutParams();
        options.bottomMargin = margin;
        // Reassigning layoutParams applies the changed margin.
        this.activity.getBinding().layoutAwmInput.setLayoutParams(options);
        // Keyboard hiding counts only while the selected watermark is text (type 3).
        if (!visible) {
            WatermarkItem selected = this.activity.getBinding().watermarkEditor.getCurSelectedWatermark();
            if (selected != null && selected.type == 3) {
                this.activity.showTextEditor();
            }
        }
        // The insets are returned unchanged, so they are not consumed here.
        return insets;
    }
}
