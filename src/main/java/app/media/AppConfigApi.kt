package app.media

import retrofit2.http.GET
import vip.qnjx.v.entity.BaseResponse

/**
 * The app configuration of the server: share texts, banners, VIP goods, versions, payment switch.
 */
interface AppConfigApi {
    @GET("api/app/config")
    suspend fun getAppConfig(): BaseResponse<AppConfig>
}
