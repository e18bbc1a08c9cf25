/*
 * Click handler that closes its PlayerFragment; before closing it calls getClass on the fragment's
 * callbacks, which throws NullPointerException if callbacks is null.
 */
package app.media;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final PlayerFragment host;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = PlayerFragment.TAG;
        PlayerFragment playerFragment = this.host;
        playerFragment.callbacks.getClass();
        playerFragment.close();
    }

    public FragmentClickListener(PlayerFragment playerFragment) {
        this.host = playerFragment;
    }
}
