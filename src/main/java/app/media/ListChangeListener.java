/*
 * Forwards each a(hasMore, list) callback to the static ap3.I0, passing the stored owner first and
 * swapping the order to list, hasMore.
 */
package app.media;

import java.util.ArrayList;

import app.media.ap3;
import app.media.pg3;

public final class ListChangeListener extends pg3 {
    public final ap3 owner;

    public ListChangeListener(ap3 fragmentBottom) {
        this.owner = fragmentBottom;
    }

    @Override
    public final void a(boolean hasMore, ArrayList list) {
        ap3.I0(this.owner, list, hasMore);
    }
}
