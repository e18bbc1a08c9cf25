package app.media

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import vip.qnjx.v.entity.BaseResponse

/**
 * Free VIP for a store review: the state of the user's review card.
 */
interface SendVipApi {
    @GET("api/vip/send")
    suspend fun getSendVipInfo(): BaseResponse<VipCardInfo>

    @POST("api/vip/send/review")
    suspend fun submitReview(@Body body: Map<String, String>): BaseResponse<VipCardInfo>
}
