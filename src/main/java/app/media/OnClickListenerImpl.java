package app.media;

import android.view.View;

/**
 * The home binding's click listener: hands every click to the bound view model.
 */
public final class OnClickListenerImpl implements View.OnClickListener {
    public HomeViewModel value;

    @Override
    public final void onClick(View view) {
        this.value.onClickAll(view);
    }
}
