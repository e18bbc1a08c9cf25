package app.media;

import java.util.Map;

/**
 * A media file found in a page of the resource browser: its url, the page's title and url, the
 * request headers the page sent for it and its file extension.
 */
public final class MediaResource {
    public final String url;
    public final String title;
    public final Map headers;
    public final String extension;
    // The page the request came from, taken from its Referer header; null when it sent none.
    public final String pageUrl;

    public MediaResource(String url, String title, Map headers, String extension) {
        this.url = url;
        this.title = title;
        this.headers = headers;
        this.extension = extension;
        this.pageUrl = (String) headers.get("Referer");
    }
}
