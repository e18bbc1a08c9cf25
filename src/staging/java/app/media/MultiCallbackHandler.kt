package app.media

import android.content.ClipData
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Display
import android.view.View
import java.io.File
import java.io.IOException
import vip.qnjx.v.ui.activity.BaseWatermarkActivity
import vip.qnjx.v.ui.activity.ImageWatermarkActivity
import vip.qnjx.v.ui.activity.ModifyMD5Activity
import vip.qnjx.v.ui.activity.VideoCompressActivity
import vip.qnjx.v.ui.activity.VideoDimensionCropActivity
import vip.qnjx.v.ui.activity.VideoDurationSelectionActivity
import vip.qnjx.v.ui.activity.VideoEraseActivity

/**
 * Kind selects the branch each callback takes, and target is cast to the type that branch expects;
 * a kind paired with the wrong target fails with ClassCastException.
 */
class MultiCallbackHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : InsetsListener, ValueConsumer, ListenerEvent, SeekTimeConverter, CodecScoreProvider, SizeProvider, CommitContentListener, DisplayListener, CancelHandler, CueReceiver, ErrorReceiver, ResultCallback {

    override fun accept(value: Any?) {
        when (kind) {
            10 -> {
                val subscriber = target as Exception
                (value as DrmEventDispatcher).reportError(subscriber)
            }
            16 -> {
                val emitter = target as SubtitleSampleWriter
                val state = value as TimedCues
                val elapsedMs = state.startTimeUs
                val index = state.cues
                val seq = state.durationUs
                val wrapped = CueSample(elapsedMs, CueSerializer.encode(index, seq), null)
                // Every sample is kept in samples, including ones before the seek position that
                // are not written out.
                emitter.samples.add(wrapped)
                val limitNs = emitter.seekPositionUs
                // Write only samples at or after the seek position, if one is set
                if (limitNs == -9223372036854775807L || state.startTimeUs >= limitNs) {
                    emitter.writeSample(wrapped)
                }
            }
            else -> {
                // Any kind other than 10 and 16 passes the cues straight to the CuesHandler.
                val callback = target as CuesHandler
                callback.handleCues(value as TimedCues)
            }
        }
    }

    override fun dispatch(value: Any?) {
        when (kind) {
            2 -> {
                val buffer = target as MediaMetadataInfo
                val handler = value as PlayerEventListener
                handler.onMediaMetadataChanged(buffer)
            }
            3 -> {
                val request = target as AudioAttributesInfo
                val handler = value as PlayerEventListener
                handler.onAudioAttributesChanged(request)
            }
            4 -> {
                val buffer = target as List<*>
                val handler = value as PlayerEventListener
                handler.onCueListChanged(buffer)
            }
            5 -> {
                val buffer = target as PlayerComponentListener
                val handler = value as PlayerEventListener
                handler.onMediaMetadataChanged(buffer.player.mediaMetadata)
            }
            6 -> {
                val buffer = target as MetadataInfo
                val handler = value as PlayerEventListener
                handler.onMetadata(buffer)
            }
            7 -> {
                val buffer = target as CueGroupInfo
                val handler = value as PlayerEventListener
                handler.onCueGroup(buffer)
            }
            8 -> {
                val buffer = target as DeviceInfoState
                val handler = value as PlayerEventListener
                handler.onDeviceInfoChanged(buffer)
            }
            else -> {
                // Any kind outside 2 to 8 is treated as a video size change.
                val buffer = target as VideoSizeInfo
                val handler = value as PlayerEventListener
                handler.onVideoSizeChanged(buffer)
            }
        }
    }

    override fun onResult(value: Any?) {
        when (kind) {
            24 -> {
                val handler = target as ImageWatermarkActivity
                val option = value as ResultEvent
                // Only result code 2 finishes the activity; other codes are ignored.
                if (option.code == 2) {
                    handler.finish()
                }
            }
            25 -> {
                val handler = target as ModifyMD5Activity
                val option = value as ResultEvent
                if (option.code == 2) {
                    handler.finish()
                }
            }
            26 -> {
                val handler = target as VideoCompressActivity
                val option = value as ResultEvent
                if (option.code == 2) {
                    handler.finish()
                }
            }
            27 -> {
                val handler = target as VideoDimensionCropActivity
                val option = value as ResultEvent
                if (option.code == 2) {
                    handler.finish()
                }
            }
            28 -> {
                val handler = target as VideoDurationSelectionActivity
                val option = value as ResultEvent
                if (option.code == 2) {
                    handler.finish()
                }
            }
            else -> {
                val handler = target as VideoEraseActivity
                val option = value as ResultEvent
                if (option.code == 2) {
                    handler.finish()
                }
            }
        }
    }

    override fun toTargetTime(value: Long): Long {
        // Example: 2,000,000 µs at 44,100 Hz gives sample 88,200, then clamped to 0..totalSamples
        // - 1.
        val field = target as FlacStreamInfo
        // Maps a time in microseconds to a sample index within the stream
        return PlaybackUtil.constrainValue(value * field.sampleRate / 1_000_000L, 0L, field.totalSamples - 1)
    }

    override fun score(value: Any?): Int {
        val field = target as TrackFormat
        val format = value as CodecInfo
        val name = field.sampleMimeType
        // Returns 1 when the codec's MIME type matches the track's type or its alternative and the
        // codec supports the format, otherwise 0.
        if ((format.mimeType == name || format.mimeType == CodecSelector.getAlternativeMimeType(field)) && format.isFormatSupported(field, false)) {
            return 1
        }
        return 0
    }

    @Throws(IOException::class)
    fun readFileSize(): Long {
        val file = target as File
        val uri = file.toPath()
        val collector = PathStatsCollector(PathStatsConfig())
        PathScanner.scan(collector, uri)
        return ((collector.stats as PathStats).byteCounter as ByteCounter).count
    }

    fun commitContent(value: CommittedContent, category: Int, metadata: Bundle?): Boolean {
        val value2 = target as View
        var value4 = metadata
        // Flag 1 requests read permission on the content URI
        if (android.os.Build.VERSION.SDK_INT >= 25 && (category and 1) != 0) {
            // If permission cannot be granted, the content is refused instead of being passed on.
            try {
                value.impl.requestPermission()
            } catch (value3: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", value3)
                return false
            }
            val raw = value.impl.unwrap() as Parcelable
            // Copies the caller's extras so the Bundle passed in is left unmodified.
            val bundle = if (value4 == null) Bundle() else Bundle(value4)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", raw)
            value4 = bundle
        }
        val raw2 = value.impl
        val data = ClipData(value.impl.getDescription(), ClipData.Item(raw2.getContentUri()))
        val builder = ContentPayloadBuilder(data, 2)
        val url = raw2.getLinkUri()
        val generator = builder.impl
        generator.setLinkUri(url)
        generator.setExtras(value4)
        // Returns true only when performReceiveContent returns null, meaning no payload is left
        // over.
        return ViewSupport.performReceiveContent(value2, generator.build()) == null
    }

    fun updateRefreshRate(value: Display?) {
        val function = target as FrameReleaseTimer
        if (value != null) {
            // Example: at 60 Hz the vsync duration is 16,666,666 ns and the offset, 80% of it, is
            // 13,333,332 ns.
            function.vsyncDurationNs = (1E9 / value.refreshRate).toLong()
            function.vsyncOffsetNs = function.vsyncDurationNs * 80 / 100
            return
        }
        MediaLog.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
        // Both fields get this sentinel when the display refresh rate cannot be read.
        function.vsyncDurationNs = -9223372036854775807L
        function.vsyncOffsetNs = -9223372036854775807L
    }

    override fun onCancel() {
        val value = target as CancelableTask
        value.cancel()
    }

    override fun onApplyWindowInsets(value: View, insets: InsetsSnapshot): InsetsSnapshot {
        val handler = target as BaseWatermarkActivity
        // Inset type 8 is the on-screen keyboard
        val flags = insets.impl.isVisible(8)
        // The bottom container's margin follows the keyboard inset, so it is zero when no keyboard
        // inset is reported.
        val margin = insets.getInsets(8).bottom
        val options = handler.getBinding().bottomContainer.layoutParams as ConstraintParams
        options.bottomMargin = margin
        // Reassigning layoutParams applies the changed margin.
        handler.getBinding().bottomContainer.layoutParams = options
        // Keyboard hiding is reported only while the selected watermark has type 3.
        if (!flags) {
            val curSelectedWatermark = handler.getBinding().watermarkView.curSelectedWatermark
            if (curSelectedWatermark?.type == 3) {
                handler.onKeyboardHidden()
            }
        }
        // The insets are returned unchanged, so they are not consumed here.
        return insets
    }

}
