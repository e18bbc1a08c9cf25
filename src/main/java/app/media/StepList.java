package app.media;

import java.util.ArrayList;

import vip.qnjx.v.widget.ImageEraseEditor;

/**
 * The edit steps of one image erase editor.
 */
public final class StepList extends ArrayList<EditStep> {
    public final ImageEraseEditor editor;

    public StepList(ImageEraseEditor editor) {
        this.editor = editor;
    }
}
