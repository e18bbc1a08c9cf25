package app.media;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vip.qnjx.v.ui.activity.ResourceBrowserActivity;

/**
 * Shows the sniffed resources: the list gets the title row and then one row per resource.
 */
public final class SniffResultCallback implements Function1 {
    public final ResourceBrowserActivity activity;

    public SniffResultCallback(ResourceBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List) value;
        java.util.ArrayList suggestions = this.activity.suggestions;
        suggestions.clear();
        suggestions.add(Integer.valueOf(list.size()));
        suggestions.addAll(list);
        this.activity.suggestionAdapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
