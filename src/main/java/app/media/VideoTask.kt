/*
 * Runs one ffmpeg video edit (compress, mirror, record, reverse or change speed), chosen by an
 * integer mode. The constructor stores the host activity as target and a loading dialog as
 * payload, and run() sends control to one private method by mode. Each method casts both values,
 * builds an output path in the activity's cache directory, gets a command from FFmpegCommands and
 * hands it to RxFFmpegInvoke with a listener. If an exception is thrown inside the try, a
 * coroutine is launched on the activity's lifecycleScope on Main that is given the dialog and the
 * exception message.
 */
package app.media

import app.media.BindingAdapters.showToast
import app.media.BindingAdapters.toFile as uriToFile
import app.media.FfmpegCommands as FFmpegCommands
import app.media.SimpleDialog as LoadingDialog

import androidx.lifecycle.lifecycleScope

import io.microshow.rxffmpeg.RxFFmpegInvoke

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive

import java.io.File
import java.util.Date

import vip.qnjx.v.R
import vip.qnjx.v.ui.activity.VideoCompressActivity
import vip.qnjx.v.ui.activity.VideoMirrorActivity
import vip.qnjx.v.ui.activity.VideoRecordActivity
import vip.qnjx.v.ui.activity.VideoReverseActivity
import vip.qnjx.v.ui.activity.VideoSpeedActivity

/**
 * Runnable whose work is chosen by [mode]; [target] and [payload] are the captured values.
 */
class VideoTask : Runnable {
    /**
     * Picks the edit in run(): 25 compress, 26 mirror, 27 record, 28 reverse, and any other value
     * changes speed.
     */
    @JvmField
    val mode: Int

    /**
     * The host activity, whose concrete type must match mode. Each method casts it before its try
     * block, so a mismatch throws ClassCastException out of run() with no dialog handling.
     */
    @JvmField
    val target: Any?

    @JvmField
    val payload: Any?

    private fun reverseVideo() {
        val activity = target as VideoReverseActivity
        val dialog = payload as LoadingDialog
        try {
            val uri = activity.videoUri
            val videoPath = uriToFile(uri).absolutePath
            val cacheDir = activity.cacheDir
            val currentTime = TimeFormatter.dateTimeFormat.format(Date())
            // The output name is "QNQSY-", the formatted current time, "-" and the source file
            // name, so a time T and the name a.mp4 give "QNQSY-T-a.mp4" inside cacheDir.
            val fileName =
                "QNQSY-" + currentTime + "-" + activity.mediaExtra.fileName
            val videoPathReversed = File(cacheDir, fileName).absolutePath
            // The selected states of the play, mute and speed buttons are passed as flags, and
            // this builder may return null.
            val command = FFmpegCommands.reverse(
                videoPath,
                videoPathReversed,
                activity.binding.playButton.isSelected,
                activity.binding.muteButton.isSelected,
                activity.binding.speedButton.isSelected
            )
            // A null command means no selected option changes the video, so the dialog is dismissed,
            // a toast is shown on the main thread and no command runs.
            if (null == command) {
                // The coroutine is launched only while the lifecycleScope is still active, so
                // nothing is posted to a finished activity.
                if (activity.lifecycleScope.isActive) BindingAdapters.launch(activity.lifecycleScope, Dispatchers.Main, DismissAndShowToast(dialog, activity, activity.getString(R.string.vr_video_no_change), null), 2)
            } else {
                // The picker launcher, the dialog and the output path go to ToolCommandListener,
                // which receives the ffmpeg callbacks for this run.
                RxFFmpegInvoke.getInstance()
                    .runCommand(command, ToolCommandListener(activity, activity.mediaPickerLauncher, dialog, videoPathReversed))
            }
        } catch (e: Exception) {
            if (activity.lifecycleScope.isActive) BindingAdapters.launch(activity.lifecycleScope, Dispatchers.Main, DismissAndShowToast(dialog, activity, e.message, null), 2)
        }
    }

    private fun recordVideo() {
        val activity = target as VideoRecordActivity
        val dialog = payload as LoadingDialog
        try {
            val videoPath = uriToFile(
                activity.videoUri
            ).absolutePath
            val cacheDir = activity.cacheDir
            val currentTime = TimeFormatter.dateTimeFormat.format(Date())
            val fileName = "QNQSY-" + currentTime + "-" + activity.mediaExtra.fileName
            val videoPathReversed = File(cacheDir, fileName).absolutePath
            // Takes the mute toggle and the track view's infos. Unlike reverse, the result is not
            // checked for null before it runs.
            val command = FFmpegCommands.record(
                videoPath,
                videoPathReversed,
                activity.binding.muteToggle.isSelected,
                activity.binding.recordTrackView.infos
            )
            // This is the only mode that uses FfmpegProgressListener, and no result launcher is
            // passed to it.
            RxFFmpegInvoke.getInstance()
                .runCommand(command, FfmpegProgressListener(activity, dialog, videoPathReversed))
        } catch (e: Exception) {
            if (activity.lifecycleScope.isActive) BindingAdapters.launch(activity.lifecycleScope, Dispatchers.Main, DismissAndShowToast(dialog, activity, e.message, null), 2)
        }
    }

    private fun mirrorVideo() {
        val activity = target as VideoMirrorActivity
        val dialog = payload as LoadingDialog
        try {
            val uri = activity.uri
            val videoPath = uriToFile(uri).absolutePath
            val cacheDir = activity.cacheDir
            val currentTime = TimeFormatter.dateTimeFormat.format(Date())
            val fileName = "QNQSY-" +
                    currentTime + "-" + activity.localMedia.fileName
            val videoPathReversed = File(cacheDir, fileName).absolutePath
            // first { it.isSelected } throws NoSuchElementException if no tab is selected, and a
            // tag that is not an Int fails the cast. Both happen inside the try, so they reach the
            // catch below.
            val command = FFmpegCommands.mirror(
                activity.tabViews.first { it.isSelected }.tag as Int,
                videoPath,
                videoPathReversed
            )
            RxFFmpegInvoke.getInstance()
                .runCommand(command, ToolCommandListener(activity, activity.resultLauncher, dialog, videoPathReversed))
        } catch (e: Exception) {
            // Mirror's error path uses MirrorDoneCoroutine instead of DismissAndShowToast, but
            // gets the same arguments.
            if (activity.lifecycleScope.isActive) BindingAdapters.launch(activity.lifecycleScope, Dispatchers.Main, MirrorDoneCoroutine(dialog, activity, e.message, null), 2)
        }
    }

    private fun compressVideo() {
        val activity = target as VideoCompressActivity
        val dialog = payload as LoadingDialog
        try {
            val uri = activity.uri
            val videoPath = uriToFile(uri).absolutePath
            val cacheDir = activity.cacheDir
            val currentTime = TimeFormatter.dateTimeFormat.format(Date())
            val fileName = "QNQSY-" + currentTime + "-" + activity.mediaInfo.fileName
            val videoPathCompressed = File(cacheDir, fileName).absolutePath

            // The selected tab's tag is used as the compression choice. The same failure cases as
            // in mirror apply, and they are caught below.
            val selectedTabIndex = activity.tabViews.first { it.isSelected }.tag as Int

            val command = FFmpegCommands.compress(
                selectedTabIndex,
                videoPath,
                videoPathCompressed
            )

            RxFFmpegInvoke.getInstance()
                .runCommand(command, ToolCommandListener(activity, activity.resultLauncher, dialog, videoPathCompressed))
        } catch (e: Exception) {
            if (activity.lifecycleScope.isActive)
                BindingAdapters.launch(activity.lifecycleScope, Dispatchers.Main, DismissAndShowToast(dialog, activity, e.message, null), 2)
        }
    }

    private fun changeVideoSpeed() {
        val activity = target as VideoSpeedActivity
        val dialog = payload as LoadingDialog
        try {
            val uri = activity.mediaUri
            val videoPath = uriToFile(uri).absolutePath
            val cacheDir = activity.cacheDir
            val currentTime = TimeFormatter.dateTimeFormat.format(Date())
            val fileName =
                "QNQSY-" + currentTime + "-" + activity.localMedia.fileName
            val videoPathCompressed = File(cacheDir, fileName).absolutePath
            // The speed is read from the activity at the moment the task runs, not when it was
            // created.
            val videoSpeed = activity.currentSpeed()
            val command = FFmpegCommands.speed(videoPath, videoPathCompressed, videoSpeed)
            RxFFmpegInvoke.getInstance()
                .runCommand(command, ToolCommandListener(activity, activity.resultLauncher, dialog, videoPathCompressed))
        } catch (e: Exception) {
            // Speed's error path uses SpeedDoneCoroutine, with the same dialog, activity and
            // message arguments as the other modes.
            if (activity.lifecycleScope.isActive) BindingAdapters.launch(activity.lifecycleScope, Dispatchers.Main, SpeedDoneCoroutine(dialog, activity, e.message, null), 2)
        }
    }

    /**
     * The arguments come in the order operation, mode, payload, and operation is stored as target.
     */
    constructor(operation: Any?, mode: Int, payload: Any?) {
        this.mode = mode
        target = operation
        this.payload = payload
    }

    override fun run() {
        // The check is made only on mode, so an unlisted value needs a VideoSpeedActivity target.
        when (mode) {
            25 -> compressVideo()
            26 -> mirrorVideo()
            27 -> recordVideo()
            28 -> reverseVideo()
            else -> changeVideoSpeed()
        }
    }
}
