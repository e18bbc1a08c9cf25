/*
 * Switches the erase editor between the untouched source bitmap and the current edit while the
 * compare button is held: a press shows sourceBitmap in the base image and hides the erase
 * overlay, and a release or cancel shows the overlay again and reloads the current step image.
 */
package app.media;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import vip.qnjx.v.ui.activity.ImageEraseActivity;
import vip.qnjx.v.widget.ImageEraseEditor;

/**
 * The compare button of the image erase screen: while pressed the original picture is shown, on
 * release the current step again.
 */
public final class TouchListener implements View.OnTouchListener {
    public final ImageEraseActivity activity;
    public final int type;

    public TouchListener(ImageEraseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ImageEraseEditor editor = this.activity.binding.editor;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                editor.baseImage.setImageBitmap(editor.sourceBitmap);
                editor.eraseView.setVisibility(View.INVISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like up, so a gesture taken over by a parent view still restores
            // the edited picture instead of leaving the original on screen.
            case MotionEvent.ACTION_CANCEL:
                editor.eraseView.setVisibility(View.VISIBLE);
                editor.loadStepImage();
                return true;
            // Every event returns true, so the down is consumed and the later move and up events
            // keep coming to this listener.
            default:
                return true;
        }
    }
}
