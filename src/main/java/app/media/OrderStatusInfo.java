package app.media;

import com.google.gson.annotations.SerializedName;

/**
 * Pay state of an order: status 1 is paid, 0 is not paid yet.
 */
public final class OrderStatusInfo {
    @SerializedName("order_no")
    public String orderNo;
    @SerializedName("status")
    public Integer status;

    public final Integer status() {
        return status;
    }
}
