/*
 * Wraps an ExoPlayer that plays local URIs, HTTP URLs with request headers, or RTMP streams, and
 * reports progress through a main-thread Handler. Each source setter resets prepared, reinstalls
 * the state listener through prepare, picks the data source factory, then loads and prepares the
 * item. The playback commands check released first, so after release they do nothing, and the
 * position, duration, size and playing getters return zero or false. The frame rate is read
 * separately with a MediaExtractor from the last source set.
 */
package app.media

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.SurfaceView
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.rtmp.RtmpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import java.io.FileDescriptor
import java.io.IOException

class PlayerController : Handler.Callback {
    /**
     * Holds the last URI or URL string given to a setter, which frameRate opens again on its own.
     */
    var source: Any? = null
    @JvmField var listener: PlaybackListener? = null
    /**
     * Delay between onProgress callbacks; with 0 each next message is queued with no delay.
     */
    @JvmField var progressIntervalMs: Long = 0
    /**
     * Kept so setSource can restore the default factory after setSourceUrl swapped in an HTTP or
     * RTMP one.
     */
    private val dataSourceFactory = DefaultDataSource.Factory(ApplicationHolder.getApplication())
    private val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
    @JvmField val player = ExoPlayer.Builder(ApplicationHolder.getApplication())
        .setMediaSourceFactory(mediaSourceFactory)
        .setRenderersFactory(DefaultRenderersFactory(ApplicationHolder.getApplication()).setEnableDecoderFallback(true))
        .build()
    val handler = Handler(Looper.getMainLooper(), this)
    /**
     * resume and seekTo do nothing while this is false, and each setter resets it to false for the
     * new source.
     */
    var prepared = false
    @JvmField var released = false
    private var stateListener: PlayerStateListener? = null

    val currentPosition: Long
        get() = if (released) 0L else player.currentPosition

    val duration: Long
        get() = if (released) 0L else player.getDuration()

    val frameRate: Int
        get() {
            if (released) return 0
            val extractor = MediaExtractor()
            // Returned when no video track reports a frame rate or opening the source throws an
            // IOException; if several video tracks report one, the last wins.
            var frameRate = 24
            try {
                when (val src = source) {
                    is FileDescriptor -> extractor.setDataSource(src)
                    is String -> extractor.setDataSource(src)
                    is Uri -> extractor.setDataSource(ApplicationHolder.getApplication(), src, null)
                }
                for (i in 0 until extractor.trackCount) {
                    val format = extractor.getTrackFormat(i)
                    val mime = format.getString(MediaFormat.KEY_MIME)
                    if (mime?.startsWith("video/") == true && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE)
                    }
                }
            } catch (e: IOException) {
            } finally {
                // Released in finally, so the extractor is freed on failure too.
                extractor.release()
            }
            return frameRate
        }

    val isPlaying: Boolean
        get() = if (released) false else player.isPlaying

    val videoHeight: Int
        get() = if (released) 0 else player.videoSize.height

    val videoWidth: Int
        get() = if (released) 0 else player.videoSize.width

    fun prepare() {
        // Media usage with unknown content type; the player also handles audio focus
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(1)
            .setContentType(0)
            .build()
        player.setAudioAttributes(audioAttributes, true)
        // Removes the old listener first, so repeated source changes don't register duplicate
        // listeners on the same player.
        stateListener?.let { player.removeListener(it) }
        stateListener = PlayerStateListener(this).also { player.addListener(it) }
    }

    fun pause() {
        if (!released && player.isPlaying) {
            player.pause()
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // Each what=1 message reports progress and posts the next one, so updates repeat until
        // release clears the handler's queue.
        if (msg.what == 1) {
            listener?.onProgress(this)
            handler.sendMessageDelayed(Message.obtain(handler, 1), progressIntervalMs)
        }
        return true
    }

    fun release() {
        released = true
        player.release()
        handler.removeCallbacksAndMessages(null)
    }

    fun seekTo(position: Long, startWhenReady: Boolean) {
        if (!released && prepared) {
            player.seekTo(position)
            // With startWhenReady, a paused player resumes after the seek; resume's own prepared
            // check has already passed here.
            if (startWhenReady && !player.isPlaying) {
                resume()
            }
        }
    }

    fun setSource(context: Context, source: Uri) {
        if (!released) {
            prepared = false
            prepare()
            mediaSourceFactory.setDataSourceFactory(dataSourceFactory)
            val mediaItem = MediaItem.fromUri(source)
            player.setMediaItem(mediaItem)
            player.prepare()
            this.source = source
        }
    }

    fun setSourceUrl(context: Context, source: String, headers: Map<String, String?>?) {
        if (!released) {
            prepared = false
            prepare()
            // Any URL starting with rtmp uses the RTMP factory and ignores headers; anything else
            // goes over HTTP with the headers as default request properties, or none when headers
            // is null.
            if (source.startsWith("rtmp")) {
                mediaSourceFactory.setDataSourceFactory(RtmpDataSource.Factory())
            } else {
                mediaSourceFactory.setDataSourceFactory(DefaultHttpDataSource.Factory().setDefaultRequestProperties((headers ?: emptyMap()) as Map<String, String>))
            }
            val mediaItem = MediaItem.fromUri(Uri.parse(source))
            player.setMediaItem(mediaItem)
            player.prepare()
            this.source = source
        }
    }

    fun setVideoSurfaceView(surfaceView: SurfaceView?) {
        if (!released) {
            // A null view gives a null holder, which detaches the player's video output.
            val holder = surfaceView?.holder
            player.setVideoSurfaceHolder(holder)
        }
    }

    fun enableRepeat() {
        if (!released) {
            try {
                // Repeat the current item
                player.repeatMode = 1
            } catch (e: Exception) {
            }
        }
    }

    fun resume() {
        if (!released && prepared) {
            // State 4 means playback has ended, so start over from the beginning
            if (player.playbackState == 4) {
                player.seekTo(0L)
            }
            player.play()
        }
    }
}
