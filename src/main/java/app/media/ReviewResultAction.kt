package app.media

import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.viewmodel.SendVipViewModel

/**
 * Sends the uploaded review screenshot; the answer is the new state of the review card.
 */
class ReviewResultAction(
    private val viewModel: SendVipViewModel,
    private val file: UploadedFile
) {
    suspend fun invoke(): BaseResponse<VipCardInfo> {
        val result = runCatching { viewModel.sendVipApi.submitReview(mapOf("image_url" to (file.url ?: ""))) }
        return result.getOrElse { BaseResponse(-1, it.message, null, true) }
    }
}
