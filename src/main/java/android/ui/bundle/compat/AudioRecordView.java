/*
 * Keeps a list of recorded microphone clips placed on a content timeline and draws each one as a
 * translucent bar scaled to the view width. startRecording opens a MediaRecorder that writes an
 * AAC file to the external cache and appends the clip, updateRecording moves its end while it
 * records, and stopRecording closes it. recorder and currentRecording are set together for the
 * length of one recording. playAt plays back the stored clip that covers a timeline position and
 * does nothing while recording. contentDuration must be set before drawing or recording, because
 * both scale against it.
 */
package android.ui.bundle.compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.media.AudioCompletionListener;
import app.media.AudioRecordInfo;

import vip.qnjx.v.R;

public class AudioRecordView extends View {

    public ArrayList<AudioRecordInfo> infos;
    public Paint paint;
    public MediaRecorder recorder;
    /**
     * The clip being recorded, or null; it is already in infos while it records.
     */
    public AudioRecordInfo currentRecording;
    public MediaPlayer player;
    /**
     * Timeline length in milliseconds, the same units as clip times; onDraw divides by it.
     */
    public long contentDuration;

    public List getInfos() {
        return infos;
    }

    public void setContentDuration(long contentDuration) {
        this.contentDuration = contentDuration;
    }

    /**
     * Every constructor calls this, so infos is never null after construction.
     */
    public final void initPaint() {
        infos = new ArrayList<>();
        paint = new Paint();
        paint.setAntiAlias(true);
        Context context = getContext();
        Resources resources = context.getResources();
        int dimension = (int) resources.getDimension(R.dimen.dp3);
        paint.setStrokeWidth(dimension / 3.0f);
        // ARGB colour: red at alpha 0x80, about half opacity.
        paint.setColor(Color.parseColor("#80FF0000"));
        paint.setStyle(Paint.Style.FILL);
    }

    public AudioRecordView(Context context) {
        super(context);
        initPaint();
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public AudioRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Time of the last accepted updateRecording call; starting at 0 lets the first call through.
     */
    public long lastUpdateTime;

    /**
     * A clip covers startTime up to startTime + (endTime - beginRecordingTime). Example: a clip at
     * 2000 that recorded from 2000 to 3500 covers 2000 to 3499, so playAt(2500) seeks 500 ms into
     * its file.
     */
    public final void playAt(long playTime) {
        if (recorder != null) {
            return;//录音进行时禁止播放音频
        }
        // A clip still playing blocks new playback; once it finishes or stopPlayRecord releases
        // it, the next call goes ahead.
        if (player != null && player.isPlaying()) {
            return;
        }
        for (AudioRecordInfo info : infos) {
            if (playTime >= info.startTime
                    && playTime < info.endTime - info.beginRecordingTime + info.startTime) {
                try {
                    player = new MediaPlayer();
                    player.setDataSource(info.path);
                    player.prepare();
                    player.seekTo((int) (playTime - info.startTime));
                    player.start();
                    player.setVolume(2, 2);
                    player.setOnCompletionListener(new AudioCompletionListener(this));
                } catch (IOException e) {
                    e.printStackTrace();
                    player.release();
                    player = null;
                }
            }
        }
    }

    /**
     * Example with contentDuration 10000: a clip starting at 7000 caps a recording from 3000 at
     * 4000 ms, while a clip from 2000 lasting 1500 ends at 3500, so starting at 3000 throws.
     */
    public final synchronized void startRecording(long startTime) {
        try {
            // Only one recording at a time; a second call while recording is ignored.
            if (currentRecording != null) {
                return;
            }
            Context context = getContext();
            File cacheDir = context.getExternalCacheDir();
            // Named from the next list size, e.g. "3.aac" when two clips exist.
            File file = new File(cacheDir, String.format("%s.aac", infos.size() + 1));
            String path = file.getAbsolutePath();
            currentRecording = new AudioRecordInfo(startTime, path);
            currentRecording.beginRecordingTime = startTime;
            currentRecording.endTime = startTime;
            // Starts as the rest of the timeline and is shrunk to the gap before the next later
            // clip.
            currentRecording.availableDuration = contentDuration - startTime;
            for (AudioRecordInfo info : infos) {
                long infoStartTime = info.startTime;
                long duration = info.endTime - info.beginRecordingTime;
                if (infoStartTime <= startTime
                        && infoStartTime + duration > startTime) {
                    throw new Exception("录音不能重叠");
                }
                if (infoStartTime > startTime
                        && currentRecording.availableDuration > infoStartTime - startTime) {
                    currentRecording.availableDuration = infoStartTime - startTime;
                }
            }
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            // Added only after start succeeds, so a failure leaves the list as it was.
            infos.add(currentRecording);
            invalidate();
        } catch (Throwable throwable) {
            // Any failure, including the overlap check, releases the recorder and clears
            // currentRecording before the same throwable is rethrown.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            currentRecording = null;
            throw rethrow(throwable);
        }
    }

    public final void stopRecording(long stopTime) {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any audio came: the file is unusable, so the clip is dropped.
                e.printStackTrace();
                if (currentRecording != null) {
                    infos.remove(currentRecording);
                    new File(currentRecording.path).delete();
                }
            }
            recorder.release();
            recorder = null;
        }
        // The final length becomes stopTime - beginRecordingTime, which onDraw and playAt use.
        if (currentRecording != null) {
            currentRecording.endTime = stopTime;
            currentRecording = null;
            invalidate();
        }
    }

    /** Stops the clip that playAt is playing, if any. */
    public final void stopPlayRecord() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Drops the last clip, unless it is still being recorded. */
    public final void undo() {
        if (currentRecording == null && !infos.isEmpty()) {
            infos.remove(infos.size() - 1);
            invalidate();
        }
    }

    /**
     * Moves the clip's end to time and redraws at most once every 33 ms, about 30 times a second.
     * The new end is stored before the length check, so the clip has already grown when this
     * throws.
     */
    public final void updateRecording(long time) throws Exception {
        if (currentRecording == null) {
            return;
        }
        //限制刷新频率
        if (System.currentTimeMillis() - lastUpdateTime < 33) {
            return;
        }
        currentRecording.endTime = time;
        invalidate();
        lastUpdateTime = System.currentTimeMillis();
        long duration = currentRecording.endTime - currentRecording
                .beginRecordingTime;
        // Example: with availableDuration 4000 from a start at 3000, time 7040 gives length 4040
        // and throws.
        if (duration > currentRecording.availableDuration) {
            throw new Exception("录音不能重叠");
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (AudioRecordInfo info : infos) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            // Left edge is startTime / contentDuration × width. Example: width 1000,
            // contentDuration 10000 and a clip at 2000 lasting 1500 give a bar from 200 to 350.
            int start = (int) (1.0f * info.startTime / contentDuration * viewWidth);
            int duration = (int) (1.0f * (info.endTime - info.beginRecordingTime)
                    / contentDuration * viewWidth);
            int end = duration + start;
            Rect rect = info.rect;
            // Each clip keeps its Rect and reuses it on later draws.
            if (rect == null) {
                info.rect = new Rect();
            }
            info.rect.set(start, 0, end, viewHeight);
            canvas.drawRect(info.rect, paint);
        }
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
