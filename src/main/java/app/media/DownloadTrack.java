package app.media;

import com.google.gson.annotations.SerializedName;

/**
 * One stream of a media download: its address, its type ("video" or "audio") and its file
 * extension. Stored as json with the task.
 */
public final class DownloadTrack {
    @SerializedName("url")
    public final String url;
    @SerializedName("type")
    public final String type;
    @SerializedName("ext")
    public final String extension;

    public DownloadTrack(String url, String type, String extension) {
        this.url = url;
        this.type = type;
        this.extension = extension;
    }
}
