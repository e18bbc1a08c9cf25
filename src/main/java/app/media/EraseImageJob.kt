/*
 * Runs one erase request as the body of a coroutine. It encodes the picture and the mask as PNG
 * and posts both in one multipart form through the view model's image API. A missing, failed or
 * empty answer is posted to imageResult as a BaseResponse. A good answer is Base64-decoded into a
 * new file and the File is posted instead, so observers must tell the two value types apart.
 */
package app.media

import android.graphics.Bitmap
import android.util.Base64
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.ui.activity.ImageEraseActivity
import vip.qnjx.v.viewmodel.ImageOpViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Sends the picture and the mask of the brushed areas to the server's erase, keeps the erased
 * picture in the cache and posts its file to the view model's imageResult (or the failed response).
 */
class EraseImageJob(
    private val image: Bitmap,
    private val mask: Bitmap,
    private val activity: ImageEraseActivity,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // Wraps run as a suspend lambda and starts it on the given continuation without passing
        // through a dispatcher. The return is either the suspension marker or run's result.
        val block: suspend () -> Unit = { run() }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    private fun png(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality of 100 has no effect and the mask pixels stay exact.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    suspend fun run() {
        val model = activity.viewModel.value as ImageOpViewModel
        val type = "image/png".toMediaType()
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("image", "image.png", png(image).toRequestBody(type))
            .addFormDataPart("mask", "mask.png", png(mask).toRequestBody(type))
            .build()
        // runCatching turns a thrown network or parse error into a failure, so the job posts a
        // result instead of throwing.
        val response = runCatching { model.imageApi.erase(body) }
        val result = response.getOrNull()
        if (result == null || !result.isSuccess || result.data == null) {
            // -1 marks a local failure (no answer from the server)
            model.imageResult.postValue(result ?: BaseResponse<String>(-1, response.exceptionOrNull()?.message.orEmpty(), null, true))
            return
        }
        // The millisecond timestamp gives each erase a separate name, so earlier snapshot files
        // are not overwritten.
        val file = File(activity.cacheDir, "erase-" + System.currentTimeMillis() + ".png")
        file.writeBytes(Base64.decode(result.data, Base64.DEFAULT))
        model.imageResult.postValue(file)
    }
}
