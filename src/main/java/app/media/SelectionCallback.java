/*
 * Forwards each selection result, its checkAsset flag and the selected list, unchanged to the
 * host's updateSelection.
 */
package app.media;

import java.util.ArrayList;

public final class SelectionCallback extends SelectionBase {
    public final SelectionHost host;

    @Override
    public final void onSelection(boolean checkAsset, ArrayList selected)
    {
        Object activities = SelectionHost.EMPTY;
        host.updateSelection(checkAsset, selected);
    }

    public SelectionCallback(SelectionHost host) {
        super();
        this.host = host;
    }
}
