package app.media

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST
import vip.qnjx.v.entity.BaseResponse

/**
 * Speech to text: upload an audio file as a task (answers the task id), then query the task.
 */
interface TextExtractApi {
    @POST("api/text_extract/transcribe")
    suspend fun transcribe(@Body body: MultipartBody): BaseResponse<String>

    @POST("api/text_extract/task")
    suspend fun queryTask(@Body body: Map<String, String>): BaseResponse<TaskResult>
}
