package app.media;

import kotlin.jvm.functions.Function1;

/**
 * Predicates over the rows of the browser's history list.
 */
public final class HistoryFilters implements Function1 {
    /** The saved searches and their section marker (every row but the clipboard text). */
    public static final HistoryFilters ALL = new HistoryFilters();

    private HistoryFilters() {
    }

    @Override
    public final Object invoke(Object item) {
        return Boolean.valueOf(item instanceof String || item == HistoryAdapter.sectionMarker);
    }
}
