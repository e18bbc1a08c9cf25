package app.media;

import android.widget.EditText;

/**
 * A search input with a clear button; onClear runs after the input has been emptied.
 */
public abstract class SearchPanel {
    public EditText inputView;

    public abstract void onClear();
}
