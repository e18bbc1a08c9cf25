package app.media;

import java.util.List;
import java.util.Map;

public final class CachedResponse {
    public final Map headers;

    public final byte[] body;

    /**
     * Constructs a cached response; the string form of the body is not kept.
     */
    public CachedResponse(Map<String, List<String>> headers, String body, byte[] rawBody) {
        // Keeps the caller's map and array themselves, not copies, so later changes to them show
        // here.
        this.headers = headers;
        this.body = rawBody;
    }
}
