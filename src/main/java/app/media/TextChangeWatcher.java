/*
 * Forwards edits from a text field to the owning search controller's helper, calling one notify
 * method before a change and another after it, without passing the edit details on.
 */
package app.media;

import android.text.Editable;

public final class TextChangeWatcher extends TextWatcherBase {
    public final SearchController owner;

    public TextChangeWatcher(SearchController searchController) {
        this.owner = searchController;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.owner.getHelper().notifyAfterTextChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.owner.getHelper().notifyBeforeTextChanged();
    }
}
