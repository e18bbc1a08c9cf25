/*
 * Uploads the image behind a Uri as a multipart form with file_purpose set to review, then posts
 * an outcome to the view model's sendResult. If turning the Uri into a file or the upload throws,
 * the error is caught and posted as code -1 with the exception's message. A failed response posts
 * its own code and message. A successful one posts whatever ReviewResultAction returns for its
 * data.
 */
package app.media

import android.net.Uri
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.viewmodel.SendVipViewModel

class SendReviewImageCoroutine(
    private val viewModel: SendVipViewModel,
    private val fileUri: Uri
) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: SendVipViewModel, fileUri: Uri, completion: Continuation<*>?) : this(viewModel, fileUri)

    override suspend fun invoke(scope: CoroutineScope) {
        var code = 0
        var message: String? = null

        // runCatching catches every Throwable, including cancellation, so a cancelled upload is
        // reported the same way as any other failure.
        val result = runCatching {
            val uploadFile = BindingAdapters.toFile(fileUri)
            val bodyBuilder = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                addPart(
                    MultipartBody.Part.createFormData(
                        "file_purpose",
                        null,
                        "review".toByteArray().toRequestBody()
                    )
                )
                addPart(
                    MultipartBody.Part.createFormData(
                        "file",
                        uploadFile.name,
                        uploadFile.asRequestBody("image/*".toMediaType())
                    )
                )
            }.build()
            viewModel.fileApi.upload(bodyBuilder)
        }

        if (result.isSuccess) {
            val resultData = result.getOrThrow()

            if (resultData.isSuccess()) {
                // This throws if a successful response has no data, and the throw happens outside
                // runCatching, so it is not caught here.
                val data = resultData.data!!
                // On success only the follow-up update runs; no response is published here
                viewModel.sendResult.postValue(ReviewResultAction(viewModel, data).invoke())
            } else {
                code = resultData.code
                message = resultData.msg ?: ""
            }
        } else {

            code = -1

            val cause: Throwable? = result.exceptionOrNull()
            message = cause?.message ?: ""
        }

        // message is still null only after the success branch, so each run posts exactly one value
        // to sendResult.
        val msg = message
        if (msg != null) {
            viewModel.sendResult.postValue(BaseResponse(code, msg, null, false))
        }
    }
}
