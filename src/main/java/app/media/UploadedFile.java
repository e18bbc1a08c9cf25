package app.media;

import com.google.gson.annotations.SerializedName;

/**
 * A file the server has stored: its id and the address it is served at.
 */
public final class UploadedFile {
    @SerializedName("id")
    public String id;
    @SerializedName("url")
    public String url;

    public final String getId() {
        return id;
    }

    public final String getUrl() {
        return url;
    }
}
