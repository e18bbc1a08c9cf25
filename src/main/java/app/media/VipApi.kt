package app.media

import retrofit2.http.Body
import retrofit2.http.POST
import vip.qnjx.v.entity.BaseResponse

/**
 * VIP orders: create an order for a goods item and pay type, then query its pay status.
 */
interface VipApi {
    @POST("api/vip/order")
    suspend fun createOrder(@Body body: Map<String, String>): BaseResponse<PayOrderResult>

    @POST("api/vip/order/status")
    suspend fun queryOrder(@Body body: Map<String, String>): BaseResponse<OrderStatusInfo>
}
