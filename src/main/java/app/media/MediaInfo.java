package app.media;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of a resource extract: the text of the page and the media found in it. Each media item
 * carries its media_type ("video", "image" or "audio"), which decides its result page.
 */
public final class MediaInfo {
    @SerializedName("text")
    public String text;
    @SerializedName("medias")
    public List<SelectableItem> medias;

    public final String getText() {
        return text;
    }

    public final List<SelectableItem> getMedias() {
        return medias;
    }
}
