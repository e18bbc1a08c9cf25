package app.media;

import android.view.View;

/**
 * Option toggle of the reverse screen (1: reverse the picture, 2: reverse the sound, 3: keep the
 * original sound): each click flips the clicked view's selected state.
 */
public final class ClickAction implements View.OnClickListener {
    public final int option;

    public ClickAction(int option) {
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        view.setSelected(!view.isSelected());
    }
}
