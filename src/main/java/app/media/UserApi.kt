package app.media

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import vip.qnjx.v.entity.BaseResponse

/**
 * Account calls of the app's server: SMS code, phone or WeChat login, register, phone binding,
 * the current account, and VIP redeem by key.
 */
interface UserApi {
    @POST("api/user/sms_code")
    suspend fun sendSmsCode(@Body body: Map<String, String>): BaseResponse<Any>

    @POST("api/user/login")
    suspend fun login(@Body body: Map<String, String>): BaseResponse<Account>

    @POST("api/user/login/third")
    suspend fun login(@Body request: LoginRequest): BaseResponse<Account>

    @POST("api/user/register")
    suspend fun register(@Body body: Map<String, String>): BaseResponse<Account>

    @POST("api/user/bind_phone")
    suspend fun bindPhone(@Body body: Map<String, String>): BaseResponse<Account>

    @GET("api/user/account")
    suspend fun fetchAccount(): BaseResponse<Account>

    @POST("api/user/redeem_vip")
    suspend fun redeemVip(@Body body: Map<String, String>): BaseResponse<Any>
}
