package app.media;

import com.google.gson.annotations.SerializedName;

/**
 * A created VIP order. data is what the pay SDK needs: the WeChat pay fields as a map, or the
 * Alipay order string.
 */
public final class PayOrderResult implements Marker {
    @SerializedName("order_no")
    public String orderNo;
    @SerializedName("pay_type")
    public String payType;
    @SerializedName("data")
    public Object data;

    public final String getOrderNo() {
        return orderNo;
    }

    public final Object getData() {
        return data;
    }

    /** The Alipay order string. */
    public final Object getOrderInfo() {
        return data;
    }
}
