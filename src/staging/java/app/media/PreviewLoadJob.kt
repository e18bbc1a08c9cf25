/*
 * Loads the uri into the media view from the network or locally, then expands the result card
 * unless it is already visible.
 */
package app.media

import android.net.Uri
import android.view.View
import vip.qnjx.v.ui.activity.AbstractWatermarkActivity

suspend fun AbstractWatermarkActivity.PreviewLoadJob(isNetWork: Boolean, uri: Uri) {
    if (isNetWork) {
        binding.mediaView.loadNetwork(uri)
    } else {
        binding.mediaView.loadLocal(uri)
    }

    val isShow = binding.resultCard.root.visibility == View.VISIBLE
    if (!isShow) {
        expandCard(binding.resultCard.root)
    }
}
