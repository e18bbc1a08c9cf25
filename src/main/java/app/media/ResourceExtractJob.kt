/*
 * Runs one extract request for a source url as a coroutine body. It publishes either the response
 * or a failure response to the view model's extractResult. Nothing is published once the shared
 * cancel flag is set.
 */
package app.media

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.viewmodel.ResourceExtractViewModel

// the result is only published while the request has not been cancelled
class ResourceExtractJob(private val cancel: Ref.BooleanRef, private val viewModel: ResourceExtractViewModel, private val sourceUrl: String) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is not used; only the first three values are kept.
     */
    constructor(cancel: Ref.BooleanRef, viewModel: ResourceExtractViewModel, sourceUrl: String, completion: Continuation<*>?) : this(cancel, viewModel, sourceUrl)

    override suspend fun invoke(scope: CoroutineScope) {
    val mediaInfoResult = runCatching {
        val responseMap = mapOf("url" to sourceUrl)
        viewModel.extractApi.extract(responseMap)
    }
    if (mediaInfoResult.isSuccess) {
        if (!cancel.element) {
            viewModel.extractResult.value = mediaInfoResult.getOrThrow()
        }
    } else {
        // A thrown request becomes a response built from -1 and the exception message.
        val failedResult = BaseResponse<MediaInfo>(-1, mediaInfoResult.exceptionOrNull()?.message, null, false)
        if (!cancel.element) {
            viewModel.extractResult.value = failedResult
        }
    }
}
}
