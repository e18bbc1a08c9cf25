package app.media;

import android.widget.EditText;

/**
 * Shows or hides the password typed in textView; updateState runs after each switch.
 */
public abstract class PasswordToggle {
    public EditText textView;

    public abstract void updateState();
}
