package app.media;

import com.bumptech.glide.load.model.Headers;

import java.util.Collections;
import java.util.Map;

/**
 * Request headers for Glide. Kind 0: the headers of an extracted media item, so its preview loads
 * with the same headers as the media.
 */
public final class MediaKeyProvider implements Headers {
    public final Object source;
    public final int kind;

    public MediaKeyProvider(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Kind 1: the headers of a selected item of the image grid, for its download.
        Map headers = this.kind == 1 ? ((SelectableItem) this.source).getHeaders() : ((SelectableItem) this.source).getHeaders();
        return headers != null ? headers : Collections.<String, String>emptyMap();
    }
}
