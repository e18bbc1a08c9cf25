/*
 * Holds the two pay-method flags that Gson reads from the server, compared by value.
 */
package app.media;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Which pay methods the VIP screen offers.
 */
public final class PaymentSwitch {
    /**
     * The JSON keys are alipay and wxpay, not the field names.
     */
    @SerializedName("alipay")
    public final boolean alipayEnabled;

    @SerializedName("wxpay")
    public final boolean wxpayEnabled;

    public PaymentSwitch(boolean alipayEnabled, boolean wxpayEnabled) {
        this.alipayEnabled = alipayEnabled;
        this.wxpayEnabled = wxpayEnabled;
    }

    // Each bit set in mask turns the matching method on, its default.
    public PaymentSwitch(boolean alipayEnabled, boolean wxpayEnabled, int mask, DefaultConstructorMarker marker) {
        // With mask 3, both methods are on whatever flags are passed. With mask 0, the passed
        // flags stand. The marker is not read.
        this((mask & 1) != 0 || alipayEnabled, (mask & 2) != 0 || wxpayEnabled);
    }

    public final boolean getAlipayEnabled() {
        return this.alipayEnabled;
    }

    public final boolean getWxpayEnabled() {
        return this.wxpayEnabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentSwitch)) {
            return false;
        }
        PaymentSwitch other = (PaymentSwitch) obj;
        return this.alipayEnabled == other.alipayEnabled && this.wxpayEnabled == other.wxpayEnabled;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) hashes to 1231
        // × 31 + 1237 = 39398.
        return Boolean.hashCode(this.alipayEnabled) * 31 + Boolean.hashCode(this.wxpayEnabled);
    }

    @Override
    public final String toString() {
        return "PaymentSwitch(alipayEnabled=" + this.alipayEnabled + ", wxpayEnabled=" + this.wxpayEnabled + ")";
    }
}
