package app.media;

import com.google.gson.annotations.SerializedName;

/**
 * One home banner: its picture, and what a tap does (type 1 open target as a link, 2 open it in
 * the in-app web page, 3 run the named action).
 */
public final class HomeBanner {
    @SerializedName("image")
    private final String image;

    @SerializedName("target")
    private final String target;

    @SerializedName("type")
    private final Integer type;

    public HomeBanner(String image, String target, Integer type) {
        this.image = image;
        this.target = target;
        this.type = type;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getTarget() {
        return this.target;
    }

    public final Integer getType() {
        return this.type;
    }

    @Override
    public final String toString() {
        return "HomeBanner(image=" + this.image + ", target=" + this.target + ", type=" + this.type + ")";
    }
}
