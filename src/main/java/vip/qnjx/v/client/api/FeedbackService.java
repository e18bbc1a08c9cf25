/*
 * Declares the feedback endpoint, posting content, nickname and contact as form fields and
 * returning an Observable of SimpleResponse that sends nothing until it is subscribed.
 */
package vip.qnjx.v.client.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import vip.qnjx.v.bean.SimpleResponse;

public interface FeedbackService {

    @FormUrlEncoded
    @POST("/apps/api/feedback")
    Observable<SimpleResponse> feedback(@Field("content") String content, @Field("nickname") String nickname, @Field("contact") String contact);

}
