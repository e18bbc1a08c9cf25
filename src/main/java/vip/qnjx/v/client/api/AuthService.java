/*
 * Declares the account and configuration endpoints as a Retrofit interface. Each call returns an
 * RxJava Observable of SimpleResponse. The POST calls send form-encoded fields, while getConfig
 * sends versionCode as a query parameter.
 */
package vip.qnjx.v.client.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import vip.qnjx.v.bean.SimpleResponse;

public interface AuthService {

    @FormUrlEncoded
    @POST("/apps/api/phoneLogin")
    Observable<SimpleResponse> loginByCode(@Field("phone") String phone, @Field("authCode") String authCode);

    @FormUrlEncoded
    @POST("/apps/api/getSmsCode")
    Observable<SimpleResponse> getSmsCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("/apps/api/wxLogin")
    Observable<SimpleResponse> weixinLogin(@Field("code") String weixinAuthCode);

    @FormUrlEncoded
    @POST("/apps/api/getUserInfo")
    Observable<SimpleResponse> getUserInfo(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("/apps/api/payStatus")
    Observable<SimpleResponse> payStatus(@Field("payId") String payId, @Field("uid") String uid);

    /**
     * A null versionCode makes Retrofit omit the query parameter.
     */
    @GET("/apps/api/config")
    Observable<SimpleResponse> getConfig(@Query("versionCode") Integer versionCode);

}
