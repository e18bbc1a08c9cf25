package app.media;

import com.google.gson.annotations.SerializedName;

/**
 * State of the user's review card for free VIP: 0 none sent, 1 under review, 2 granted, 3 rejected.
 */
public final class VipCardInfo {
    @SerializedName("status_type")
    public Integer statusType;
    @SerializedName("status_text")
    public String statusText;
    @SerializedName("image_url")
    public String imageUrl;

    public final Integer getStatusType() {
        return statusType;
    }

    public final String getStatusText() {
        return statusText;
    }

    public final String getImageUrl() {
        return imageUrl;
    }
}
