package app.media;

import android.view.View;

/**
 * A command run on a view, such as an accessibility action; true when it was handled.
 */
public interface ViewCommand {
    boolean perform(View view, ViewCommandArguments arguments);
}
