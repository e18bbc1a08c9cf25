/*
 * Generic response of code, message and raw JSON data, where ok is true only for code 200 and
 * toString renders the object as JSON with a new Gson each call.
 */
package vip.qnjx.v.bean;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class SimpleResponse {
    public int code;
    public String msg;
    public JsonElement data;

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public boolean ok() {
        return code == 200;
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
