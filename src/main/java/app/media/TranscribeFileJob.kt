/*
 * Uploads a file as the multipart form field "file" to the transcription API. On success it passes
 * the response data to the view model's task-result query. A thrown exception and an unsuccessful
 * response both become a failure response that is posted to responseData.
 */
package app.media

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.viewmodel.TextExtractViewModel
import java.io.File

class TranscribeFileJob(
    private val model: TextExtractViewModel,
    private val file: File,
) {
    suspend operator fun invoke() {
        val response = runCatching {
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(
                    MultipartBody.Part.createFormData(
                        "file",
                        file.name,
                        file.asRequestBody("audio/mpeg".toMediaType()),
                    ),
                )
                .build()
            model.textExtractApi.transcribe(requestBody)
        }

        val exception = response.exceptionOrNull()
        val body = response.getOrNull()
        // An exception gives code -1 with its message, and an unsuccessful body keeps its own code
        // and message, both with null data.
        val error = exception?.let {
            BaseResponse<TaskResult>(-1, it.message.orEmpty(), null, false)
        } ?: body?.takeUnless { it.isSuccess }?.let {
            BaseResponse<TaskResult>(it.code, it.msg.orEmpty(), null, false)
        }

        if (error == null) {
            // A null error means no exception was thrown and the body reported success, so the
            // body here is not null.
            model.queryTaskResult(requireNotNull(body).data!!)
            return
        }

        // postValue can be called from a background thread.
        model.responseData.postValue(error)
    }
}
