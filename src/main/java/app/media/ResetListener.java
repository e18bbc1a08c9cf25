/*
 * Resets the erase editor: its step list and index are cleared, the erase view is redrawn, the
 * image is reloaded and the activity's step buttons are updated to index 0.
 */
package app.media;

import vip.qnjx.v.ui.activity.ImageEraseActivity;
import vip.qnjx.v.widget.ImageEraseEditor;

/**
 * Confirm of "reset": drops every step and shows the original picture again.
 */
public final class ResetListener implements DialogActionListener {
    public final ImageEraseActivity activity;

    public ResetListener(ImageEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        ImageEraseEditor editor = this.activity.binding.editor;
        // The steps are cleared and the index zeroed before loadStepImage, so the reload works
        // from the emptied history.
        editor.steps.clear();
        editor.curStepIndex = 0;
        editor.eraseView.invalidate();
        editor.loadStepImage();
        this.activity.updateStepButtons(0, editor.steps);
    }
}
