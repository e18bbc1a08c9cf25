/*
 * One site category with integer code 1; getCode returns it boxed as Integer.
 */
package vip.qnjx.v.bean.media;

/**
 * 网站编码
 */
public enum SiteCode {

    MULTI_THREAD_DOWN_SUPPORT(1);

    public int code;

    SiteCode(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return this.code;
    }
}
