/*
 * Generic API response envelope that Gson fills from the JSON keys code, msg and data, alongside a
 * networkError flag that has no JSON key. A response counts as successful only when code is
 * exactly 200, whatever data holds. equals, hashCode and toString cover all four fields, so two
 * responses are equal only when code, message, payload and flag all match.
 */
package vip.qnjx.v.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class BaseResponse<D> {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private D data;
    public final boolean networkError;

    public BaseResponse(int code, String msg, D data, boolean networkError) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.networkError = networkError;
    }

    // networkError falls back to false when bit 8 of the mask is set
    public BaseResponse(int code, String msg, Object data, boolean networkError, int mask, DefaultConstructorMarker marker) {
        this(code, msg, (D) data, (mask & 8) != 0 ? false : networkError);
    }

    public final int getCode() {
        return code;
    }

    public final D getData() {
        return data;
    }

    public final String getMsg() {
        return msg;
    }

    /**
     * Any other status, 0 included, counts as a failure.
     */
    public final boolean isSuccess() {
        return code == 200;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BaseResponse)) {
            return false;
        }
        BaseResponse response = (BaseResponse) o;
        if (code != response.code) {
            return false;
        }
        // areEqual treats two null messages as equal, and likewise two null payloads below.
        if (!Intrinsics.areEqual(msg, response.msg)) {
            return false;
        }
        if (!Intrinsics.areEqual(data, response.data)) {
            return false;
        }
        return networkError == response.networkError;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order code, msg, data, networkError, multiplying by 31 between
        // steps; nulls add 0. For code 200, null msg, null data and networkError false:
        // 200*31=6200, then *31=192200, then *31=5958200, plus 0.
        int codeHash = Integer.hashCode(code) * 31;
        String msg = this.msg;
        int msgHash = (codeHash + (msg == null ? 0 : msg.hashCode())) * 31;
        D data = this.data;
        int dataHash = (msgHash + (data != null ? data.hashCode() : 0)) * 31;
        int errorFlag = this.networkError ? 1 : 0;
        // Adds 1 when networkError is true and 0 otherwise.
        return dataHash + (errorFlag != 0 ? 1 : errorFlag);
    }

    @Override
    public final String toString() {
        return "BaseResponse(code=" + code + ", msg=" + msg + ", data=" + data + ", networkError=" + networkError + ")";
    }
}
