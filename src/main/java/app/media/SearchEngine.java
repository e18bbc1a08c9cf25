package app.media;

/**
 * A search engine of the resource browser: its name and the URL prefix the typed words follow.
 */
public final class SearchEngine {
    public final String label;
    public final String urlPrefix;

    public SearchEngine(String label, String urlPrefix) {
        this.label = label;
        this.urlPrefix = urlPrefix;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getUrlPrefix() {
        return this.urlPrefix;
    }
}
