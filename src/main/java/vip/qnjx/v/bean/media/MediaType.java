/*
 * LIVE and VIDEO kinds mapped to fixed integer codes 1 and 2.
 */
package vip.qnjx.v.bean.media;

public enum MediaType {
    LIVE(1),
    VIDEO(2);

    public int code;

    MediaType(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return this.code;
    }

}
