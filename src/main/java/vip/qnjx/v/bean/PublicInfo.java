/*
 * Gson target for shared JSON data: an integer latest Android version, the kefu_online_url string
 * and a nested ProductData, each a public field with matching getters and setters.
 */
package vip.qnjx.v.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 公共数据
 */
public class PublicInfo {

    /**
     * Gson leaves this at 0 when the key is absent.
     */
    @SerializedName("android_latest_version")
    public int androidLatestVersion;
    @SerializedName("kefu_online_url")
    public String kefuOnlineUrl;
    /**
     * Null if the JSON omits product_data.
     */
    @SerializedName("product_data")
    public ProductData productData;


    public int getAndroidLatestVersion() {
        return androidLatestVersion;
    }

    public void setAndroidLatestVersion(int androidLatestVersion) {
        this.androidLatestVersion = androidLatestVersion;
    }

    public String getKefuOnlineUrl() {
        return kefuOnlineUrl;
    }

    public void setKefuOnlineUrl(String kefuOnlineUrl) {
        this.kefuOnlineUrl = kefuOnlineUrl;
    }

    public ProductData getProductData() {
        return productData;
    }

    public void setProductData(ProductData productData) {
        this.productData = productData;
    }
}
