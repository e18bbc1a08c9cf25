package app.media;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.annotations.SerializedName;

/**
 * A VIP goods item of the app configuration; selected is the VIP screen's choice, not sent by the
 * server.
 */
public final class VipGoods {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public String price;
    @SerializedName("original_price")
    public String originalPrice;
    @SerializedName("promotion_text")
    public String promotionText;
    private transient MutableLiveData<Boolean> selected = new MutableLiveData<>(false);

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getPrice() {
        return price;
    }

    public final String getPromotionText() {
        return promotionText;
    }

    /** Made again if a reader left the field unset. */
    public final MutableLiveData<Boolean> getSelected() {
        if (selected == null) {
            selected = new MutableLiveData<>(false);
        }
        return selected;
    }
}
