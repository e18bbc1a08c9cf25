package app.media

import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import android.view.View

import android.ui.bundle.compat.AudioRecordInfo

import androidx.lifecycle.lifecycleScope

import io.microshow.rxffmpeg.RxFFmpegInvoke

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.io.File
import java.util.Arrays
import java.util.Date
import java.util.Random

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
    @JvmField
    val mode: Int

    @JvmField
    val target: Any?

    @JvmField
    val payload: Any?

    private fun reverseVideo() {
        val activity = target as VideoReverseActivity
        val dialog = payload as LoadingDialog
        try {
            val uri = activity.uri
            val videoPath = UriResolver.toFile(uri).absolutePath
            val cacheDir = activity.cacheDir
            val currentTime = TimeFormats.fileNameFormat().format(Date())
            // Output goes to the cache directory, named from the prefix, the current time and the
            // source file name.
            val fileName =
                "QNQSY-" + currentTime + "-" + activity.localMedia.fileName
            val videoPathReversed = File(cacheDir, fileName).absolutePath
            val command = FFmpegCommands.reverse(
                videoPath,
                videoPathReversed,
                activity.binding.reverseVideoButton.isSelected,
                activity.binding.reverseAudioButton.isSelected,
                activity.binding.keepAudioButton.isSelected
            )
            // A null command means no selected option changes the video, so only a toast is shown
            // and no command runs.
            if (null == command) {
                showToast(
                    activity, activity.getString(
                        R.string.vr_video_no_change
                    )
                )
            } else {
                RxFFmpegInvoke.getInstance()
                    .runCommand(command, ReverseListener(activity, dialog, videoPathReversed))
            }
        } catch (e: Exception) {
            // Setup failures are reported on the main thread, and only while the activity's scope
            // is still active. Failures during the FFmpeg run reach the listener instead.
            if (activity.lifecycleScope.isActive) activity.lifecycleScope.launch(
                Dispatchers.Main,
                block = ReverseFailure(dialog, activity, e, null)
            )
        }
    }

    private fun recordVideo() {
        val activity = target as VideoRecordActivity
        val dialog = payload as LoadingDialog
        try {
            val videoPath = uriToFile(
                activity.uri
            ).absolutePath
            val cacheDir = activity.cacheDir
            val currentTime = TimeFormats.fileNameFormat().format(Date())
            val fileName = "QNQSY-" + currentTime + "-" + activity.localMedia.fileName
            val videoPathReversed = File(cacheDir, fileName).absolutePath
            val command = FFmpegCommands.record(
                videoPath,
                videoPathReversed,
                activity.binding.originalSoundButton.isSelected,
                activity.binding.recordTrackView.infos as List<AudioRecordInfo>
            )
            RxFFmpegInvoke.getInstance()
                .runCommand(command, RecordListener(activity, dialog, videoPathReversed))
        } catch (e: Exception) {
            if (activity.lifecycleScope.isActive) activity.lifecycleScope.launch(
                Dispatchers.Main,
                block = RecordFailure(dialog, activity, e, null)
            )
        }
    }

    private fun mirrorVideo() {
        val activity = target as VideoMirrorActivity
        val dialog = payload as LoadingDialog
        try {
            val uri = activity.uri
            val videoPath = uriToFile(uri).absolutePath
            val cacheDir = activity.cacheDir
            val currentTime = TimeFormats.fileNameFormat().format(Date())
            val fileName = "QNQSY-" +
                    currentTime + "-" + activity.localMedia.fileName
            val videoPathReversed = File(cacheDir, fileName).absolutePath
            val command = FFmpegCommands.mirror(
                activity.tabViews.first { it.isSelected }.tag as Int,
                videoPath,
                videoPathReversed
            )
            RxFFmpegInvoke.getInstance()
                .runCommand(command, MirrorListener(activity, dialog, videoPathReversed))
        } catch (e: Exception) {
            if (activity.lifecycleScope.isActive) activity.lifecycleScope.launch(
                Dispatchers.Main,
                block = MirrorFailure(dialog, activity, e, null)
            )
        }
    }

    private fun compressVideo() {
        val activity = target as VideoCompressActivity
        val dialog = payload as LoadingDialog
        try {
            val uri = activity.uri
            val videoPath = uriToFile(uri).absolutePath
            val cacheDir = activity.cacheDir
            val currentTime = TimeFormats.fileNameFormat().format(Date())
            val fileName = "QNQSY-" + currentTime + "-" + activity.localMedia.fileName
            val videoPathCompressed = File(cacheDir, fileName).absolutePath

            val bitrateLevel = activity.bitratePicker().selectedLevel()
            // If no tab is selected, first() throws and the catch reports it as a compress
            // failure.
            val selectedTabIndex = activity.tabViews.first { it.isSelected }.tag as Int

            val command = FFmpegCommands.compress(
                bitrateLevel,
                selectedTabIndex,
                videoPath,
                videoPathCompressed
            )

            RxFFmpegInvoke.getInstance()
                .runCommand(command, CompressListener(activity, dialog, videoPathCompressed))
        } catch (e: Exception) {
            if (activity.lifecycleScope.isActive)
                activity.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = CompressFailure(
                        dialog,
                        activity,
                        e,
                        null
                    )
                )
        }
    }

    private fun changeVideoSpeed() {
        val activity = target as VideoSpeedActivity
        val dialog = payload as LoadingDialog
        try {
            val uri = activity.uri
            val videoPath = uriToFile(uri).absolutePath
            val cacheDir = activity.cacheDir
            val currentTime = TimeFormats.fileNameFormat().format(Date())
            val fileName =
                "QNQSY-" + currentTime + "-" + activity.localMedia.fileName
            val videoPathCompressed = File(cacheDir, fileName).absolutePath
            val videoSpeed = activity.selectedSpeed()
            val command = FFmpegCommands.speed(videoPath, videoPathCompressed, videoSpeed)
            RxFFmpegInvoke.getInstance()
                .runCommand(command, SpeedListener(activity, dialog, videoPathCompressed))
        } catch (e: Exception) {
            if (activity.lifecycleScope.isActive) activity.lifecycleScope.launch(
                Dispatchers.Main,
                block = SpeedFailure(dialog, activity, e, null)
            )
        }
    }

    /**
     * mode selects the branch in run(). target and payload are cast to the types that branch
     * expects, so a mismatch throws ClassCastException there.
     */
    constructor(operation: Any?, mode: Int, payload: Any?) {
        this.mode = mode
        target = operation
        this.payload = payload
    }

    /**
     * Behaves as mode 22, with the runnable as payload and the executor as target.
     */
    constructor(presentation: Runnable?, operation: SerialTransactionExecutor?) {
        mode = 22
        payload = presentation
        target = operation
    }

    /**
     * Any mode without its own branch, including 4, runs changeVideoSpeed.
     */
    override fun run() {
        when (mode) {
            0 -> {
                val executor = target as SerialTaskExecutor
                val command = payload as Runnable
                try {
                    command.run()
                } finally {
                    // scheduleNext runs in finally so the queue keeps draining even when a command
                    // throws.
                    executor.scheduleNext()
                }
            }

            1 -> {
                val marker = target as ViewTagMarker
                val views = payload as Array<View>
                // A key of -1 means that tag is not used. The time tag is set before the reset, so
                // if both keys are equal the tag ends up null.
                if (marker.timeTagKey != -1) {
                    for (view in views) {
                        view.setTag(marker.timeTagKey, System.nanoTime())
                    }
                }
                if (marker.resetTagKey != -1) {
                    for (view in views) {
                        view.setTag(marker.resetTagKey, null)
                    }
                }
            }

            2 -> (target as FontLoadCallback).onFontLoaded(payload as Typeface)

            3 -> {
                val transitionInfo = target as TransitionInfo
                val operation = payload as SpecialEffectsOperation
                transitionInfo.completeSpecialEffect()
                if (FragmentDebug.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation $operation has completed")
                }
            }

            5 -> {
                val fragmentName = target as String?
                val violation = payload as FragmentPolicyViolation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
                // Logged first, because the throw ends this run.
                throw violation
            }

            6 -> {
                val state = target as GuardedState
                val callback = payload as StateCallback
                val current: Int
                // Only the read happens under the lock, and the callback runs after the lock is
                // released.
                synchronized(state.lock) {
                    current = state.state
                }
                callback.onState(current)
            }

            7 -> {
                val player = target as PlayerImpl
                val update = payload as PlaybackInfoUpdate
                // Each update carries the acks it settles. The update is applied only once the
                // pending count reaches zero, and the discontinuity and play-when-ready reasons
                // from earlier updates are kept until then.
                player.pendingOperationAcks -= update.operationAcks
                val remainingAcks = player.pendingOperationAcks
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason
                }
                if (remainingAcks == 0) {
                    val newTimeline = update.playbackInfo.timeline
                    // Going from a non-empty timeline to an empty one clears the masking window
                    // index and position.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val timelines = (newTimeline as PlaylistTimeline).timelines.asList()
                        // The playlist timeline must hold one child timeline per media source
                        // holder, and each holder receives the child at its own index.
                        Check.state(timelines.size == player.mediaSourceHolders.size)
                        for (i in timelines.indices) {
                            (player.mediaSourceHolders[i] as MediaSourceHolderSnapshot).timeline = timelines[i]
                        }
                    }
                    val positionDiscontinuity: Boolean
                    var windowStartPositionUs = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        // A discontinuity is reported only if the period or the start position
                        // actually differs from the currently applied info.
                        positionDiscontinuity = !(update.playbackInfo.periodId == player.playbackInfo.periodId
                                && update.playbackInfo.startPositionUs == player.playbackInfo.positionUs)
                        if (positionDiscontinuity) {
                            windowStartPositionUs =
                                if (!newTimeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                    val newInfo = update.playbackInfo
                                    val periodId = newInfo.periodId
                                    val startPositionUs = newInfo.startPositionUs
                                    val period = player.period
                                    newTimeline.getPeriodByUid(periodId.periodUid, period)
                                    // Window start is the period's start position plus the
                                    // period's offset in the window. For example, 2,000,000 µs
                                    // into a period that begins 500,000 µs into the window gives
                                    // 2,500,000 µs.
                                    startPositionUs + period.positionInWindowUs
                                } else {
                                    update.playbackInfo.startPositionUs
                                }
                        }
                    } else {
                        positionDiscontinuity = false
                    }
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        update.playbackInfo,
                        1,
                        player.pendingPlayWhenReadyChangeReason,
                        positionDiscontinuity,
                        player.pendingDiscontinuityReason,
                        windowStartPositionUs,
                        -1
                    )
                }
            }

            8 -> {
                val message = payload as PlayerMessage
                try {
                    // Entering and leaving the message's monitor waits for any thread that
                    // currently holds it before the handler runs.
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // Marked processed in finally, so this happens even when the handler
                        // throws.
                        message.markAsProcessed(true)
                    }
                } catch (e: PlaybackFailure) {
                    PlayerLog.error(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        e
                    )
                    // A PlaybackFailure from the handler is logged and rethrown unchecked on this
                    // thread.
                    throw RuntimeException(e)
                }
            }

            9 -> {
                val dispatcher = target as AudioEventDispatcher
                val decoderName = payload as String?
                val collector =
                    (dispatcher.listener as PlayerComponentListener).player.analyticsCollector as DefaultAnalytics
                val eventTime = collector.readingPeriodEventTime()
                collector.sendEvent(eventTime, 1012, DecoderReleasedEvent(eventTime, decoderName, 0))
            }

            10 -> {
                val reference = target as PreacquiredSession
                val format = payload as TrackFormat
                val manager = reference.manager
                // A session is acquired only while the manager is prepared and this reference is
                // not released. The playback looper must then be set.
                if (manager.prepareCallsCount != 0 && !reference.released) {
                    val looper = manager.playbackLooper!!
                    reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false)
                    manager.preacquiredSessions.add(reference)
                }
            }

            11 -> {
                val handler = target as PendingUriHandler
                val uri = payload as Uri
                // The flag is cleared before handling, so a schedule made from inside handle() is
                // kept.
                handler.scheduled = false
                handler.handle(uri)
            }

            12 -> {
                val listener = target as RtspMessageListener
                val lines = payload as List<String>
                val client = listener.client
                RtspClient.logMessage(client, lines)
                val statusLine = RtspUtil.STATUS_LINE
                // The start line decides the direction. A status line marks a response to one of
                // our requests, and anything else must be a request line from the server.
                val isResponse = statusLine.matcher(lines[0]).matches()
                val sender = client.messageSender
                if (isResponse) {
                    val matcher = statusLine.matcher(lines[0])
                    Check.argument(matcher.matches())
                    val status = Integer.parseInt(matcher.group(1)!!)
                    // The first empty line separates headers from body and must come after the
                    // start line. Everything after it is joined back into the body.
                    val separatorIndex = lines.indexOf("")
                    Check.argument(separatorIndex > 0)
                    val headerLines = lines.subList(1, separatorIndex)
                    val builder = HeadersBuilder()
                    builder.addAll(headerLines)
                    val headers = RtspHeaders(builder, null)
                    val body = TextJoiner.on(RtspUtil.LINE_SEPARATOR)
                        .join(lines.subList(separatorIndex + 1, lines.size))
                    val response = RtspResponse(status, headers, body)
                    val responseHeaders = response.headers
                    val cSeq = Integer.parseInt(responseHeaders.get("CSeq")!!)
                    val pendingRequests = client.pendingRequests
                    // The request is removed from the pending map before handling, so a second
                    // response with the same CSeq finds nothing and is dropped.
                    val request = pendingRequests.get(cSeq) as RtspRequest?
                    if (request != null) {
                        pendingRequests.remove(cSeq)
                        val responseStatus = response.status
                        val method = request.method
                        // Only malformed data and illegal arguments thrown while handling the
                        // response become client errors. The checks above this try are not covered
                        // by it.
                        try {
                            when (responseStatus) {
                                200 -> when (method) {
                                    1, 3, 7, 8, 9, 11, 12 -> {}
                                    2 -> {
                                        val sessionDescription = SdpParser.parse(response.body)
                                        listener.onDescribeResponse(
                                            DescribeResponse(responseHeaders, responseStatus, sessionDescription)
                                        )
                                    }

                                    4 -> {
                                        val methods = RtspUtil.parsePublicHeader(responseHeaders.get("Public"))
                                        listener.onOptionsResponse(OptionsResponse(responseStatus, methods))
                                    }

                                    5 -> listener.onPauseResponse()
                                    6 -> {
                                        val rangeValue = responseHeaders.get("Range")
                                        val range =
                                            if (rangeValue == null) RtspRange.DEFAULT else RtspRange.parse(rangeValue)
                                        // A missing or malformed RTP-Info header yields an empty
                                        // timing list instead of an error.
                                        val trackTimings = try {
                                            val rtpInfo = responseHeaders.get("RTP-Info")
                                            if (rtpInfo == null) {
                                                ArrayFixedList.EMPTY
                                            } else {
                                                TrackTiming.parseList(client.uri, rtpInfo)
                                            }
                                        } catch (e: MalformedDataException) {
                                            ArrayFixedList.EMPTY
                                        }
                                        listener.onPlayResponse(PlayResponse(responseStatus, range, trackTimings))
                                    }

                                    10 -> {
                                        val session = responseHeaders.get("Session")
                                        val transport = responseHeaders.get("Transport")
                                        // A method 10 response lacking either Session or Transport
                                        // becomes a client error through the catch below.
                                        if (session == null || transport == null) {
                                            throw MalformedDataException.create(
                                                "Missing mandatory session or transport header",
                                                null
                                            )
                                        }
                                        val sessionHeader = RtspUtil.parseSessionHeader(session)
                                        listener.onSetupResponse(SetupResponse(responseStatus, sessionHeader, transport))
                                    }

                                    else -> throw IllegalStateException()
                                }

                                // Credentials are retried at most once, because authRequested is
                                // set after the retry. A further 401, or a 401 with no user info,
                                // becomes an error.
                                401 -> if (client.userInfo != null && !client.authRequested) {
                                    val headerName = RtspHeaders.canonicalName("WWW-Authenticate")
                                    val values = responseHeaders.headerMap.valuesOf(headerName)
                                    if (values.isEmpty()) {
                                        throw MalformedDataException.create(
                                            "Missing WWW-Authenticate header in a 401 response.",
                                            null
                                        )
                                    }
                                    // stops at the first header with scheme 2
                                    for (i in 0 until values.size) {
                                        // Each header overwrites authInfo, so if no header has
                                        // scheme 2 the last one's info is used.
                                        val authInfo = RtspUtil.parseAuthHeader(values[i] as String)
                                        client.authInfo = authInfo
                                        if (authInfo.scheme == 2) {
                                            break
                                        }
                                    }
                                    sender.retryLastRequest()
                                    client.authRequested = true
                                } else {
                                    val message = RtspUtil.methodName(method) + " " + responseStatus
                                    RtspClient.dispatchError(client, RtspException(message))
                                }

                                461 -> {
                                    val message = RtspUtil.methodName(method) + " " + responseStatus
                                    // The request that drew a 461 must have carried a Transport
                                    // header.
                                    val transport = request.headers.get("Transport")!!
                                    RtspClient.dispatchError(
                                        client,
                                        if (method == 10 && !transport.contains("TCP")) {
                                            UnsupportedTransportException(message)
                                        } else {
                                            RtspException(message)
                                        }
                                    )
                                }

                                301, 302 -> {
                                    // A state of -1 is left as it is, and any other state goes
                                    // back to 0 before the redirect.
                                    if (client.state != -1) {
                                        client.state = 0
                                    }
                                    val location = responseHeaders.get("Location")
                                    if (location == null) {
                                        (client.sessionInfoListener as SessionInfoListener)
                                            .onRequestFailed("Redirection without new location.", null)
                                    } else {
                                        val uri = Uri.parse(location)
                                        // User info is split off the redirect location, so the
                                        // stored URI has none and the credentials are kept in
                                        // userInfo.
                                        client.uri = RtspUtil.removeUserInfo(uri)
                                        client.userInfo = RtspUtil.parseUserInfo(uri)
                                        val redirectUri = client.uri
                                        val sessionId = client.sessionId
                                        // The redirect is followed by sending method 2 to the new
                                        // URI with the current session id and no extra headers.
                                        sender.sendRequest(
                                            sender.buildRequest(2, sessionId, HeaderMaps.EMPTY, redirectUri)
                                        )
                                    }
                                }

                                else -> {
                                    val message = RtspUtil.methodName(method) + " " + responseStatus
                                    RtspClient.dispatchError(client, RtspException(message))
                                }
                            }
                        } catch (e: MalformedDataException) {
                            RtspClient.dispatchError(client, RtspException(e))
                        } catch (e: IllegalArgumentException) {
                            RtspClient.dispatchError(client, RtspException(e))
                        }
                    }
                } else {
                    // requests sent by the server are answered with 405
                    val matcher = RtspUtil.REQUEST_LINE.matcher(lines[0])
                    Check.argument(matcher.matches())
                    val method = RtspUtil.parseMethod(matcher.group(1)!!)
                    val uri = Uri.parse(matcher.group(2)!!)
                    val separatorIndex = lines.indexOf("")
                    Check.argument(separatorIndex > 0)
                    val headerLines = lines.subList(1, separatorIndex)
                    val builder = HeadersBuilder()
                    builder.addAll(headerLines)
                    val headers = RtspHeaders(builder, null)
                    val body = TextJoiner.on(RtspUtil.LINE_SEPARATOR)
                        .join(lines.subList(separatorIndex + 1, lines.size))
                    val cSeq = Integer.parseInt(RtspRequest(uri, method, headers, body).headers.get("CSeq")!!)
                    val owner = sender.client
                    val replyHeadersBuilder = HeadersBuilder(owner.userAgent, owner.sessionId, cSeq)
                    val response = RtspResponse(405, RtspHeaders(replyHeadersBuilder, null))
                    val responseHeaders = response.headers
                    Check.argument(responseHeaders.get("CSeq") != null)
                    val messageBuilder = FixedListBuilder()
                    val code = response.status
                    // Any status not in this table throws, but here the status is always 405.
                    val reason = when (code) {
                        200 -> "OK"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        else -> throw IllegalArgumentException()
                    }
                    messageBuilder.add(MediaUtil.formatInvariant("%s %s %s", "RTSP/1.0", code, reason))
                    val headerMap = responseHeaders.headerMap
                    val keyCache = headerMap.keyCache
                    var keySet = keyCache.keySet
                    // The header key set is built on first use and cached on the key cache for
                    // later iterations.
                    if (keySet == null) {
                        keySet = keyCache.createKeySet()
                        keyCache.keySet = keySet
                    }
                    val iterator = keySet.iterate()
                    while (iterator.hasNext()) {
                        val name = iterator.next() as String
                        val values = headerMap.valuesOf(name)
                        for (i in 0 until values.size) {
                            messageBuilder.add(MediaUtil.formatInvariant("%s: %s", name, values[i]))
                        }
                    }
                    // An empty line ends the headers before the body, matching the incoming
                    // message layout.
                    messageBuilder.add("")
                    messageBuilder.add(response.body)
                    val message = messageBuilder.build()
                    RtspClient.logMessage(owner, message)
                    owner.messageChannel.send(message)
                    // Moves the local CSeq past the server's. For example, a server CSeq of 7
                    // while the sender is at 5 makes the next request use 8, and a server CSeq of
                    // 3 leaves it at 5.
                    sender.cSeq = Math.max(sender.cSeq, cSeq + 1)
                }
            }

            13 -> {
                val period = target as ProgressiveLoaderPeriod
                val seekMap = payload as SeekMap
                // When ICY headers are present, the supplied seek map is replaced by one that
                // cannot seek.
                period.seekMap = if (period.icyHeaders == null) seekMap else UnseekableSeekMap(-9223372036854775807L)
                // If the seek map has no duration but the period already knows one, the map is
                // wrapped so that it reports the period's duration.
                if (seekMap.durationUs() == -9223372036854775807L && period.durationUs != -9223372036854775807L) {
                    period.seekMap = DurationSeekMap(period, period.seekMap)
                }
                period.durationUs = period.seekMap.durationUs()
                // A stream counts as live only when neither its length nor the seek map's duration
                // is known.
                val isLive = !period.isLengthKnown && seekMap.durationUs() == -9223372036854775807L
                period.isLive = isLive
                period.dataType = if (isLive) 7 else 1
                val durationUs = period.durationUs
                val isSeekable = seekMap.isSeekable()
                (period.listener as SourceInfoListener).onSourceInfoRefreshed(durationUs, isSeekable, period.isLive)
                // Prepare finishes at most once, so later seek maps only refresh the source info.
                if (!period.prepared) {
                    period.maybeFinishPrepare()
                }
            }

            14 -> {
                val relay = target as PeriodEventRelay
                val periodId = payload as MediaPeriodId
                relay.delegate!!
                val adGroupIndex = periodId.adGroupIndex
                throw NullPointerException()
            }

            15 -> {
                val relay = target as VideoSizeRelay
                val videoSize = payload as VideoSize
                // Throws if the listener reference has been cleared.
                val listenerRef = relay.listenerRef!!
                listenerRef.delegate.onVideoSizeChanged(videoSize)
            }

            16 -> {
                val dispatcher = target as VideoEventDispatcher
                val error = payload as Exception?
                val collector =
                    (dispatcher.listener as PlayerComponentListener).player.analyticsCollector as DefaultAnalytics
                val eventTime = collector.readingPeriodEventTime()
                collector.sendEvent(eventTime, 1030, ExceptionEvent(eventTime, error, 1))
            }

            17 -> {
                val dispatcher = target as VideoEventDispatcher
                val videoSize = payload as VideoSize?
                val player = (dispatcher.listener as PlayerComponentListener).player
                // The size is stored before listeners are notified, so they read the new value
                // from the player.
                player.videoSize = videoSize
                player.listeners.sendEvent(25, ListenerEvent(videoSize, 9))
            }

            18 -> {
                val dispatcher = target as VideoEventDispatcher
                val decoderName = payload as String?
                val collector =
                    (dispatcher.listener as PlayerComponentListener).player.analyticsCollector as DefaultAnalytics
                val eventTime = collector.readingPeriodEventTime()
                collector.sendEvent(eventTime, 1019, DecoderReleasedEvent(eventTime, decoderName, 1))
            }

            19 -> {
                val owner = target as SurfaceTextureOwner
                val texture = payload as SurfaceTexture
                val oldTexture = owner.surfaceTexture
                val oldSurface = owner.surface
                val surface = Surface(texture)
                owner.surfaceTexture = texture
                owner.surface = surface
                for (listener in owner.listeners) {
                    (listener as PlayerComponentListener).player.setVideoOutput(surface)
                }
                // The old texture and surface are released only after every player has been
                // switched to the new surface.
                oldTexture?.release()
                oldSurface?.release()
            }

            20 -> {
                val context = payload as Context
                // From API 28 the main-looper handler is created through AsyncHandlers, and
                // earlier levels use a plain Handler.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlers.create(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // The delay is 5000 plus a value in 0..999, so the write runs 5000 to 5999 ms
                // later on the main looper.
                val jitter = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ProfileWriteTask(context, 0), (jitter + 5000).toLong())
            }

            21 -> {
                val client = target as RemoteInvalidationClient
                val tables = payload as Array<String>
                val tracker = client.invalidationTracker
                // Observers get a copy of the table names, and RemoteObserver instances are
                // skipped. The loop holds the observer map lock throughout.
                val tableNames = Arrays.copyOf(tables, tables.size)
                synchronized(tracker.observerMap) {
                    for ((observer, wrapper) in tracker.observerMap) {
                        if (observer !is RemoteObserver) {
                            wrapper.notifyByTableNames(tableNames)
                        }
                    }
                }
            }

            22 -> {
                val command = payload as Runnable
                val executor = target as SerialTransactionExecutor
                try {
                    command.run()
                } finally {
                    // scheduleNext runs in finally so the queue keeps draining even when a command
                    // throws.
                    executor.scheduleNext()
                }
            }

            23 -> {
                val hub = target as ValueHub
                val value = payload
                // Must run on the main thread. The value is stored before delivery, so observers
                // that read hub.value see it.
                ThreadChecks.ensureMainThread()
                hub.value = value
                hub.observers.values.forEach(ValueDelivery(value, 2))
            }

            24 -> {
                val executor = target as DelegatingExecutor
                val command = payload as Runnable
                executor.execute(command)
            }

            25 -> compressVideo()
            26 -> mirrorVideo()
            27 -> recordVideo()
            28 -> reverseVideo()
            else -> changeVideoSpeed()
        }
    }
}
