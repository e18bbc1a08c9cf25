/*
 * Declares membership endpoints: a form-encoded POST that starts a payment for a vip type and pay
 * method, and a GET that lists goods, both returning an Observable of SimpleResponse.
 */
package vip.qnjx.v.client.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import vip.qnjx.v.bean.SimpleResponse;

public interface VipService {

    @FormUrlEncoded
    @POST("/apps/api/gotoPay")
    Observable<SimpleResponse> pay(@Field("vipType") int vipType, @Field("payMethod") String payMethod, @Field("uid") String uid);

    @GET("/apps/api/vipGoodsV2")
    Observable<SimpleResponse> listVipGoods();

}
