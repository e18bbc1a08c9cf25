package app.media

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST
import vip.qnjx.v.entity.BaseResponse

/**
 * File upload; the multipart body names the file's purpose.
 */
interface FileApi {
    @POST("api/file/upload")
    suspend fun upload(@Body body: MultipartBody): BaseResponse<UploadedFile>
}
