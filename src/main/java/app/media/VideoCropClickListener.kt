/*
 * Click handler for the video crop screen. Its behaviour is fixed at construction by an action
 * code: 1 starts processing the video, 0 toggles playback, and any other value selects a crop-mode
 * tab.
 */
package app.media

import android.view.View
import vip.qnjx.v.R
import vip.qnjx.v.ui.activity.VideoDimensionCropActivity

class VideoCropClickListener(
    private val activity: VideoDimensionCropActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // action 1 starts processing, 0 toggles playback, and any other value means a crop-mode
        // tab.
        when (action) {
            1 -> {
                // Playback is paused before processing begins.
                activity.mediaPlayService.pause()
                val loading = SimpleDialog(activity).apply {
                    setMessage(activity.getString(R.string.common_in_process))
                    listener = ProgressCancelListener()
                }
                loading.show()
                // The task receives the video dimensions as they are at the moment of the click,
                // the loading dialog, and 0.
                val task = VideoProcessTask(
                    activity,
                    activity.mediaPlayService.videoWidth,
                    activity.mediaPlayService.videoHeight,
                    loading,
                    0)
                // Processing runs on the IO executor, so the click returns at once while the
                // dialog stays shown.
                AppExecutors.io().execute(task)
            }

            0 -> {
                if (activity.mediaPlayService.isPlaying) {
                    activity.mediaPlayService.pause()
                } else {
                    activity.mediaPlayService.resume()
                }
            }

            else -> {
                val binding = activity.binding
                // The tag must hold an Int, or this cast throws.
                val mode = v.tag as Int
                binding.editorView.setMode(mode)
                // Every tab is cleared before the clicked view is marked, so only that view stays
                // selected.
                activity.tabViews.forEach { item -> item.isSelected = false }
                v.isSelected = true
            }
        }
    }
}
