/*
 * Declares the link analysis endpoint, posting the link and user id as form fields;
 * AnalysisActivity reads the result's code and data.
 */
package vip.qnjx.v.client.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import vip.qnjx.v.bean.SimpleResponse;

public interface VideoService {

    @FormUrlEncoded
    @POST("/apps/api/analysis")
    Observable<SimpleResponse> analysis(@Field("link") String link, @Field("uid") String uid);

}
