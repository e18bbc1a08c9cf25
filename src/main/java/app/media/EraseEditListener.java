package app.media;

/**
 * Told by the erase editor whenever its list of rectangles changes.
 */
public interface EraseEditListener {
    void updateExportButton();
}
