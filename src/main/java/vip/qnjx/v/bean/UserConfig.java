/*
 * Holds a configuration payload that Gson fills from the JSON keys in the SerializedName
 * annotations: latest app version code, current user, customer-service URL and VIP goods list.
 * Fields are public and mirrored by plain accessors.
 */
package vip.qnjx.v.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;


@SuppressWarnings("all")
public class UserConfig {
    /**
     * An absent key leaves 0, the int default.
     */
    @SerializedName("app_latest_version_code")
    public int appLatestVersionCode;//最新app版本code
    /**
     * Read from the JSON key "user", not the field name.
     */
    @SerializedName("user")
    public AuthContext authContext;//当前用户信息
    @SerializedName("customer_service_online_url")
    public String  customerServiceOnlineUrl;//在线客服地址
    @SerializedName("vip_goods_list")
    public List<VipGoods> vipGoodsList;//VIP商品列表


    public int getAppLatestVersionCode() {
        return appLatestVersionCode;
    }

    public AuthContext getAuthContext() {
        return authContext;
    }

    public String getCustomerServiceOnlineUrl() {
        return customerServiceOnlineUrl;
    }

    /**
     * Returns the stored list itself; null if the key was absent.
     */
    public List<VipGoods> getVipGoodsList() {
        return vipGoodsList;
    }

    public void setAppLatestVersionCode(int appLatestVersionCode) {
        this.appLatestVersionCode = appLatestVersionCode;
    }

    public void setAuthContext(AuthContext authContext) {
        this.authContext = authContext;
    }

    public void setCustomerServiceOnlineUrl(String customerServiceOnlineUrl) {
        this.customerServiceOnlineUrl = customerServiceOnlineUrl;
    }

    public void setVipGoodsList(List<VipGoods> vipGoodsList) {
        this.vipGoodsList = vipGoodsList;
    }
}
