/*
 * Plays a picked local video in a SurfaceView and lets the user record audio segments over it,
 * marking where each segment starts on a timeline. onCreate reads the media from the intent,
 * builds the layout, wires the listeners and hands the video to a PlayerController. The surface
 * callbacks attach the SurfaceView to that player and detach it again. Recording turns on
 * isRecording and the record button's activated flag: startRecording opens a segment in
 * recordTrackView and adds a marker view, stopRecording ends it, and the delete button drops the
 * last segment together with its marker. Most methods read binding and throw if onCreate returned
 * before creating it.
 */
package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.ui.bundle.compat.AudioRecordView;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.media3.common.VideoSize;

import com.luck.picture.lib.entity.LocalMedia;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.media.BaseMediaActivity;
import app.media.BindingAdapters;
import app.media.DialogActionListener;
import app.media.MediaUris;
import app.media.MultiActionListener;
import app.media.PlayerController;
import app.media.PlayerEventListener;
import app.media.RecordActivityAction;
import app.media.ResultView;
import app.media.ScrollChangeListener;
import app.media.StartForResultContract;
import app.media.UserCancelTouchListener;
import app.media.VideoRecordBinding;
import app.media.Constants;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;

public final class VideoRecordActivity extends BaseMediaActivity implements View.OnClickListener, ResultView, SurfaceHolder.Callback {
    public static final Constants Companion = new Constants(null);

    /**
     * True while segmentContainer holds at least one marker. startRecording sets it, and the
     * delete branch of onClick recomputes it from the marker count.
     */
    public final MutableLiveData<Boolean> hasSegments = new MutableLiveData(false);
    /**
     * Keeps startRecording from opening a second segment. stopRecording clears it, and so does the
     * failure path of startRecording.
     */
    public boolean isRecording;

    public ActivityResultLauncher<Intent> mediaPickerLauncher;
    /**
     * Read only through getMediaPlayService, which throws while this is still null.
     */
    public PlayerController mediaPlayService;
    public Uri videoUri;
    /**
     * Surface size stored on the first adjustPreviewAspect call; zero for both means it has not
     * been measured yet.
     */
    public int surfaceWidth;
    public int surfaceHeight;

    /**
     * Handed to the player as progressIntervalMs in onCreate.
     */
    public final long updateIntervalMs = 16L;
    /**
     * Reset to false whenever the play/pause button is pressed.
     */
    public boolean paused;

    public VideoRecordBinding binding;

    public LocalMedia mediaExtra;

    /**
     * Resizes the SurfaceView so the video keeps its aspect ratio, with both ratios taken as
     * height over width, by shrinking the side that would overflow. Example: a 1080x1920 surface
     * (ratio about 1.78) and a 1920x1080 video (ratio 0.5625) make the video the wider one, so the
     * height becomes 1080 * 0.5625 = 607 and the width stays. When the two ratios are equal, the
     * layout params are set back unchanged.
     */
    public static final void adjustPreviewAspect(VideoRecordActivity activity, VideoSize resolution) {
        float videoRatio;
        float scaleRatioHeight;
        // Stores the surface size only once, so later calls compare against the first measured
        // size even after this method has shrunk the view.
        if (activity.surfaceWidth == 0 && activity.surfaceHeight == 0) {
            VideoRecordBinding videoRecordBinding = activity.binding;
            if (videoRecordBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                videoRecordBinding = null;
            }
            activity.surfaceWidth = videoRecordBinding.surfaceView.getWidth();
            videoRecordBinding = activity.binding;
            if (videoRecordBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                videoRecordBinding = null;
            }
            activity.surfaceHeight = videoRecordBinding.surfaceView.getHeight();
        }
        videoRatio = ((float) resolution.height) / resolution.width;
        float screenRatio = ((float) activity.surfaceHeight) / activity.surfaceWidth;
        VideoRecordBinding videoRecordBinding2 = activity.binding;
        if (videoRecordBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            videoRecordBinding2 = null;
        }
        ViewGroup.LayoutParams layoutParams = videoRecordBinding2.surfaceView.getLayoutParams();
        // Video taller than the surface: the height stays and the width becomes the view's current
        // height / videoRatio. For example, height 1920 and a 1080x2400 video (ratio about 2.22)
        // give a width of 864.
        if (videoRatio > screenRatio) {
            VideoRecordBinding videoRecordBinding3 = activity.binding;
            if (videoRecordBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                videoRecordBinding3 = null;
            }
            scaleRatioHeight = videoRecordBinding3.surfaceView.getHeight() / videoRatio;
            layoutParams.width = (int) scaleRatioHeight;
        } else if (videoRatio < screenRatio) {
            VideoRecordBinding videoRecordBinding4 = activity.binding;
            if (videoRecordBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                videoRecordBinding4 = null;
            }
            scaleRatioHeight = videoRecordBinding4.surfaceView.getWidth() * videoRatio;
            layoutParams.height = (int) scaleRatioHeight;
        }
        VideoRecordBinding videoRecordBinding5 = activity.binding;
        if (videoRecordBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            videoRecordBinding5 = null;
        }
        videoRecordBinding5.surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Opens a new audio segment at the current playback position, unless a segment is already
     * recording. If playback is paused, it is resumed and the button switches to the pause icon. A
     * marker view with the position as its tag goes into segmentContainer, and hasSegments becomes
     * true.
     */
    public static final void startRecording(VideoRecordActivity activity) {
        if (!activity.isRecording) {
            try {
                long position = activity.getMediaPlayService().getCurrentPosition();
                VideoRecordBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }
                binding.recordTrackView.startRecording(position);
                activity.isRecording = true;
                if (!activity.getMediaPlayService().isPlaying()) {
                    activity.getMediaPlayService().resume();
                    VideoRecordBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        binding2 = null;
                    }
                    binding2.playPauseButton.setImageResource(R.drawable.ic_pause_middle);
                }
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }
                binding.recordButton.setActivated(true);
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }
                ViewGroup segmentContainer = binding.segmentContainer;
                // Marker for the new segment, placed at the current playback position on the timeline
                View segIndicator = new View(activity);
                segIndicator.setBackgroundColor(activity.getColor(R.color.color80ff2d43));
                // Zero width and the parent's full height (-1 is MATCH_PARENT).
                ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(0, -1);
                // Maps the position onto the recordable span as span * position / duration,
                // multiplying before dividing. Example: a span of 800 and position 5000 of a 20000
                // duration give 200.
                int marginStart = (int) (activity.getRecordableWidth() * position / activity.getMediaPlayService().getDuration());
                VideoRecordBinding binding3 = activity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding3 = null;
                }
                // Adds the width of segmentRow's first child, the same leading part that
                // getRecordableWidth subtracts, so the marker lines up with the timeline.
                lp.setMarginStart(marginStart + binding3.segmentRow.getChildAt(0).getWidth());
                segIndicator.setLayoutParams(lp);
                segIndicator.setTag(Long.valueOf(position));
                segmentContainer.addView(segIndicator);
                activity.hasSegments.setValue(true);
            } catch (Exception e) {
                activity.isRecording = false;
                VideoRecordBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }
                binding.recordTrackView.stopRecording(activity.getMediaPlayService().getCurrentPosition());
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }
                binding.recordButton.setActivated(false);
                String message = e.getMessage();
                if (message != null) {
                    BindingAdapters.showToast(activity, message);
                }
            }
        }
    }

    /**
     * Width of segmentRow minus its first and last children, which is the span a marker can be
     * placed in. Example: a row 1000 wide with two end children 100 wide each gives 800. The row
     * needs children, or getChildAt returns null.
     */
    public final int getRecordableWidth() {
        VideoRecordBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        int width = binding.segmentRow.getWidth();
        VideoRecordBinding videoRecordBinding2 = this.binding;
        if (videoRecordBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            videoRecordBinding2 = null;
        }
        int width2 = width - videoRecordBinding2.segmentRow.getChildAt(0).getWidth();
        videoRecordBinding2 = this.binding;
        if (videoRecordBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            videoRecordBinding2 = null;
        }
        ViewGroup viewGroup = videoRecordBinding2.segmentRow;
        return width2 - viewGroup.getChildAt(viewGroup.getChildCount() - 1).getWidth();
    }

    /**
     * Ends the current segment at the current playback position and releases the record view's
     * player. It runs without checking isRecording, so the delete path calls it whether or not a
     * segment is open.
     */
    public final void stopRecording() {
        isRecording = false;
        VideoRecordBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // Stop and drop the segment preview player
        AudioRecordView recordView = binding.recordTrackView;
        MediaPlayer mediaPlayer = recordView.player;
        // A playing player is stopped before it is released. In both branches the field is then
        // nulled, so a released player is not kept.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            recordView.player.stop();
            recordView.player.release();
            recordView.player = null;
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            recordView.player = null;
        }
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.recordTrackView.stopRecording(getMediaPlayService().getCurrentPosition());
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.recordButton.setActivated(false);
    }

    /**
     * Sorts clicks by comparing the view with the bound buttons in turn: play/pause, mute, record,
     * then delete.
     */
    @Override
    public void onClick(View v) {
        VideoRecordBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        if (Intrinsics.areEqual(v, binding.playPauseButton)) {
            this.paused = false;
            if (getMediaPlayService().isPlaying()) {
                getMediaPlayService().pause();
            } else {
                getMediaPlayService().resume();
            }
        } else {
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }
            if (Intrinsics.areEqual(v, binding.muteToggle)) {
                // Selected means sound on: selected gives volume 1.0 and unselected gives 0.0, and
                // onCreate starts the toggle selected. The volume is not applied once the
                // controller is released.
                v.setSelected(!v.isSelected());
                PlayerController playerController = getMediaPlayService();
                float volume = v.isSelected() ? 1.0f : 0.0f;
                // Apply the volume to the player, which tells its listeners when it changes
                if (!playerController.released) {
                    playerController.player.setVolume(volume);
                }
            } else {
                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }
                if (Intrinsics.areEqual(v, binding.recordButton)) {
                    // An inactive record button goes through a RECORD_AUDIO permission request,
                    // with pr_record_denied_content as its message and RecordActivityAction as its
                    // action. An active button stops the current segment.
                    if (!v.isActivated()) {
                        String[] permissions = {"android.permission.RECORD_AUDIO"};
                        String string = getString(R.string.pr_record_denied_content);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        ViewSnapshot.requestPermissions(this, permissions, new RecordActivityAction(VideoRecordActivity.this), string);
                    } else {
                        stopRecording();
                    }
                } else {
                    binding = this.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        binding = null;
                    }
                    if (Intrinsics.areEqual(v, binding.deleteButton)) {
                        binding = this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            binding = null;
                        }
                        // Does nothing when there are no markers. Otherwise it stops recording,
                        // then removes the last entry of recordTrackView.infos and the last
                        // marker, so both lists must stay in the same order. invalidate redraws
                        // the track without the removed entry.
                        if (binding.segmentContainer.getChildCount() > 0) {
                            stopRecording();
                            binding = this.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                binding = null;
                            }
                            AudioRecordView recordView = binding.recordTrackView;
                            if (recordView.infos.size() > 0) {
                                ArrayList segments = recordView.infos;
                                segments.remove(segments.size() - 1);
                            }
                            recordView.invalidate();
                            binding = this.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                binding = null;
                            }
                            ViewGroup segmentContainer = binding.segmentContainer;
                            segmentContainer.removeViewAt(segmentContainer.getChildCount() - 1);
                            MutableLiveData<Boolean> observableValue = hasSegments;
                            binding = this.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                binding = null;
                            }
                            // hasSegments becomes false once the last marker is gone.
                            observableValue.setValue(binding.segmentContainer.getChildCount() > 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the screen only when the intent carries a LocalMedia under COMMON_LOCAL_MEDIA_EXTRA.
     * Without one, the method returns early, leaving binding and videoUri unset and no layout set
     * as content.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalMedia extra = (LocalMedia) getIntent().getParcelableExtra("COMMON_LOCAL_MEDIA_EXTRA");
        if (extra == null) {
            return;
        }
        mediaExtra = extra;
        videoUri = MediaUris.toUri(extra);
        // Registered here in onCreate, because the Activity Result API requires registration
        // before the activity is started.
        mediaPickerLauncher = registerForActivityResult(new StartForResultContract(), (ActivityResultCallback) new MultiActionListener(VideoRecordActivity.this, 2));
        LayoutInflater layoutInflater = getLayoutInflater();
        VideoRecordBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_video_record, null, false, null);
        // The layout's handler and presenter variables both point at this activity.
        binding.setHandler(VideoRecordActivity.this);
        binding.setPresenter(VideoRecordActivity.this);
        setContentView(binding.getRoot());
        this.binding = binding;
        ImageView ivBack = binding.toolbar.ivBack;
        Intrinsics.checkNotNullExpressionValue(ivBack, "ivBack");
        ViewSnapshot.bindBackButton(ivBack);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // Registers this activity for the surface callbacks, which attach and detach the player's
        // video output.
        binding.surfaceView.getHolder().addCallback(VideoRecordActivity.this);
        PlayerController playerController = getMediaPlayService();
        playerController.listener = new PlayerEventListener(VideoRecordActivity.this);
        playerController.progressIntervalMs = updateIntervalMs;
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.scrollView.setOnScrollChangeListener(new ScrollChangeListener(VideoRecordActivity.this, 2));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.scrollView.setOnUserCancelTouchListener(new UserCancelTouchListener(VideoRecordActivity.this));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // Starts with sound on; the mute branch of onClick toggles it.
        binding.muteToggle.setSelected(true);
        PlayerController sourceController = getMediaPlayService();
        Uri uri = videoUri;
        if (uri == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uri");
            uri = null;
        }
        // The source is set last, after the player listener, the surface callback and the scroll
        // listeners are in place.
        sourceController.setSource(this, uri);
    }

    @Override
    public final void onDestroy() {
        // Releases the player and removes the surface callback only if binding exists, since it
        // stays null when onCreate returned early. It then cleans up and exits RxFFmpegInvoke.
        super.onDestroy();
        getMediaPlayService().release();
        VideoRecordBinding videoRecordBinding = this.binding;
        if (videoRecordBinding != null) {
            videoRecordBinding.surfaceView.getHolder().removeCallback(VideoRecordActivity.this);
        }
        RxFFmpegInvoke.getInstance().onClean();
        RxFFmpegInvoke.getInstance().exit();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses on every onPause, whether or not the player is playing.
        getMediaPlayService().pause();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        PlayerController mediaPlayService2 = getMediaPlayService();
        VideoRecordBinding videoRecordBinding = this.binding;
        if (videoRecordBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            videoRecordBinding = null;
        }
        mediaPlayService2.setVideoSurfaceView(videoRecordBinding.surfaceView);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        PlayerController mediaPlayService2 = getMediaPlayService();
        VideoRecordBinding videoRecordBinding = this.binding;
        if (videoRecordBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            videoRecordBinding = null;
        }
        mediaPlayService2.setVideoSurfaceView(videoRecordBinding.surfaceView);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        getMediaPlayService().setVideoSurfaceView(null);
    }

    /**
     * Returns the controller, throwing UninitializedPropertyAccessException while the field is
     * null.
     */
    public final PlayerController getMediaPlayService() {
        PlayerController playerController = mediaPlayService;
        if (playerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayService");
            playerController = null;
        }
        return playerController;
    }

    /**
     * ResultView callbacks delegate to BindingAdapters, with this activity as the context.
     */
    @Override
    public final void showData(BaseResponse response) {
        BindingAdapters.showData(this, response);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void hideLoading() {
        BindingAdapters.hideLoading(this);
    }

    @Override
    public final void showError(String message) {
        BindingAdapters.showError(this, message);
    }

    @Override
    public final void showDialog(String message, DialogActionListener listener) {
        BindingAdapters.showDialog(this, message, listener);
    }
}
