/*
 * Declares two form-encoded POST endpoints, one that reads and one that submits an evaluation for
 * a uid, each returning an Observable of SimpleResponse. The image is sent as a plain form string
 * field.
 */
package vip.qnjx.v.client.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import vip.qnjx.v.bean.SimpleResponse;

public interface EvaluateService {

    @FormUrlEncoded
    @POST("/apps/api/getEvaluate")
    Observable<SimpleResponse> getEvaluate(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("/apps/api/submitEvaluate")
    Observable<SimpleResponse> submitEvaluate(@Field("img") String image, @Field("uid") String uid);

}
