/*
 * Reads a video path and an editing action from the launching intent, plays the video in ExoPlayer
 * and shows only the option panel for that action. On a throttled button press it turns the chosen
 * options into an FFmpeg command and runs it through RxFFmpegInvoke. Each job opens a
 * LoadingDialog through showProgress, writes its result to the shared outputFile field in the
 * external cache directory and, on success, hands that file to PreviewActivity. The player's first
 * READY state does the size-dependent setup for cropping and GIF. Joining starts when a second
 * clip is picked and reopens this activity on the joined file, while the MD5 action needs no
 * FFmpeg and writes a byte copy with a counter appended.
 */
package vip.qnjx.v.module.tools;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.ui.bundle.compat.AudioRecordView;
import android.ui.bundle.compat.NumberProgressBar;
import android.ui.bundle.compat.ThumbPlayerControllerView;
import android.ui.bundle.cropper.CropImageView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;


import com.blankj.utilcode.util.EncryptUtils;
import com.orhanobut.logger.Logger;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegProgress;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import common.app.core.util.ConfirmDialog;
import app.shared.core.util.FileNameUtils;
import app.media.AudioRecordInfo;
import app.media.FileUtils;
import app.shared.core.util.LoadingDialog;
import main.app.core.utils.PermissionSettingUtils;
import app.shared.core.util.ToastUtils;

import vip.qnjx.v.R;

/**
 * One screen for every editing action passed in EXTRA_ACTION; the action picks which option panel
 * is shown and which runnable onActionClick starts. Every FFmpeg command except the join remuxes
 * is split on single spaces into arguments, so no path or filter graph may contain a space:
 * prepareInputFile copies a source whose path has one, and the filter graphs are written without
 * spaces.
 */
public class VideoEditingActivity extends EditBaseActivity {

    public static final String TAG = VideoEditingActivity.class.getSimpleName();
    /**
     * Intent keys read by prepareInputFile; the same keys are put on the intents this screen sends
     * to PreviewActivity and to itself after a join.
     */
    public static final String EXTRA_FILE = "file";
    public static final String EXTRA_ACTION = "action";

    /**
     * The nine accepted action values; prepareInputFile rejects any other, so every later switch
     * on action can assume one of these.
     */
    public static final String ACTION_TIME_CLIPPING = "action_time_clipping";
    public static final String ACTION_SIZE_CLIPPING = "action_size_clipping";
    public static final String ACTION_VIDEO_CONCAT = "action_video_concat";
    public static final String ACTION_VIDEO_REVERSE = "action_video_reverse";
    public static final String ACTION_VIDEO_SPEED = "action_video_speed";
    public static final String ACTION_VIDEO_QUALITY = "action_video_quality";
    public static final String ACTION_VIDEO_GIF = "action_video_gif";
    public static final String ACTION_VIDEO_AUDIO_MIX = "action_video_audio_mix";
    public static final String ACTION_VIDEO_MODIFY_MD5 = "action_video_modify_md5";

    /**
     * Request codes passed to the Boxing picker (256 and 257); onActivityResult uses them to
     * decide whether the picked clip goes before or after the current video.
     */
    public static final int ADD_VIDEO_START = 0x100;
    public static final int ADD_VIDEO_END = 0x101;
    public static final int DEFAULT_FLAG = 1;

    /**
     * Set once in prepareInputFile and never changed afterwards; it selects the title, the visible
     * panel and the job run by onActionClick.
     */
    public String action;

    /**
     * The input of every job; prepareInputFile may point it at a cache copy instead of the path
     * from the intent.
     */
    public File sourceFile;
    /**
     * Written by every job just before it builds its command and read again in the finish
     * callbacks, so it holds the newest result; onActionClick falls back to sourceFile while it is
     * still null.
     */
    public File outputFile;
    /**
     * Set by onActivityResult; concatRunnable replaces a null side with sourceFile, so one of the
     * two is always the video on screen.
     */
    public File leftFile;
    public File secondFile;
    public SwitchCompat reverseVideoSwitch;
    public SwitchCompat audioReverseSwitch;
    public CheckBox disableAudioCheck;
    public RadioGroup qualityGroup;
    public NumberProgressBar speedSeekBar;
    public RadioGroup gifGroup;
    public PlayerView playerView;
    public TextView actionButton;
    public ThumbPlayerControllerView thumbController;
    public CropImageView cropView;
    public SimpleExoPlayer player;
    public ProgressiveMediaSource mediaSource;
    public CheckBox recordCheck;
    /**
     * Incremented on each replaceMd5 call so that each new copy ends with different bytes than the
     * one before.
     */
    public int md5Counter;
    public TextView newMd5View;

    /**
     * Replaced by a new dialog on each showProgress call; every job callback and early return
     * dismisses whichever dialog is stored here.
     */
    public LoadingDialog progressDialog;

    /**
     * 裁剪视频尺寸
     */
    public Runnable cropRunnable = new Runnable() {
        @Override
        public void run() {
            // The video format stays null until the player has read the video track, and the crop
            // needs its size; the dialog opened by onActionClick must be closed on this early
            // return.
            Format videoFormat = player.getVideoFormat();
            if (videoFormat == null) {
                progressDialog.dismiss();
                Toast.makeText(VideoEditingActivity.this, getString(R.string.error_video_not_ready), Toast.LENGTH_SHORT).show();
                return;
            }
            // Same file name as the source, in the cache directory; deleteOnExit only marks it for
            // removal when the VM exits.
            outputFile = new File(getExternalCacheDir(), sourceFile.getName());
            outputFile.deleteOnExit();

            Rect croppedImageRect = cropView.getCropRect();
            Rect wholeImageRect = cropView.getWholeImageRect();
            // For 90 or 270 degree rotation the stored width and height are swapped so the numbers
            // match the upright picture the crop view shows, e.g. a 1920x1080 stream with rotation
            // 90 gives 1080 wide and 1920 high.
            int videoWidth = videoFormat.rotationDegrees == 90 || videoFormat.rotationDegrees == 270 ? videoFormat.height : videoFormat.width;
            int videoHeight = videoFormat.rotationDegrees == 90 || videoFormat.rotationDegrees == 270 ? videoFormat.width : videoFormat.height;
            int bitmapWidth = videoWidth;
            int bitmapHeight = videoHeight;
            // The crop rectangle is in the crop view's bitmap coordinates, so each edge is scaled
            // by the video size over the whole-image size. Example: whole 1000x500, crop left 250
            // top 100 size 500x300, video 1920x1080 gives x 480, y 216, width 960, height 648.
            int cropX = Float.valueOf(croppedImageRect.left * 1.0f / wholeImageRect.width() * bitmapWidth).intValue();
            // Offsets are kept at 1 or more, so a crop touching the left or top edge starts one
            // pixel in.
            cropX = cropX < 1 ? 1 : cropX;
            int cropY = Float.valueOf(croppedImageRect.top * 1.0f / wholeImageRect.height() * bitmapHeight).intValue();
            cropY = cropY < 1 ? 1 : cropY;
            int cropWidth = Float.valueOf(croppedImageRect.width() * 1.0f / wholeImageRect.width() * bitmapWidth).intValue();
            // Keeps the right edge at least one pixel inside the frame. Example: a full-width crop
            // on a 1920 wide video gives x 1 and width 1920, and 1 + 1920 > 1919 so width becomes
            // 1920 - 1 - 1 = 1918.
            if (cropX + cropWidth > bitmapWidth - 1) {
                cropWidth = bitmapWidth - cropX - 1;
            }
            int cropHeight = Float.valueOf(croppedImageRect.height() * 1.0f / wholeImageRect.height() * bitmapHeight).intValue();
            // Same clamp as the width, applied to the bottom edge.
            if (cropY + cropHeight > bitmapHeight - 1) {
                cropHeight = bitmapHeight - cropY - 1;
            }
            // The crop filter takes named w, h, x and y options; -y lets FFmpeg overwrite an
            // earlier result with the same name.
            String command = String.format("ffmpeg -i %s -vf crop=w=%s:h=%s:x=%s:y=%s -y %s", sourceFile.getAbsolutePath(),
                    cropWidth, cropHeight, cropX, cropY, outputFile.getAbsolutePath());
            String[] commands = command.split(" ");
            // runCommandRxJava returns a Flowable; the command starts on subscribe and reports
            // progress, finish, cancel or error to this subscriber.
            RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
                @Override
                public void onFinish() {
                    progressDialog.dismissAllowingStateLoss();
                    Intent intent = new Intent(VideoEditingActivity.this, PreviewActivity.class);
                    intent.putExtra(EXTRA_FILE, outputFile.getAbsolutePath());
                    intent.putExtra(EXTRA_ACTION, "action_video_preview");
                    // Only the thumbnail path is computed here, from a name generated out of the
                    // source path in the cache directory; this method does not write that file.
                    intent.putExtra("thumb", new File(getExternalCacheDir(),
                            FileUtils.filenameGenerate(sourceFile.getAbsolutePath(), "png")).getAbsolutePath());
                    startActivity(intent);
                    // exit is called on the shared RxFFmpegInvoke instance after a finished or
                    // failed job; the cancel callbacks do not call it.
                    RxFFmpegInvoke.getInstance().exit();
                }

                @Override
                public void onProgress(int progress, long progressTime) {
                    progressDialog.updateProgress(progress);
                }

                @Override
                public void onCancel() {
                    progressDialog.dismiss();
                    new AlertDialog.Builder(VideoEditingActivity.this).setMessage("cancel")
                            .create().show();
                }

                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    new AlertDialog.Builder(VideoEditingActivity.this).setMessage(String.format(getString(R.string.error_format), message))
                            .create().show();
                    RxFFmpegInvoke.getInstance().exit();
                }
            });
        }
    };
    /**
     * Scratch buffer and formatter handed to Util.getStringForTime so the start and duration
     * strings in clipRunnable are built without new objects.
     */
    public StringBuilder timeBuilder = new StringBuilder();
    public Formatter timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

    /**
     * 裁剪视频时长
     */
    public Runnable clipRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns early while the player has no video track yet, closing the dialog opened by
            // onActionClick.
            if (player.getVideoFormat() == null) {
                progressDialog.dismiss();
                Toast.makeText(VideoEditingActivity.this, getString(R.string.error_video_not_ready), Toast.LENGTH_SHORT).show();
                return;
            }
            outputFile = new File(getExternalCacheDir(), sourceFile.getName());
            outputFile.deleteOnExit();

            // The controller gives a start and end position in milliseconds. Example: clips
            // {65000, 95000} become start "01:05" and duration "00:30", the minute:second form
            // that getStringForTime writes below one hour.
            long[] clips = thumbController.getTimeClipping();
            String start = Util.getStringForTime(timeBuilder, timeFormatter, clips[0]);
            String duration = Util.getStringForTime(timeBuilder, timeFormatter, clips[1] - clips[0]);
            // Intermediate file in the same cache folder, reused and overwritten by every time
            // clip.
            File outPutFileFixed = new File(outputFile.getParent(), "fixed-" + outputFile.getName());
            // The first pass re-encodes the whole source with -intra, so every frame is a key
            // frame; a stream copy cut in the second pass can then start on the exact frame asked
            // for, not on the nearest earlier key frame.
            String fixCommand = String.format("ffmpeg -i %s -strict -2 -qscale 0 -intra -y %s", sourceFile.getAbsolutePath(), outPutFileFixed.getAbsolutePath());
            Flowable<RxFFmpegProgress> rxFFmpegProgressFlowable = RxFFmpegInvoke.getInstance().runCommandRxJava(fixCommand.split(" "));
            // -ss and -t before -i seek the input, and both streams are copied unchanged;
            // make_zero shifts timestamps so the clip starts at zero.
            String actionCommand = String.format("ffmpeg -ss %s -t %s -i %s -vcodec copy -acodec copy -avoid_negative_ts make_zero -y %s",
                    start, duration, outPutFileFixed.getAbsolutePath(), outputFile.getAbsolutePath());
            // Flowable.concat subscribes to the cut only after the re-encode completes, so the cut
            // always reads a finished fixed file, and onFinish fires once after both.
            Flowable.concat(rxFFmpegProgressFlowable, RxFFmpegInvoke.getInstance().runCommandRxJava(actionCommand.split(" ")))
                    .subscribe(new RxFFmpegSubscriber() {
                        int lastProgress = 0;

                        @Override
                        public void onFinish() {
                            progressDialog.dismissAllowingStateLoss();
                            Intent intent = new Intent(VideoEditingActivity.this, PreviewActivity.class);
                            intent.putExtra(EXTRA_FILE, outputFile.getAbsolutePath());
                            intent.putExtra(EXTRA_ACTION, "action_video_preview");
                            intent.putExtra("thumb", new File(getExternalCacheDir(),
                                    FileUtils.filenameGenerate(sourceFile.getAbsolutePath(), "png")).getAbsolutePath());
                            startActivity(intent);
                            RxFFmpegInvoke.getInstance().exit();
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            // Each command reports its own 0 to 100 progress, so the bar only
                            // moves forward: it holds the highest value of the first pass until
                            // the second pass goes past it.
                            if (progress > lastProgress) {
                                progressDialog.updateProgress(progress);
                                lastProgress = progress;
                            }
                        }

                        @Override
                        public void onCancel() {
                            progressDialog.dismiss();
                            new AlertDialog.Builder(VideoEditingActivity.this).setMessage("cancel")
                                    .create().show();
                        }

                        @Override
                        public void onError(String message) {
                            progressDialog.dismiss();
                            new AlertDialog.Builder(VideoEditingActivity.this).setMessage(String.format(getString(R.string.error_format), message))
                                    .create().show();
                            RxFFmpegInvoke.getInstance().exit();
                        }
                    });
        }
    };

    /**
     * 调整播放速度
     */
    public Runnable speedRunnable = new Runnable() {
        @Override
        public void run() {
            if (player.getVideoFormat() == null) {
                progressDialog.dismiss();
                Toast.makeText(VideoEditingActivity.this, getString(R.string.error_video_not_ready), Toast.LENGTH_SHORT).show();
                return;
            }
            outputFile = new File(getExternalCacheDir(), sourceFile.getName());
            outputFile.deleteOnExit();

            // Reads the same 0 to 100 slider that initSpeed uses for the live preview, and maps it
            // with the same piecewise table.
            float progression = speedSeekBar.getProgress();
            float speed;
            if (progression <= 25) {
                // 0--25 -> 0.25--0.5
                speed = 0.25f + 0.25f * (progression / 25);
            } else if (progression <= 50) {
                // 25--50 -> 0.5--1
                speed = 0.5f + 0.5f * ((progression - 25) / 25);
            } else if (progression <= 75) {
                // 50--75 -> 1--2
                speed = 1 + (progression - 50) / 25 * 1;
            } else {
                // 75--100 -> 2--4
                speed = 2 + 2 * ((progression - 75) / 25);
            }
            // setpts scales timestamps by the inverse of the speed. Example: slider 60 gives speed
            // 1 + 10/25 = 1.4, so pts is 0.714, written as "0.71".
            float pts = 1 / speed;
            // The audio tempo is split into two equal atempo stages whose product is the speed;
            // for speeds 0.25 to 4 each stage stays within 0.5 to 2, the range a single atempo
            // filter accepts in older FFmpeg builds. Speed 1.4 gives 1.18 twice, about 1.39.
            float tempo = (float) Math.sqrt(speed);
            // Locale.CHINA makes %.2f write a dot as decimal separator; a locale using a comma
            // would break the filter graph.
            String command = String.format(Locale.CHINA,
                    "ffmpeg -i %s -filter_complex [0:v]setpts=%.2f*PTS[v];[0:a]atempo=%.2f,atempo=%.2f[a] -map [v] -map [a] -y %s",
                    sourceFile.getAbsolutePath(), pts, tempo, tempo, outputFile.getAbsolutePath());
            String[] commands = command.split(" ");
            RxFFmpegInvoke.getInstance().runCommandRxJava(commands)
                    .subscribe(new RxFFmpegSubscriber() {
                        @Override
                        public void onFinish() {
                            progressDialog.dismissAllowingStateLoss();
                            Intent intent = new Intent(VideoEditingActivity.this, PreviewActivity.class);
                            intent.putExtra(EXTRA_FILE, outputFile.getAbsolutePath());
                            intent.putExtra(EXTRA_ACTION, "action_video_preview");
                            intent.putExtra("thumb", new File(getExternalCacheDir(),
                                    FileUtils.filenameGenerate(sourceFile.getAbsolutePath(), "png")).getAbsolutePath());
                            startActivity(intent);
                            RxFFmpegInvoke.getInstance().exit();
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            progressDialog.updateProgress(progress);
                        }

                        @Override
                        public void onCancel() {
                            progressDialog.dismiss();
                            new AlertDialog.Builder(VideoEditingActivity.this).setMessage("cancel")
                                    .create().show();
                        }

                        @Override
                        public void onError(String message) {
                            progressDialog.dismiss();
                            new AlertDialog.Builder(VideoEditingActivity.this).setMessage(String.format(getString(R.string.error_format), message))
                                    .create().show();
                            RxFFmpegInvoke.getInstance().exit();
                        }
                    });
        }
    };

    /**
     * 调整视频清晰度
     */
    public Runnable qualityRunnable = new Runnable() {
        @Override
        public void run() {
            Format videoFormat = player.getVideoFormat();
            if (videoFormat == null) {
                progressDialog.dismiss();
                Toast.makeText(VideoEditingActivity.this, getString(R.string.error_video_not_ready), Toast.LENGTH_SHORT).show();
                return;
            }
            outputFile = new File(getExternalCacheDir(), sourceFile.getName());
            outputFile.deleteOnExit();

            // 18 is used if no known button is checked; a higher CRF means stronger compression
            // and lower quality.
            int crf = 18;
            // The frame rate is truncated to an int before scaling. Example at 30 fps: quality_1
            // gives 15 fps and CRF 36, quality_2 gives 24 fps and CRF 28, quality_3 keeps 30 fps
            // with CRF 24.
            int frameRate = (int) videoFormat.frameRate;
            switch (qualityGroup.getCheckedRadioButtonId()) {
                case R.id.quality_1:
                    frameRate = (int) (frameRate * 0.5);
                    crf = 36;
                    break;
                case R.id.quality_2:
                    frameRate = (int) (frameRate * 0.8);
                    crf = 28;
                    break;
                case R.id.quality_3:
                    crf = 24;
                    break;
            }
            // The video is re-encoded with libx264 at the chosen rate and CRF, while -c:a copy
            // passes the audio through unchanged.
            String command = String.format(Locale.CHINA, "ffmpeg -y -i %s -b 32k -r %d -vcodec libx264 -preset veryslow -crf %d -c:a copy %s",
                    sourceFile.getAbsolutePath(), frameRate, crf, outputFile.getAbsolutePath());
            String[] commands = command.split(" ");
            RxFFmpegInvoke.getInstance().runCommandRxJava(commands)
                    .subscribe(new RxFFmpegSubscriber() {
                        @Override
                        public void onFinish() {
                            progressDialog.dismissAllowingStateLoss();
                            Intent intent = new Intent(VideoEditingActivity.this, PreviewActivity.class);
                            intent.putExtra(EXTRA_FILE, outputFile.getAbsolutePath());
                            intent.putExtra(EXTRA_ACTION, "action_video_preview");
                            intent.putExtra("thumb", new File(getExternalCacheDir(),
                                    FileUtils.filenameGenerate(sourceFile.getAbsolutePath(), "png")).getAbsolutePath());
                            startActivity(intent);
                            RxFFmpegInvoke.getInstance().exit();
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            progressDialog.updateProgress(progress);
                        }

                        @Override
                        public void onCancel() {
                            progressDialog.dismiss();
                            new AlertDialog.Builder(VideoEditingActivity.this).setMessage("cancel")
                                    .create().show();
                        }

                        @Override
                        public void onError(String message) {
                            progressDialog.dismiss();
                            new AlertDialog.Builder(VideoEditingActivity.this).setMessage(String.format(getString(R.string.error_format), message))
                                    .create().show();
                            RxFFmpegInvoke.getInstance().exit();
                        }
                    });
        }
    };

    /**
     * 生成.gif文件
     */
    public Runnable gifRunnable = new Runnable() {
        @Override
        public void run() {
            if (player.getVideoFormat() == null) {
                progressDialog.dismiss();
                Toast.makeText(VideoEditingActivity.this, getString(R.string.error_video_not_ready), Toast.LENGTH_SHORT).show();
                return;
            }
            // The output takes the source's base name with a .gif extension in the cache
            // directory.
            outputFile = new File(getExternalCacheDir(), FileNameUtils.getBaseName(sourceFile.getName()) + ".gif");
            outputFile.deleteOnExit();

            String scale;
            // Each option fixes the output width, and -1 lets FFmpeg pick the height that keeps
            // the aspect ratio; an unknown id falls back to 320 wide.
            switch (gifGroup.getCheckedRadioButtonId()) {
                case R.id.gif_1:
                    scale = "160:-1";
                    break;
                case R.id.gif_3:
                    scale = "640:-1";
                    break;
                case R.id.gif_4:
                    scale = "960:-1";
                    break;
                case R.id.gif_2:
                default:
                    scale = "320:-1";
                    break;
            }
            // The graph samples 5 frames per second, scales with lanczos, then splits the stream:
            // one copy builds a palette and the other is mapped through it, which gives the GIF
            // colours taken from the video itself.
            String command = String.format(Locale.CHINA,
                    "ffmpeg -y -i %s -vf fps=5,scale=%s:flags=lanczos,split[s0][s1];[s0]palettegen[p];[s1][p]paletteuse -preset superfast %s",
                    sourceFile.getAbsolutePath(), scale, outputFile.getAbsolutePath());
            String[] commands = command.split(" ");
            RxFFmpegInvoke.getInstance().runCommandRxJava(commands)
                    .subscribe(new RxFFmpegSubscriber() {
                        @Override
                        public void onFinish() {
                            progressDialog.dismissAllowingStateLoss();
                            Intent intent = new Intent(VideoEditingActivity.this, PreviewActivity.class);
                            intent.putExtra(EXTRA_FILE, outputFile.getAbsolutePath());
                            // A GIF is handed over as an image preview, so no thumbnail extra is
                            // sent.
                            intent.putExtra(EXTRA_ACTION, "action_image_preview");
                            startActivity(intent);
                            RxFFmpegInvoke.getInstance().exit();
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            progressDialog.updateProgress(progress);
                        }

                        @Override
                        public void onCancel() {
                            progressDialog.dismiss();
                            new AlertDialog.Builder(VideoEditingActivity.this).setMessage("cancel")
                                    .create().show();
                        }

                        @Override
                        public void onError(String message) {
                            progressDialog.dismiss();
                            new AlertDialog.Builder(VideoEditingActivity.this).setMessage(String.format(getString(R.string.error_format), message))
                                    .create().show();
                            RxFFmpegInvoke.getInstance().exit();
                        }
                    });
        }
    };

    /**
     * 拼接两段视频
     */
    public Runnable concatRunnable = new Runnable() {
        @Override
        public void run() {
            if (player.getVideoFormat() == null) {
                progressDialog.dismiss();
                Toast.makeText(VideoEditingActivity.this, getString(R.string.error_video_not_ready), Toast.LENGTH_SHORT).show();
                return;
            }
            // Only one side is set by onActivityResult; the other defaults to the current video.
            // Picking a start clip gives picked + current, picking an end clip gives current +
            // picked.
            leftFile = leftFile == null ? sourceFile : leftFile;
            secondFile = secondFile == null ? sourceFile : secondFile;
            // The output name is generated from both input names joined, with an mp4 extension.
            outputFile = new File(getExternalCacheDir(), FileUtils.filenameGenerate(leftFile.getName() + secondFile.getName(), "mp4"));
            outputFile.deleteOnExit();

            // Fixed names, so each join overwrites the transport-stream files of the previous one.
            File outFile1 = new File(outputFile.getParent(), "input1.ts");
            // Built as argument arrays rather than split strings, so a picked path with spaces
            // still reaches FFmpeg as one argument. The copy remux into MPEG-TS needs
            // h264_mp4toannexb to turn MP4-style H.264 into the Annex B form that TS carries.
            String[] command1 = {"ffmpeg", "-i", leftFile.getAbsolutePath(), "-c", "copy", "-bsf:v", "h264_mp4toannexb",
                    "-f", "mpegts", "-y", outFile1.getAbsolutePath()};
            Flowable<RxFFmpegProgress> rxFFmpegProgressFlowable1 = RxFFmpegInvoke.getInstance().runCommandRxJava(command1);

            File outFile2 = new File(outputFile.getParent(), "input2.ts");
            String[] command2 = {"ffmpeg", "-i", secondFile.getAbsolutePath(), "-c", "copy", "-bsf:v", "h264_mp4toannexb",
                    "-f", "mpegts", "-y", outFile2.getAbsolutePath()};
            Flowable<RxFFmpegProgress> rxFFmpegProgressFlowable2 = RxFFmpegInvoke.getInstance().runCommandRxJava(command2);

            // The list file for FFmpeg's concat demuxer, one "file '<path>'" line per part in play
            // order.
            File concatFile = new File(getExternalCacheDir(), "concat.txt");
            // Flowable.create runs its body only on subscribe, so inside the concat chain the list
            // is written after both remuxes have finished; it reports a single step of 100 so the
            // progress math counts it as a stage.
            Flowable<RxFFmpegProgress> rxFFmpegProgressFlowable0 = Flowable.create(e -> {
                try (FileOutputStream fileOutputStream = new FileOutputStream(concatFile)) {
                    fileOutputStream.write(String.format("file '%s'\nfile '%s'", outFile1.getAbsolutePath(), outFile2.getAbsolutePath()).getBytes());
                    fileOutputStream.flush();
                }
                e.onNext(new RxFFmpegProgress(RxFFmpegSubscriber.STATE_PROGRESS, 100, 100));
                e.onComplete();
            }, BackpressureStrategy.ERROR);

            // -safe 0 lets the concat demuxer accept the absolute paths in the list; -c copy joins
            // the parts without re-encoding.
            String actionCommand = String.format("ffmpeg -f concat -safe 0 -i %s -c copy -y %s",
                    concatFile.getAbsolutePath(), outputFile.getAbsolutePath());
            String[] commands = actionCommand.split(" ");
            Flowable<RxFFmpegProgress> rxFFmpegProgressFlowable3 = RxFFmpegInvoke.getInstance().runCommandRxJava(commands);
            // The four stages run strictly one after another: remux first part, remux second part,
            // write the list, join.
            Flowable.concat(rxFFmpegProgressFlowable1, rxFFmpegProgressFlowable2, rxFFmpegProgressFlowable0, rxFFmpegProgressFlowable3)
                    .subscribe(new RxFFmpegSubscriber() {
                        int lastProgress = 0;
                        // i counts how often progress dropped, i.e. how many new stages have
                        // begun. Example: second stage at 40 after one drop gives (100+40)/3 = 46.
                        int i = 0;

                        @Override
                        public void onFinish() {
                            progressDialog.dismissAllowingStateLoss();
                            // On success this activity is started again on the joined file with
                            // the join action, so the result becomes the new source and more clips
                            // can be added; finish closes the current instance.
                            Intent intent = new Intent(getBaseContext(), VideoEditingActivity.class);
                            intent.putExtra(EXTRA_FILE, outputFile.getAbsolutePath());
                            intent.putExtra(EXTRA_ACTION, ACTION_VIDEO_CONCAT);
                            startActivity(intent);
                            // Turning off the transition makes the restart look like a refresh of
                            // the same screen.
                            overridePendingTransition(0, 0);
                            finish();
                            RxFFmpegInvoke.getInstance().exit();
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            // Negative progress values are ignored so they neither count as a
                            // stage change nor move the bar.
                            if (progress < 0) {
                                return;
                            }
                            if (progress < lastProgress) {
                                i++;
                            }
                            lastProgress = progress;
                            float total = (i * 100 + progress) / 3f;
                            progressDialog.updateProgress(total);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(String message) {
                            progressDialog.dismiss();
                            new AlertDialog.Builder(VideoEditingActivity.this).setMessage(String.format(getString(R.string.error_format), message))
                                    .create().show();
                        }
                    });
        }
    };

    /**
     * 视频倒放
     */
    public Runnable reverseRunnable = new Runnable() {
        @Override
        public void run() {
            if (player.getVideoFormat() == null) {
                progressDialog.dismiss();
                Toast.makeText(VideoEditingActivity.this, getString(R.string.error_video_not_ready), Toast.LENGTH_SHORT).show();
                return;
            }
            outputFile = new File(getExternalCacheDir(), sourceFile.getName());
            outputFile.deleteOnExit();

            // The command is picked from the three controls; with audio disabled only the video
            // switch matters, and otherwise each on or off pair of the two switches has its own
            // command.
            String commandFormat = "";
            // With audio disabled, either only the reversed video stream is mapped or the video is
            // copied with -an; both outputs have no audio.
            if (disableAudioCheck.isChecked()) {
                if (reverseVideoSwitch.isChecked()) {
                    commandFormat = "ffmpeg -i %s -filter_complex [0:v]reverse[v] -map [v] -preset superfast -y %s";
                } else {
                    commandFormat = "fmpeg -i %s -c copy -an -y %s";
                }
            } else {
                if (reverseVideoSwitch.isChecked() && audioReverseSwitch.isChecked()) {
                    commandFormat = "ffmpeg -i %s -vf reverse -af areverse -preset superfast -y %s";
                }
                if (reverseVideoSwitch.isChecked() && !audioReverseSwitch.isChecked()) {
                    commandFormat = "ffmpeg -i %s -vf reverse -y %s";
                }
                if (!reverseVideoSwitch.isChecked() && audioReverseSwitch.isChecked()) {
                    commandFormat = "ffmpeg -i %s -map 0 -c:v copy -af areverse -y %s";
                }
                // Nothing would change, so the job stops here and closes the dialog; runOnUiThread
                // runs the lambda at once because this runnable already runs on the UI thread.
                if (!reverseVideoSwitch.isChecked() && !audioReverseSwitch.isChecked()) {
                    runOnUiThread(() -> {
                        progressDialog.dismiss();
                        Toast.makeText(VideoEditingActivity.this, "视频无变化", Toast.LENGTH_SHORT).show();
                    });
                    return;
                }
            }
            // Every format string above has two %s slots, source then output.
            String command = String.format(commandFormat, sourceFile.getAbsolutePath(), outputFile.getAbsolutePath());
            String[] commands = command.split(" ");
            RxFFmpegInvoke.getInstance().runCommandRxJava(commands)
                    .subscribe(new RxFFmpegSubscriber() {
                        @Override
                        public void onFinish() {
                            progressDialog.dismissAllowingStateLoss();
                            Intent intent = new Intent(VideoEditingActivity.this, PreviewActivity.class);
                            intent.putExtra(EXTRA_FILE, outputFile.getAbsolutePath());
                            intent.putExtra(EXTRA_ACTION, "action_video_preview");
                            startActivity(intent);
                            RxFFmpegInvoke.getInstance().exit();
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            progressDialog.updateProgress(progress);
                        }

                        @Override
                        public void onCancel() {
                            progressDialog.dismiss();
                            new AlertDialog.Builder(VideoEditingActivity.this).setMessage("cancel")
                                    .create().show();
                        }

                        @Override
                        public void onError(String message) {
                            progressDialog.dismiss();
                            new AlertDialog.Builder(VideoEditingActivity.this).setMessage(String.format(getString(R.string.error_format), message))
                                    .create().show();
                            RxFFmpegInvoke.getInstance().exit();
                        }
                    });
        }
    };

    /**
     * 播放器首次就绪后执行
     */
    public Runnable previewRunnable = new PlayerReadyRunnable(this);

    /**
     * 视频混音
     */
    public Runnable audioMixRunnable = new Runnable() {
        @Override
        public void run() {
            // The output keeps the source name in the cache directory; this job has no null-format
            // check before building its command.
            outputFile = new File(getExternalCacheDir(), sourceFile.getName());
            outputFile.deleteOnExit();
            // The recordings made while the video played come from this view, each with a file
            // path and an offset.
            AudioRecordView audioRecordView = findViewById(R.id.audio_mix_view);
            StringBuilder inputStringBuilder = new StringBuilder();
            StringBuilder mapStringBuilder = new StringBuilder();
            StringBuilder amixStringBuilder = new StringBuilder();
            // FFmpeg input 0 is the source video, so recordings are numbered from 1 and each label
            // [aN] matches input N.
            int idx = 1;
            for (AudioRecordInfo audioMixInfo : (List<AudioRecordInfo>) audioRecordView.getInfos()) {
                Logger.json(new Gson().toJson(audioMixInfo));
                // Adds one extra input per recording, in the same order as the labels below.
                inputStringBuilder.append(" -i ").append(audioMixInfo.getPath());
                // Each recording is doubled in volume and delayed by its offset in milliseconds on
                // both channels. Example: offset 1000 for input 1 adds
                // ";[1:a]volume=2,adelay=1000|1000[a1]".
                mapStringBuilder.append(";[").append(idx).append(":a]volume=2,adelay=")
                        .append(audioMixInfo.getOffset())
                        .append("|")
                        .append(audioMixInfo.getOffset())
                        .append("[a")
                        .append(idx)
                        .append("]");
                // Collects the labels that are fed into amix after [a0].
                amixStringBuilder.append("[a")
                        .append(idx)
                        .append("]");
                idx++;
            }
            // This switch decides whether the original soundtrack is kept: checked gives volume 1,
            // unchecked gives volume 0, so input 0 still sets the length but is silent.
            CompoundButton audioCheckBox = findViewById(R.id.checkbox_audio_hold);
            // Example with two recordings at 1000 and 5000 ms and the switch on:
            // "[0:a]volume=1[a0];[1:a]volume=2,adelay=1000|1000[a1];[2:a]volume=2,adelay=5000|5000[a2];[a0][a1][a2]amix=inputs=3:duration=first[aout]".
            // duration=first makes the mix as long as the source audio, and the video stream from
            // input 0 is copied unchanged.
            String command = String.format(Locale.CHINA, "ffmpeg -i %s%s -filter_complex [0:a]volume=%d[a0]%s;[a0]%samix=inputs=%d:duration=first[aout] -map [aout] -ac 2 -c:v copy -map 0:v:0 -y %s",
                    sourceFile.getAbsolutePath(), inputStringBuilder, audioCheckBox.isChecked() ? 1 : 0, mapStringBuilder, amixStringBuilder, audioRecordView.getInfos().size() + 1,
                    outputFile.getAbsolutePath());
            String[] commands = command.split(" ");
            RxFFmpegInvoke.getInstance().runCommandRxJava(commands)
                    .subscribe(new RxFFmpegSubscriber() {
                        @Override
                        public void onFinish() {
                            progressDialog.dismissAllowingStateLoss();
                            Intent intent = new Intent(VideoEditingActivity.this, PreviewActivity.class);
                            intent.putExtra(EXTRA_FILE, outputFile.getAbsolutePath());
                            intent.putExtra(EXTRA_ACTION, "action_video_preview");
                            startActivity(intent);
                            RxFFmpegInvoke.getInstance().exit();
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            progressDialog.updateProgress(progress);
                        }

                        @Override
                        public void onCancel() {
                            progressDialog.dismiss();
                            new AlertDialog.Builder(VideoEditingActivity.this).setMessage("cancel")
                                    .create().show();
                        }

                        @Override
                        public void onError(String message) {
                            progressDialog.dismiss();
                            new AlertDialog.Builder(VideoEditingActivity.this).setMessage(String.format(getString(R.string.error_format), message))
                                    .create().show();
                            RxFFmpegInvoke.getInstance().exit();
                        }
                    });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editing);
        // On a bad intent the screen stays blank behind the dialog and player remains null, which
        // is why the lifecycle methods check player before use.
        if (!prepareInputFile()) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.error_file_cannot_read)).create().show();
            return;
        }
        // cropView is looked up before initPlayer because the surface-size listener writes into
        // it.
        cropView = findViewById(R.id.image_crop);
        playerView = findViewById(R.id.player);
        playerView.setControllerAutoShow(false);
        thumbController = findViewById(R.id.thumb_controller);
        actionButton = findViewById(R.id.btn_action);
        setupToolbar(findViewById(R.id.toolbar));
        setupActionButton(actionButton);
        // initPlayer must run before initAudioMix, which pauses the player and sets its volume;
        // each later init returns at once unless its action matches, so only one panel is set up.
        initPlayer();
        initSizeClipping();
        initReverse();
        initConcat();
        initSpeed();
        initQuality();
        initGif();
        initAudioMix();
        initMd5();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // player is null when onCreate returned early.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Pausing here makes onIsPlayingChanged stop any recording in the mix panel.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 16 is the same code as the 0x10 used by requestRecordPermission.
        if (requestCode == 16) {
            // -1 is PackageManager.PERMISSION_DENIED; on denial recording is disabled and the
            // dialog offers another request or leaves the screen.
            if (grantResults.length <= 0 || grantResults[0] == -1) {
                findViewById(R.id.btn_record).setEnabled(false);
                new ConfirmDialog(this).setTitle("温馨提示")
                        .setMessage("需要麦克风权限才能录音")
                        .showMessageCenter()
                        .setPositiveButton("立即授权", (view) -> requestRecordPermission(false))
                        .setNegativeButton("取消", (view) -> finish())
                        .show();
            } else {
                findViewById(R.id.btn_record).setEnabled(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            // Each resume prepares again with position and state reset and seeks to the start, so
            // returning from a preview replays from zero; the one-time ready handling in
            // initPlayer does not run again because its flag stays set.
            player.prepare(mediaSource, true, true);
            player.seekTo(0);
        }
    }

    private boolean prepareInputFile() {
        // Without extras there is neither action nor file, so onCreate shows the read error.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return false;
        }
        action = bundle.getString(EXTRA_ACTION);
        // Any action outside the nine known values is rejected here, so later switches never see
        // an unknown or null action.
        if (!ACTION_TIME_CLIPPING.equals(action) && !ACTION_SIZE_CLIPPING.equals(action)
                && !ACTION_VIDEO_CONCAT.equals(action)
                && !ACTION_VIDEO_REVERSE.equals(action)
                && !ACTION_VIDEO_SPEED.equals(action)
                && !ACTION_VIDEO_QUALITY.equals(action)
                && !ACTION_VIDEO_GIF.equals(action)
                && !ACTION_VIDEO_AUDIO_MIX.equals(action)
                && !ACTION_VIDEO_MODIFY_MD5.equals(action)) {
            return false;
        }
        String file = bundle.getString(EXTRA_FILE);
        if (TextUtils.isEmpty(file)) {
            return false;
        }
        sourceFile = new File(file);
        // FFmpeg commands are split on spaces, so a source path containing one is replaced by a
        // copy in cache/origin.
        if (sourceFile.getAbsolutePath().contains(" ")) {
            // The copy is named by FileUtils.filenameGenerate from the full original path and
            // keeps the original extension.
            File fixFile = new File(getExternalCacheDir() + "/origin/", FileUtils.filenameGenerate(sourceFile.getAbsolutePath(), FileNameUtils.getExtension(sourceFile.getName())));
            try {
                fixFile.getParentFile().mkdirs();
                // An existing copy with that name is reused instead of being copied again.
                if (fixFile.exists()) {
                    sourceFile = fixFile;
                    return true;
                }
                // A failed copy leaves sourceFile on the original path and returns false, which
                // onCreate reports as an unreadable file.
                FileUtils.copy(sourceFile, fixFile);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.error_file_cannot_read), Toast.LENGTH_SHORT).show();
                return false;
            }
            sourceFile = fixFile;
        }
        return true;
    }

    private void setupToolbar(Toolbar toolbar) {
        TextView titleView = findViewById(R.id.title);
        // The title lives in a separate TextView, and the action bar's own title is hidden below.
        switch (this.action) {
            case ACTION_TIME_CLIPPING:
                titleView.setText(getText(R.string.video_time_clipping));
                break;
            case ACTION_SIZE_CLIPPING:
                titleView.setText(getText(R.string.video_size_clipping));
                break;
            case ACTION_VIDEO_CONCAT:
                titleView.setText(getText(R.string.video_concat));
                break;
            case ACTION_VIDEO_REVERSE:
                titleView.setText(R.string.video_reverse);
                break;
            case ACTION_VIDEO_SPEED:
                titleView.setText(R.string.video_speed);
                break;
            case ACTION_VIDEO_QUALITY:
                titleView.setText(R.string.video_quality);
                break;
            case ACTION_VIDEO_GIF:
                titleView.setText(R.string.video_gif);
                break;
            case ACTION_VIDEO_AUDIO_MIX:
                titleView.setText(R.string.video_audio_mix);
                break;
            case ACTION_VIDEO_MODIFY_MD5:
                titleView.setText(R.string.modify_md5);
                break;
        }
        // After setSupportActionBar the action bar is the toolbar, so getSupportActionBar returns
        // it here.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    private void setupActionButton(TextView actionButton) {
        // throttleFirst lets one click through and drops the rest for one second, so a double tap
        // does not start two jobs.
        RxView
                .clicks(actionButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onActionClick(actionButton);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        actionButton.setVisibility(View.VISIBLE);
        // The MD5 action only forwards the prepared copy, so its button says next instead of
        // preview.
        if (ACTION_VIDEO_MODIFY_MD5.equals(action)) {
            actionButton.setText(R.string.next);
        } else {
            actionButton.setText(R.string.preview);
        }
    }

    private void initPlayer() {
        playerView.setVisibility(View.VISIBLE);
        thumbController.setVisibility(View.VISIBLE);
        // The player is built once per activity and released in onDestroy.
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setKeepContentOnPlayerReset(true);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter);
        Uri mediaUri = Uri.fromFile(sourceFile);
        // The source is kept in a field so onResume can prepare the same media again.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaUri);
        this.mediaSource = mediaSource;
        player.prepare(mediaSource);
        playerView.setPlayer(player);
        thumbController.setPlayer(player);
        playerView.setUseController(false);
        player.setPlayWhenReady(true);
        playerView.setControllerAutoShow(true);
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerHideDuringAds(false);
        playerView.setControllerShowTimeoutMs(60 * 60 * 1000);
        // The crop view needs a bitmap the size of the video surface so that its crop rectangle
        // and whole-image rectangle can be scaled onto the video in cropRunnable.
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
                // Bitmap.createBitmap throws on a zero width, which the surface can report before
                // it is laid out.
                if (width <= 0) {
                    return;
                }
                if (cropView != null) {
                    // An empty ARGB bitmap of the surface size, e.g. 1080x607; only its size
                    // matters, the video itself shows through from the player view.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    cropView.setImageBitmap(bitmap);
                }
            }
        });
        player.addListener(new Player.EventListener() {
            // Set on the first STATE_READY so the size-dependent setup below runs once per
            // activity.
            private boolean sizeHandled;

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Recording is tied to playback only in the mix panel.
                if (ACTION_VIDEO_AUDIO_MIX.equals(action)) {
                    AudioRecordView audioRecordView = findViewById(R.id.audio_mix_view);
                    // Playback starting with record checked begins a recording at the current
                    // video position; a failure stops it, pauses and unchecks record, and shows
                    // the error text.
                    if (isPlaying && recordCheck.isChecked()) {
                        try {
                            audioRecordView.startRecording(player.getCurrentPosition());
                        } catch (Exception e) {
                            audioRecordView.stopRecording(player.getCurrentPosition());
                            player.setPlayWhenReady(false);
                            recordCheck.setChecked(false);
                            Toast.makeText(VideoEditingActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Any pause ends both playback of recordings and the current recording, and
                    // unchecks record so the next press starts fresh.
                    if (!isPlaying) {
                        audioRecordView.stopPlayRecord();
                        audioRecordView.stopRecording(player.getCurrentPosition());
                        recordCheck.setChecked(false);
                    }
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Later state changes, including those after onResume prepares again, are ignored
                // once the first ready state was handled.
                if (this.sizeHandled) {
                    return;
                }
                if (playbackState == Player.STATE_READY) {
                    this.sizeHandled = true;
                } else {
                    return;
                }
                Format videoFormat = player.getVideoFormat();
                // Same rotation swap as in cropRunnable, so width and height describe the upright
                // picture.
                int width = videoFormat.rotationDegrees == 90 || videoFormat.rotationDegrees == 270 ? videoFormat.height : videoFormat.width;
                int height = videoFormat.rotationDegrees == 90 || videoFormat.rotationDegrees == 270 ? videoFormat.width : videoFormat.height;
                float ratio = (width * 1f) / height;
                float pWidth;
                float pHeight;
                if (ratio > 1) {
                    pWidth = playerView.getWidth();
                    pHeight = playerView.getWidth() / ratio;
                } else {
                    pHeight = playerView.getHeight();
                    pWidth = playerView.getHeight() * ratio;
                }
                // For size clipping the crop overlay is shown over the playing video, with auto
                // zoom off and no minimum crop size.
                if (ACTION_SIZE_CLIPPING.equals(action)) {
                    cropView.setAutoZoomEnabled(false);
                    cropView.setBackgroundColor(Color.TRANSPARENT);
                    cropView.setVisibility(View.VISIBLE);
                    cropView.setOverlayShadowReverse(false);
                    cropView.setMinCropResultSize(0, 0);
                }
                if (ACTION_VIDEO_GIF.equals(action)) {
                    // Larger GIF widths are only offered when the video is at least that wide, so
                    // the GIF is not scaled up past the source; 160 is always shown.
                    if (width >= 320) {
                        gifGroup.findViewById(R.id.gif_2).setVisibility(View.VISIBLE);
                    }
                    if (width >= 640) {
                        gifGroup.findViewById(R.id.gif_3).setVisibility(View.VISIBLE);
                    }
                    if (width >= 940) {
                        gifGroup.findViewById(R.id.gif_4).setVisibility(View.VISIBLE);
                    }
                    // 2 * 60 * 1000 is 120000 ms; longer videos stop playback and the only button
                    // closes the screen.
                    if (player.getContentDuration() > 2 * 60 * 1000) {
                        player.setPlayWhenReady(false);
                        new ConfirmDialog(VideoEditingActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("视频超过2分钟，不适合转GIF，请先裁剪时长")
                                .setPositiveButton("知道了", (view) -> finish())
                                .show();
                        return;
                    }
                }
                // Runs the player-ready runnable once, after the size setup and unless the GIF
                // length check returned first.
                runOnUiThread(previewRunnable);
            }
        });
    }

    public void onActionClick(View view) {
        // Opens the dialog and pauses the player before any job starts; every job and shortcut
        // below must dismiss this dialog.
        showProgress();
        switch (action) {
            case ACTION_TIME_CLIPPING:
                runOnUiThread(clipRunnable);
                break;
            case ACTION_SIZE_CLIPPING:
                runOnUiThread(cropRunnable);
                break;
            case ACTION_VIDEO_CONCAT:
            // These two actions run no FFmpeg job here: a join already produced its file and MD5
            // already wrote its copy, so the button just opens the preview.
            case ACTION_VIDEO_MODIFY_MD5:
                progressDialog.dismiss();
                Intent intent = new Intent(this, PreviewActivity.class);
                // Falls back to the source when nothing has been produced yet, e.g. a join screen
                // where no second clip was picked.
                intent.putExtra(EXTRA_FILE, (outputFile == null ? sourceFile : outputFile).getAbsolutePath());
                intent.putExtra(EXTRA_ACTION, "action_video_preview");
                intent.putExtra("thumb", new File(getExternalCacheDir(),
                        FileUtils.filenameGenerate(sourceFile.getAbsolutePath(), "png")).getAbsolutePath());
                startActivity(intent);
                break;
            case ACTION_VIDEO_REVERSE:
                runOnUiThread(reverseRunnable);
                break;
            case ACTION_VIDEO_SPEED:
                runOnUiThread(speedRunnable);
                break;
            case ACTION_VIDEO_QUALITY:
                runOnUiThread(qualityRunnable);
                break;
            case ACTION_VIDEO_GIF:
                runOnUiThread(gifRunnable);
                break;
            case ACTION_VIDEO_AUDIO_MIX:
                runOnUiThread(audioMixRunnable);
                break;
        }
    }

    public void showProgress() {
        // A fresh dialog each call; the field is overwritten, so the runnables always dismiss the
        // newest one.
        progressDialog = new LoadingDialog(this, getString(R.string.video_converting_tip)).show();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    private void initSizeClipping() {
        if (!ACTION_SIZE_CLIPPING.equals(action)) {
            return;
        }
        // Each button fixes the crop frame's width-to-height ratio; aspect_ratio_1 frees it.
        RadioGroup radioGroup = findViewById(R.id.aspect_ratio);
        radioGroup.setVisibility(View.VISIBLE);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.aspect_ratio_2:
                    cropView.setAspectRatio(1, 1);
                    break;
                case R.id.aspect_ratio_3:
                    cropView.setAspectRatio(3, 4);
                    break;
                case R.id.aspect_ratio_4:
                    cropView.setAspectRatio(4, 3);
                    break;
                case R.id.aspect_ratio_1:
                    cropView.clearAspectRatio();
                    break;
                default:
                    break;
            }
        });
    }

    private void initReverse() {
        if (!ACTION_VIDEO_REVERSE.equals(action)) {
            return;
        }
        // The reverse panel's three controls are kept in fields for reverseRunnable to read.
        findViewById(R.id.reverse_option).setVisibility(View.VISIBLE);
        reverseVideoSwitch = findViewById(R.id.video_reverse);
        audioReverseSwitch = findViewById(R.id.audio_reverse);
        disableAudioCheck = findViewById(R.id.audio_disable);
    }

    private void initConcat() {
        if (!ACTION_VIDEO_CONCAT.equals(action)) {
            return;
        }
        View selectStart = findViewById(R.id.btn_add_left);
        View selectEnd = findViewById(R.id.btn_add_right);
        selectStart.setVisibility(View.VISIBLE);
        selectEnd.setVisibility(View.VISIBLE);
        // Both buttons open the Boxing picker in video mode; the picked path comes back through
        // onActivityResult with the side's request code.
        selectStart.setOnClickListener(x -> Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO))
                .withIntent(this, BoxingActivity.class)
                .start(this, ADD_VIDEO_START)
        );
        selectEnd.setOnClickListener(x -> Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO))
                .withIntent(this, BoxingActivity.class)
                .start(this, ADD_VIDEO_END)
        );
    }

    private void initSpeed() {
        if (!ACTION_VIDEO_SPEED.equals(action)) {
            return;
        }
        speedSeekBar = findViewById(R.id.speed_seek);
        findViewById(R.id.speed_layout).setVisibility(View.VISIBLE);
        // Previews the speed live with the same piecewise mapping as speedRunnable. Example: 90
        // gives 2 + 2 * 15 / 25 = 3.2.
        speedSeekBar.setOnProgressBarListener((progress, max) -> {
            float progression = progress;
            float speed;
            if (progression <= 25) {
                // 0--25 -> 0.25--0.5
                speed = 0.25f + 0.25f * (progression / 25);
            } else if (progression <= 50) {
                // 25--50 -> 0.5--1
                speed = 0.5f + 0.5f * ((progression - 25) / 25);
            } else if (progression <= 75) {
                // 50--75 -> 1--2
                speed = 1 + (progression - 50) / 25 * 1;
            } else {
                // 75--100 -> 2--4
                speed = 2 + 2 * ((progression - 75) / 25);
            }
            if (player != null) {
                // The second argument is pitch, held at 1 so the preview does not raise or lower
                // the voice.
                PlaybackParameters paramters = new PlaybackParameters(speed, 1f);
                player.setPlaybackParameters(paramters);
            }
        });
    }

    private void initQuality() {
        if (!ACTION_VIDEO_QUALITY.equals(action)) {
            return;
        }
        qualityGroup = findViewById(R.id.quality);
        qualityGroup.setVisibility(View.VISIBLE);
        // Preselects the middle option, 0.8 times the frame rate with CRF 28.
        qualityGroup.check(R.id.quality_2);
    }

    private void initGif() {
        if (!ACTION_VIDEO_GIF.equals(action)) {
            return;
        }
        gifGroup = findViewById(R.id.gif);
        gifGroup.setVisibility(View.VISIBLE);
        // Preselects the smallest width, the only option always visible.
        gifGroup.check(R.id.gif_1);
    }

    private void initAudioMix() {
        if (!ACTION_VIDEO_AUDIO_MIX.equals(action)) {
            return;
        }
        // Mixing starts paused so recording only begins when the user asks for it.
        player.setPlayWhenReady(false);
        findViewById(R.id.audio_record_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.record_undo).setOnClickListener(this::undoAudioRecord);

        thumbController.setupAudioRecordView();
        recordCheck = findViewById(R.id.btn_record);
        recordCheck.setOnCheckedChangeListener(this::onRecordToggled);
        SwitchCompat audioSwitch = findViewById(R.id.checkbox_audio_hold);
        audioSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Mutes or restores the original soundtrack in the preview, matching the
                    // volume the mix command will use.
                    player.setVolume(1f);
                } else {
                    player.setVolume(0);
                }
            }
        });
        // Recording needs the microphone; the first request skips the rationale check.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestRecordPermission(true);
        }
    }

    private void requestRecordPermission(boolean positive) {
        // On a retry where the system no longer shows the permission prompt, the user is sent to
        // the app's system settings instead, and the screen closes either way.
        if (!positive && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            new ConfirmDialog(this).setTitle("温馨提示")
                    .setMessage("请前往系统设置授权此应用使用麦克风权限")
                    .setPositiveButton("立即设置", (view -> {
                        PermissionSettingUtils.toSystemSetting(this);
                        finish();
                    }))
                    .setNegativeButton("取消", view -> finish())
                    .show();
        } else {
            // 0x10 is 16, the code handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0x10);
        }
    }

    private void undoAudioRecord(View view) {
        AudioRecordView audioRecordView = findViewById(R.id.audio_mix_view);
        // The running recording is stopped and playback paused before undo, so undo never removes
        // a recording that is still being written.
        audioRecordView.stopRecording(player.getCurrentPosition());
        player.setPlayWhenReady(false);
        recordCheck.setChecked(false);
        audioRecordView.undo();
    }

    private void onRecordToggled(CompoundButton btn, boolean checked) {
        // If the video is already playing, recording starts now; otherwise playback is started and
        // onIsPlayingChanged starts the recording because record is checked.
        if (checked) {
            if (player.isPlaying()) {
                AudioRecordView audioRecordView = findViewById(R.id.audio_mix_view);
                try {
                    audioRecordView.startRecording(player.getCurrentPosition());
                } catch (Exception e) {
                    audioRecordView.stopRecording(player.getCurrentPosition());
                    player.setPlayWhenReady(false);
                    recordCheck.setChecked(false);
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                player.setPlayWhenReady(true);
            }
        } else {
            // Unchecking pauses, and the resulting onIsPlayingChanged(false) stops the recording.
            player.setPlayWhenReady(false);
        }
    }

    private void initMd5() {
        if (!ACTION_VIDEO_MODIFY_MD5.equals(action)) {
            return;
        }
        View md5View = findViewById(R.id.modify_md5);
        md5View.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_new_md5_question).setOnClickListener(x -> {
            new ConfirmDialog(this).setTitle("修改MD5后就是原创视频了吗？")
                    .setMessage("不是的，修改MD5只是其中一个步骤。因为视频平台是从多方面进行判断是否为原创视频的，例如MD5是否一致、画面相似度、音频相似度等。")
                    .setPositiveButton("我知道了", null)
                    .show(true);
        });
        TextView oldMd5View = findViewById(R.id.tv_old_md5);
        // The source's MD5 is shown lower case and struck through as the old value.
        oldMd5View.setText(EncryptUtils.encryptMD5File2String(sourceFile).toLowerCase());
        oldMd5View.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        newMd5View = findViewById(R.id.tv_new_md5);
        findViewById(R.id.btn_new_md5).setOnClickListener(this::replaceMd5);
        // A first modified copy is written as soon as the panel opens, so the next button already
        // has a file to preview.
        replaceMd5(null);
    }

    private void replaceMd5(View view) {
        // Each press overwrites the same cache file with the source name.
        outputFile = new File(getExternalCacheDir(), sourceFile.getName());
        outputFile.deleteOnExit();
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1 KB blocks and stops early if the thread is interrupted.
            while ((len = in.read(buffer)) > 0 && !Thread.currentThread().isInterrupted()) {
                out.write(buffer, 0, len);
            }
            // appending a counter to the copy changes its MD5
            out.write(String.valueOf(md5Counter++).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.shortBottomToast(this, "修改MD5失败");
        }
        // The hash is read from whatever was written, even after a failure toast.
        newMd5View.setText(EncryptUtils.encryptMD5File2String(outputFile).toLowerCase());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, e.g. the picker was closed without a choice.
        if (resultCode == 0) {
            // request cancel else request ok
            return;
        }
        List<BaseMedia> medias = Boxing.getResult(data);
        // A successful result with no media gives an error dialog and no join.
        if (medias == null || medias.size() <= 0) {
            new AlertDialog.Builder(this).setMessage(R.string.error_resource_path_not_found)
                    .setCancelable(true)
                    .create().show();
            return;
        }
        // Only the first picked video is used.
        String path = medias.get(0).getPath();
        switch (requestCode) {
            case ADD_VIDEO_START:
                // The picked clip goes in front; clearing secondFile makes concatRunnable use the
                // current video as the second part.
                leftFile = new File(path);
                secondFile = null;
                showProgress();
                runOnUiThread(concatRunnable);
                break;
            case ADD_VIDEO_END:
                // The picked clip goes at the end; clearing leftFile makes the current video the
                // first part.
                secondFile = new File(path);
                leftFile = null;
                showProgress();
                runOnUiThread(concatRunnable);
                break;
        }
    }
}
