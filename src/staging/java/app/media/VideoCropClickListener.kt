package app.media

import android.view.View
import vip.qnjx.v.R
import vip.qnjx.v.ui.activity.VideoDimensionCropActivity

class VideoCropClickListener(
    private val activity: VideoDimensionCropActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // action 0 starts processing, 1 toggles playback, and any other value means a crop-mode
        // tab.
        when (action) {
            0 -> {
                // Playback stops before the dialog opens, and the work then moves off the main
                // thread.
                activity.mediaPlayService.pause()
                val loading = ProgressDialogBuilder(activity).apply {
                    setMessage(activity.getString(R.string.common_in_process))
                    setCancelListener(ProgressCancelListener())
                }
                loading.show()
                val task = VideoProcessTask(
                    activity = activity,
                    videoWidth = activity.mediaPlayService.videoWidth,
                    videoHeight = activity.mediaPlayService.videoHeight,
                    loading = loading,
                )
                // Processing runs on a background executor, and the task holds the loading dialog.
                BackgroundExecutor.executor.execute(task)
            }

            1 -> {
                if (activity.mediaPlayService.isPlaying()) {
                    activity.mediaPlayService.pause()
                } else {
                    activity.mediaPlayService.start()
                }
            }

            else -> {
                val binding = activity.binding
                // The view tag must hold an Int crop mode. Any other tag throws here.
                val mode = v.tag as Int
                binding.cropView.mode = mode
                // Clears every tab first so that only the clicked one stays selected.
                activity.tabViews.forEach { item -> item.isSelected = false }
                v.isSelected = true
            }
        }
    }
}
