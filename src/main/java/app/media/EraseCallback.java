package app.media;

import java.util.ArrayList;

/**
 * Listener of the image erase editor: told the applied step index whenever the steps change.
 */
public interface EraseCallback {
    void updateStepButtons(int curStepIndex, ArrayList<EditStep> steps);
}
