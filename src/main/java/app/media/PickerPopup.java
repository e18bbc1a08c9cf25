/*
 * Popup contract: show, dismiss, report whether it is visible, and expose its t01 menu.
 */
package app.media;

import app.media.t01;

public interface PickerPopup {
    boolean isShowing();

    void dismiss();

    void show();

    t01 getMenu();
}
