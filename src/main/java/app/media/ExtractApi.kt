package app.media

import retrofit2.http.Body
import retrofit2.http.POST
import vip.qnjx.v.entity.BaseResponse

/**
 * Resource extract: the server parses the share link and answers the media it found.
 */
interface ExtractApi {
    @POST("api/extract")
    suspend fun extract(@Body body: Map<String, String>): BaseResponse<MediaInfo>
}
