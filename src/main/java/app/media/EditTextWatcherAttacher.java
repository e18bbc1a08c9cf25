/*
 * Attaches an InputTextWatcher to the given EditText and switches the field to the
 * SpannableEditableFactory instance for its editable text.
 */
package app.media;

import android.widget.EditText;

public final class EditTextWatcherAttacher extends EditTextHelperBase {

    public final EditText editText;
    public final InputTextWatcher watcher;

    public EditTextWatcherAttacher(EditText editText, boolean shouldCountLines) {
        this.editText = editText;
        this.watcher = new InputTextWatcher(editText, shouldCountLines);
        // Both hooks are installed in the constructor, so the watcher is active from creation.
        editText.addTextChangedListener(watcher);
        editText.setEditableFactory(SpannableEditableFactory.getInstance());
    }
}
