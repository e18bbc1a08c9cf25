package app.media

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST
import vip.qnjx.v.entity.BaseResponse

/**
 * Image erase on the server: the picture and a mask of the same size (white where to erase, black
 * elsewhere), both PNG; answers the erased picture as Base64 PNG.
 */
interface ImageApi {
    @POST("api/image/erase")
    suspend fun erase(@Body body: MultipartBody): BaseResponse<String>
}
