/*
 * Gson binds the JSON key "android" to a public list of Product, also reachable through plain
 * accessors.
 */
package vip.qnjx.v.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductData {

    @SerializedName("android")
    public List<Product> android;


    public List<Product> getAndroid() {
        return android;
    }

    public void setAndroid(List<Product> android) {
        this.android = android;
    }
}
