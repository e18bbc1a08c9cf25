/*
 * JSONObject subclass with factories that preset code 0 for success or -1 for failure, and add,
 * which puts a key while catching the checked JSONException.
 */
package vip.qnjx.v.bean;

import org.json.JSONObject;

public class FFTResponse extends JSONObject {

    public static final long serialVersionUID = -4928950946336902455L;

    public static FFTResponse succ() {
        FFTResponse resp = new FFTResponse();
        try {
            resp.put("code", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    public static FFTResponse fail() {
        FFTResponse resp = new FFTResponse();
        try {
            resp.put("code", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Errors from put are only printed; with a null val, put removes the key instead of storing
     * it.
     */
    public void add(String key, Object val) {
        try {
            put(key, val);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
