/*
 * Screen for adding pen strokes, handwritten text and picked stickers to one image or video,
 * chosen by the action and file extras. onCreate validates the input, binds the views, then sets
 * up either an ExoPlayer preview or an ImageView preview. In both cases the layer container is
 * resized to the media's aspect ratio and centred. Video mode builds a thumbnail strip through
 * ThumbnailRunnable the first time the player is ready, and the action button stays disabled until
 * then. Tapping the action button shows a loading dialog and posts watermarkTask to a worker
 * HandlerThread. That task captures the layers, scales them to the media size and has ffmpeg
 * overlay them onto the source. When ffmpeg finishes, PreviewActivity opens with the output file.
 * Static getters expose the fields that the two thumbnail classes use.
 */
package vip.qnjx.v.module.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.ui.bundle.compat.HorizontalSlideColorPicker;
import android.ui.bundle.compat.ThumbPlayerControllerView;
import android.ui.bundle.compat.TuyaView;
import android.ui.bundle.stikerview.StickerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import com.jakewharton.rxbinding2.view.RxView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import media.app.base.util.ColorUtils;
import app.shared.core.util.FileNameUtils;
import app.media.FileUtils;
import app.shared.core.util.LoadingDialog;

import vip.qnjx.v.R;

/**
 * 水印添加，用于在图片或视频上添加画笔、手写文字和贴图
 */
public class WatermarkAddActivity extends EditBaseActivity {

    public static final String TAG = WatermarkAddActivity.class.getSimpleName();

    public static final String ACTION_VIDEO_WATERMARK_ADD = "action_video_watermark_add";//视频水印
    public static final String ACTION_IMAGE_WATERMARK_ADD = "action_image_watermark_add";//图片水印

    public static final String EXTRA_FILE = "file";// 文件 key
    public static final String EXTRA_ACTION = "action";// 动作 key

    /**
     * Request code passed to the image picker and checked in onActivityResult.
     */
    public static final int REQUEST_SELECT_ICON = 9;// 选择图标代码

    /**
     * Zero means the first global layout has not been measured yet; after that it holds the last
     * height accepted as a keyboard change.
     */
    public int visibleHeight = 0;// 窗口可见区域高度
    /**
     * Either action constant once initInputFile succeeds; it selects video or image mode
     * everywhere.
     */
    public String action;
    public InputMethodManager inputMethodManager;// 键盘管理
    /**
     * Created only in video mode, so it stays null for images.
     */
    public SimpleExoPlayer player;// 播放器 player
    public ProgressiveMediaSource mediaSource;// 播放媒体源
    /**
     * Replaced on every action click; the task and its ffmpeg callbacks reach it through
     * getLoadingDialog.
     */
    public LoadingDialog loadingDialog;
    public HandlerThread workThread;// 工作线程
    /**
     * Bound to workThread's looper in onCreate; watermarkTask is posted here so blocking waits
     * stay off the UI thread.
     */
    public Handler workHandler;// 工作 handler

    // region 视图控件，视频水印图片水印画布公用，文字水印、绘图公用

    public File outputFile;// 输出文件
    public File sourceFile;// 原文件
    public ImageView imageView;// 单个图片预览
    public RelativeLayout gifLayout;// 贴图区域
    public StickerLayout stickerLayout;
    public TuyaView tuyaView;// 画笔画布
    public TextView handleText;// 手写文字显示，用于生成贴图
    public EditText editText;// 手写文字输入框
    public RadioGroup textRadioGroup;// 手写文字属性，背景，阴影，文字颜色
    public HorizontalSlideColorPicker colorPicker;// 颜色选择器

    public View editorLayout;// 文字编辑布局
    public View actionButton;// 合成按钮
    public View colorToolBar;// 颜色工具栏
    public View toolsLayout;// 工具栏布局
    public View layerContainer;// 图层容器，包括贴图、画板、文字

    public ImageButton backButton;// 画笔撤销按钮、手写文字确认按钮
    public AppCompatSeekBar alphaSeekBar;// 手写文字透明度

    /**
     * Runs on workHandler. It reads the media size and renders the layer container into a bitmap
     * on the UI thread, waiting for each, scales that bitmap to the media size, saves it as a PNG
     * and has ffmpeg overlay it on the source at 0:0. Every failure path dismisses the loading
     * dialog and shows a toast on the UI thread before returning.
     */
    public Runnable watermarkTask = new Runnable() {
        @Override
        public void run() {
            int width, height;
            if (ACTION_VIDEO_WATERMARK_ADD.equals(getAction(WatermarkAddActivity.this))) {
                // Player state is read on the UI thread, and get() blocks this worker until that
                // runnable has run.
                FutureTask<Format> formatTask = new FutureTask<>(() -> getPlayer(WatermarkAddActivity.this).getVideoFormat());
                runOnUiThread(formatTask);
                Format format;
                try {
                    format = formatTask.get();
                } catch (Exception exception) {
                    format = null;
                }
                if (format == null) {
                    runOnUiThread(() -> {
                        getLoadingDialog(WatermarkAddActivity.this).dismiss();
                        Toast.makeText(
                                WatermarkAddActivity.this,
                                getString(R.string.error_video_not_ready),
                                Toast.LENGTH_SHORT
                        ).show();
                    });
                    return;
                }
                // Same rotation swap as in ThumbnailRunnable, so the overlay matches the frame as
                // displayed.
                width = format.rotationDegrees == 90 || format.rotationDegrees == 270 ? format.height : format.width;
                height = format.rotationDegrees == 90 || format.rotationDegrees == 270 ? format.width : format.height;
            } else {
                try {
                    // Decodes the whole image only to read its size; a failed decode lands in the
                    // catch below.
                    Bitmap bitmap = BitmapFactory.decodeFile(getSourceFile(WatermarkAddActivity.this).getAbsolutePath());
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                    bitmap.recycle();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    runOnUiThread(() -> {
                        getLoadingDialog(WatermarkAddActivity.this).dismiss();
                        Toast.makeText(
                                WatermarkAddActivity.this,
                                getString(R.string.error_file_cannot_read),
                                Toast.LENGTH_SHORT
                        ).show();
                    });
                    return;
                }
            }
            // Drawn on the UI thread at the container's current on-screen size, including sticker,
            // pen and text layers.
            FutureTask<Bitmap> captureTask = new FutureTask<>(() -> {
                Bitmap capture = Bitmap.createBitmap(
                        getLayerContainer(WatermarkAddActivity.this).getWidth(),
                        getLayerContainer(WatermarkAddActivity.this).getHeight(),
                        Bitmap.Config.ARGB_8888
                );
                Canvas canvas = new Canvas(capture);
                getLayerContainer(WatermarkAddActivity.this).draw(canvas);
                return capture;
            });
            runOnUiThread(captureTask);
            Bitmap bitmap;
            try {
                bitmap = captureTask.get();
            } catch (Exception exception) {
                runOnUiThread(() -> {
                    getLoadingDialog(WatermarkAddActivity.this).dismiss();
                    Toast.makeText(
                            WatermarkAddActivity.this,
                            getString(R.string.error_file_cannot_read),
                            Toast.LENGTH_SHORT
                    ).show();
                });
                return;
            }
            final Matrix matrix = new Matrix();
            // Scales the capture to the media's pixel size. For example, a 540x960 container over
            // a 1080x1920 video gives a factor of 2.0 on both axes.
            matrix.postScale(width * 1f / bitmap.getWidth(), height * 1f / bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Fixed name, so each run overwrites the previous overlay.
            File file = new File(getExternalCacheDir(), "watermark.png");
            file.deleteOnExit();
            try(FileOutputStream outputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } catch (IOException e) {
                runOnUiThread(() -> {
                    getLoadingDialog(WatermarkAddActivity.this).dismiss();
                    Toast.makeText(
                            WatermarkAddActivity.this,
                            getString(R.string.error_file_cannot_read),
                            Toast.LENGTH_SHORT
                    ).show();
                });
                return;
            }

            // Output takes the source's file name in the cache root, so the extension, and with it
            // ffmpeg's output format, matches the source.
            setOutputFile(WatermarkAddActivity.this,
                    new File(getExternalCacheDir(), getSourceFile(WatermarkAddActivity.this).getName()));
            getOutputFile(WatermarkAddActivity.this).deleteOnExit();
            // The overlay is already the size of the media, so placing it at 0:0 covers the whole
            // frame.
            String command = String.format(
                    "ffmpeg -i %s -i %s -filter_complex overlay=0:0 -y %s",
                    getSourceFile(WatermarkAddActivity.this).getAbsolutePath(),
                    file.getAbsolutePath(),
                    getOutputFile(WatermarkAddActivity.this).getAbsolutePath()
            );
            // Split on spaces like the thumbnail command; source and output paths must be free of
            // spaces.
            String[] commands = command.split(" ");
            RxFFmpegInvoke
                    .getInstance()
                    .runCommandRxJava(commands)
                    .subscribe(new RxFFmpegSubscriber() {
                        @Override
                        public void onFinish() {
                            getLoadingDialog(WatermarkAddActivity.this).dismissAllowingStateLoss();
                            Intent intent = new Intent(WatermarkAddActivity.this, PreviewActivity.class);
                            intent.putExtra(EXTRA_FILE, getOutputFile(WatermarkAddActivity.this).getAbsolutePath());
                            // PreviewActivity receives its own action string, chosen by the
                            // current mode.
                            intent.putExtra(
                                    EXTRA_ACTION,
                                    getAction(WatermarkAddActivity.this).equals(ACTION_VIDEO_WATERMARK_ADD)
                                            ? "action_video_preview" : "action_image_preview"
                            );
                            // Path of the cached thumbnail strip. Only video mode builds that
                            // strip here, so for images the file may not exist.
                            intent.putExtra(
                                    "thumb",
                                    new File(
                                            getExternalCacheDir(),
                                            FileUtils.filenameGenerate(
                                                    getSourceFile(WatermarkAddActivity.this).getAbsolutePath(),
                                                    "png"
                                            )
                                    ).getAbsolutePath()
                            );
                            startActivity(intent);
                            RxFFmpegInvoke.getInstance().exit();
                        }

                        @Override
                        public void onCancel() {
                            // Cancel dismisses the dialog and reports, but does not call exit as
                            // finish and error do.
                            getLoadingDialog(WatermarkAddActivity.this).dismiss();
                            new AlertDialog.Builder(WatermarkAddActivity.this)
                                    .setMessage("cancel")
                                    .create()
                                    .show();
                        }

                        @Override
                        public void onError(String message) {
                            getLoadingDialog(WatermarkAddActivity.this).dismiss();
                            new AlertDialog.Builder(WatermarkAddActivity.this)
                                    .setMessage(String.format(getString(R.string.error_format), message))
                                    .create()
                                    .show();
                            RxFFmpegInvoke.getInstance().exit();
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            // ffmpeg progress goes straight to the dialog; the RxFFmpeg library
                            // decides which thread calls it.
                            getLoadingDialog(WatermarkAddActivity.this).updateProgress(progress);
                        }
                    });
        }
    };

    // region 视频处理相关变量

    public PlayerView playerView;// 播放器 view
    public ThumbPlayerControllerView thumbController;// 缩略图 view

    /**
     * 缩略图需要的一些工具
     */
    public StringBuilder formatBuilder = new StringBuilder();
    /**
     * Shared with ThumbnailRunnable, which passes both to ExoPlayer's Util.getStringForTime to
     * format seek times.
     */
    public Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    /**
     * 缩略图生成任务
     */
    public Runnable thumbnailTask = new ThumbnailRunnable(this);

    // region 视频处理相关方法

    private void setupVideoPlayer() {
        // Only video mode continues; in image mode player and mediaSource stay null.
        if (!ACTION_VIDEO_WATERMARK_ADD.equals(action)) return;
        playerView.setVisibility(View.VISIBLE);
        thumbController.setVisibility(View.VISIBLE);
        player = new SimpleExoPlayer.Builder(this).build();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter);
        Uri uri = Uri.fromFile(sourceFile);
        // Only created here; prepare is first called in onResume, which is what eventually brings
        // the player to STATE_READY.
        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        playerView.setPlayer(player);
        playerView.setUseController(false);
        player.setPlayWhenReady(true);
        thumbController.setPlayer(player);
        player.addListener(new Player.EventListener() {

            // READY can be reported again after seeks, buffering or a new prepare, so the flag
            // limits this setup to the first time.
            public boolean handled;

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (!handled && playbackState == Player.STATE_READY) {
                    handled = true;
                    // Starts the strip extraction, which either shows a cached strip or launches
                    // ffmpeg.
                    runOnUiThread(thumbnailTask);
                    final Format format = getPlayer(WatermarkAddActivity.this).getVideoFormat();
                    int width = format.rotationDegrees == 90 || format.rotationDegrees == 270 ? format.height : format.width;
                    int height = format.rotationDegrees == 90 || format.rotationDegrees == 270 ? format.width : format.height;
                    float ratio = width * 1f / height;
                    float pWidth, pHeight;
                    // Fits the video aspect inside the player view. Landscape 1920x1080 in a
                    // 1080-wide view gives 1080x607; portrait 1080x1920 in a 1600-high view gives
                    // 900x1600.
                    if (ratio > 1) {
                        pWidth = getPlayerView(WatermarkAddActivity.this).getWidth();
                        pHeight = getPlayerView(WatermarkAddActivity.this).getWidth() / ratio;
                    } else {
                        pHeight = getPlayerView(WatermarkAddActivity.this).getHeight();
                        pWidth = getPlayerView(WatermarkAddActivity.this).getHeight() * ratio;
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (pWidth), (int) (pHeight), Gravity.CENTER);
                    // The container is centred at that size, so drawn layers line up with the
                    // video frame that watermarkTask later scales them to.
                    getLayerContainer(WatermarkAddActivity.this).setLayoutParams(layoutParams);
                }
            }
        });
        View view = getWindow().getDecorView();
        // Uses changes in the visible window height to detect the soft keyboard. The first call
        // only records the baseline. A drop of more than 200 px, such as 1800 to 1000, hides the
        // thumbnail controller, and a rise of more than 200 px shows it again. Smaller changes are
        // ignored and leave the baseline as it was.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            int visibility = rect.height();
            if (visibleHeight == 0) {
                visibleHeight = visibility;
                return;
            }
            if (visibleHeight == visibility) return;
            if (visibleHeight - visibility > 200) {
                visibleHeight = visibility;
                thumbController.setVisibility(View.GONE);
            } else if (visibility - visibleHeight > 200) {
                visibleHeight = visibility;
                thumbController.setVisibility(View.VISIBLE);
            }
        });
    }

    // region 图片处理相关函数

    private void setupImagePreview() {
        // Only image mode continues.
        if (!ACTION_IMAGE_WATERMARK_ADD.equals(action)) return;
        // The full-size bitmap both fills the preview and gives the aspect ratio.
        final Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public boolean handled;

            @Override
            public void onGlobalLayout() {
                // Layout passes repeat; the container is sized only once, after the ImageView has
                // real dimensions.
                if (handled) return;
                handled = true;
                float bWidth, bHeight;
                // Same fit as the video path: for ratios above 1 the view width is the limit,
                // otherwise the view height is.
                float ratio = bitmapWidth * 1f / bitmapHeight;
                if (ratio > 1) {
                    bWidth = getImageView(WatermarkAddActivity.this).getWidth();
                    bHeight = getImageView(WatermarkAddActivity.this).getWidth() / ratio;
                } else {
                    bHeight = getImageView(WatermarkAddActivity.this).getHeight();
                    bWidth = getImageView(WatermarkAddActivity.this).getHeight() * ratio;
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (bWidth), (int) (bHeight), Gravity.CENTER);
                getLayerContainer(WatermarkAddActivity.this).setLayoutParams(layoutParams);
            }
        });
    }

    // endregion

    // region 手写文字相关方法

    /**
     * 把手写文字绘制成贴图
     */
    private void addTextSticker() {
        // Nothing is added while the mirrored text is empty.
        if (TextUtils.isEmpty(handleText.getText())) return;
        // Renders the hidden mirror TextView at its current size, so the sticker gets the chosen
        // colours, shadow and background.
        Bitmap bitmap = Bitmap.createBitmap(handleText.getWidth(), handleText.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        handleText.draw(canvas);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setZoomRoateRes(R.mipmap.ic_resize);
        stickerLayout.addSticker(bitmap);
    }

    // endregion

    // region 基础方法，动作，获取布局

    private void initViews() {
        colorToolBar = findViewById(R.id.color_tool_bar);
        tuyaView = findViewById(R.id.tuya);
        gifLayout = findViewById(R.id.rl_gif);
        stickerLayout = findViewById(R.id.gif_container);
        colorPicker = findViewById(R.id.color_picker);
        toolsLayout = findViewById(R.id.tools_layout);
        layerContainer = findViewById(R.id.layer_container);
        playerView = findViewById(R.id.player);
        imageView = findViewById(R.id.image);
        editorLayout = findViewById(R.id.editor_layout);
        editText = findViewById(R.id.edit_text);
        handleText = findViewById(R.id.text_handle);
        thumbController = findViewById(R.id.thumb_controller);
        actionButton = findViewById(R.id.btn_action);
        alphaSeekBar = findViewById(R.id.alpha_seek_bar);

        // Runs after initInputFile has set action, so the image-mode enable inside bindActionClick
        // sees the right mode.
        bindActionClick(actionButton);
        View pb = findViewById(R.id.btn_pen);
        View ib = findViewById(R.id.btn_icon);
        View tb = findViewById(R.id.btn_text);
        backButton = findViewById(R.id.btn_back);
        textRadioGroup = findViewById(R.id.text_radio_group);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        // Pen mode toggles on whether the colour bar is hidden. The text editor shows the same
        // bar, so after it the pen button turns pen mode off.
        pb.setOnClickListener(v -> {
            toggleDrawMode(colorToolBar.getVisibility() == View.GONE);
            openImagePicker(false);
            toggleTextEditor(false);
        });// toggle 画笔

        // The tag holds the button's current role: "confirm" is set by toggleTextEditor(true) and
        // "delete" by toggleDrawMode(true).
        backButton.setOnClickListener(v -> {
            if (v.getTag().equals("confirm")) {
                addTextSticker();
                toggleTextEditor(false);
            } else {
                tuyaView.backPath();
            }
        });// 确认文字或撤销笔迹

        // Opens the picker only while gifLayout is hidden; the picker result arrives in
        // onActivityResult.
        ib.setOnClickListener(v -> {
            openImagePicker(gifLayout.getVisibility() == View.GONE);
            toggleDrawMode(false);
            toggleTextEditor(false);
        });

        tb.setOnClickListener(v -> {
            toggleDrawMode(false);
            openImagePicker(false);
            toggleTextEditor(editorLayout.getVisibility() == View.GONE);
        });// toggle 文字编辑器

        // 0 to 255 matches the alpha byte given to ColorUtils.getColorWithAlpha; it starts fully
        // opaque.
        alphaSeekBar.setMax(255);
        alphaSeekBar.setProgress(255);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                refreshTextColor(WatermarkAddActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the input into handleText, which is the view that addTextSticker
                // renders.
                getHandleText(WatermarkAddActivity.this).setText(s.toString());
            }
        });

        colorPicker.setOnColorChangeListener(c -> {
            applyTextColor();
        });// 设置 颜色 listener
    }

    /**
     * Returns false when there are no extras, the action is not one of the two constants, the file
     * path is empty or the copy fails. onCreate then shows an error and stops.
     */
    private boolean initInputFile() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return false;
        }
        action = bundle.getString(EXTRA_ACTION);
        if (!ACTION_VIDEO_WATERMARK_ADD.equals(action) && !ACTION_IMAGE_WATERMARK_ADD.equals(action)) {
            return false;
        } else {
            String str = bundle.getString(EXTRA_FILE);
            if (TextUtils.isEmpty(str)) return false;
            sourceFile = new File(str);
        }

        // 路径含空格时复制到缓存目录，因为 ffmpeg 命令按空格拆分
        if (sourceFile.getAbsolutePath().contains(" ")) {

            File cacheDir = getExternalCacheDir();
            // Name derived from the original path under cache/origin/, with the original extension
            // kept. An existing copy is reused without copying again.
            File path = new File(cacheDir + "/origin/",
                    FileUtils.filenameGenerate(sourceFile.getAbsolutePath(), FileNameUtils.getExtension(sourceFile.getName())));
            try {
                //noinspection ResultOfMethodCallIgnored
                path.getParentFile().mkdirs();
                if (!path.exists()) {
                    FileUtils.copy(sourceFile, path);
                }
                // Later ffmpeg commands and the thumbnail cache name both use the copy from here
                // on.
                sourceFile = path;
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.error_file_cannot_read), Toast.LENGTH_SHORT).show();
                return false;
            }

        }
        return true;
    }

    private void bindActionClick(View actionView) {
        // throttleFirst passes the first click and drops any others in the following second, so
        // quick double taps post one task.
        RxView.clicks(actionView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onActionClick(actionView);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Images need no thumbnail step; video mode waits for the thumbnail path to enable the
        // button.
        if (ACTION_IMAGE_WATERMARK_ADD.equals(action)) actionButton.setEnabled(true);
    }

    public void onActionClick(View view) {
        String tip = getString(ACTION_VIDEO_WATERMARK_ADD.equals(action) ? R.string.video_converting_tip : R.string.image_converting_tip);
        loadingDialog = new LoadingDialog(this, tip).show();
        // Called on the UI thread before the task is posted, so it happens before watermarkTask
        // captures the layers.
        stickerLayout.EditCancel();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        // Capture and encoding run on workThread; they reach the UI thread only through
        // runOnUiThread.
        workHandler.post(watermarkTask);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-cancel result goes on to read the picker's list.
        if (resultCode == Activity.RESULT_CANCELED) return;
        List<BaseMedia> list = Boxing.getResult(data);
        // Only the first picked item is used, and only for the icon request code; an empty or null
        // list shows an error.
        if (list != null && list.size() > 0) {
            String path = list.get(0).getPath();
            if (requestCode == REQUEST_SELECT_ICON) addDrawableSticker(BitmapDrawable.createFromPath(path));
        } else
            new AlertDialog.Builder(this)
                    .setMessage(R.string.error_resource_path_not_found)
                    .setCancelable(true)
                    .create()
                    .show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open text editor before leaving the screen.
        if (editorLayout != null && editorLayout.getVisibility() == View.VISIBLE) {
            toggleTextEditor(false);
        } else super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark_add);
        // Returning early leaves the views, the player and workThread unset, which is why
        // onDestroy and onResume check for null.
        if (!initInputFile()) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.error_file_cannot_read))
                    .create()
                    .show();
            return;
        }
        // Views must be bound before either setup method, since both use them and each returns
        // early when the mode does not match.
        initViews();
        setupVideoPlayer();
        setupImagePreview();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        workThread = new HandlerThread("io");
        workThread.start();
        // The handler exists only after the thread has started and its looper is available.
        workHandler = new Handler(workThread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) player.release();
        // Stops the worker looper; a watermarkTask still queued is not run.
        if (workThread != null) workThread.quit();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            // Resets position and state on every resume, so playback restarts at zero. The
            // listener's handled flag keeps this from rebuilding thumbnails.
            player.prepare(mediaSource, true, true);
            player.seekTo(0L);
        }
    }

    /**
     * Static entry point that the seek bar listener uses to reapply the colour.
     */
    public static void refreshTextColor(WatermarkAddActivity activity) {
        activity.applyTextColor();
    }

    private void applyTextColor() {
        int color = colorPicker.getSelectedColor();
        // The seek bar progress becomes the alpha of the picked colour, so a progress of 128 gives
        // that colour at about half opacity.
        int finalColor = ColorUtils.getColorWithAlpha(alphaSeekBar.getProgress(), color);
        // The checked radio button decides which text property gets the colour; text colour is the
        // default and also sets the pen colour.
        switch (textRadioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_background:
                editText.setBackgroundColor(finalColor);
                handleText.setBackgroundColor(finalColor);
                break;
            case R.id.radio_shadow:
                // Shadow with radius 4 and offset 4,4, applied to both the input and the mirror so
                // the sticker matches what is typed.
                editText.setShadowLayer(4f, 4f, 4f, finalColor);
                handleText.setShadowLayer(4f, 4f, 4f, finalColor);
                break;
            case R.id.radio_text:
            default:
                tuyaView.setNewPaintColor(finalColor);
                editText.setTextColor(finalColor);
                handleText.setTextColor(finalColor);
        }
    }

    private void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar has just been given a toolbar, so getSupportActionBar is expected to
        // return it here.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    private void openImagePicker(boolean open) {
        // Passing false does nothing; callers that pass false to close the picker rely on this
        // no-op.
        if (open) {
            // 关闭贴纸编辑状态
            stickerLayout.EditCancel();
            BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
            Boxing.of(singleImgConfig).withIntent(getBaseContext(), BoxingActivity.class).start(WatermarkAddActivity.this, REQUEST_SELECT_ICON);
        }
    }

    private void toggleDrawMode(boolean open) {
        if (open) {
            tuyaView.setDrawMode(true);
            colorToolBar.setVisibility(View.VISIBLE);
            backButton.setImageResource(R.mipmap.delete);
            // Switches the shared back button to undoing pen strokes.
            backButton.setTag("delete");
            stickerLayout.EditCancel();
        } else {
            tuyaView.setDrawMode(false);
            colorToolBar.setVisibility(View.GONE);
        }
    }

    /**
     * Both picked icons and text stickers use the same remove and resize handles.
     */
    private void addDrawableSticker(Drawable drawable) {
        Bitmap bitmap = drawableToBitmap(drawable);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setZoomRoateRes(R.mipmap.ic_resize);
        stickerLayout.addSticker(bitmap);
    }

    private void toggleTextEditor(boolean open) {
        if (open) {
            editorLayout.setVisibility(View.VISIBLE);
            editorLayout.setAlpha(1f);
            // Each opening resets the input to the app name, which replaces any earlier text.
            editText.setText(getString(R.string.app_name));
            editText.setFocusable(true);
            editText.requestFocus();
            inputMethodManager.showSoftInput(editText, 0);
            colorToolBar.setVisibility(View.VISIBLE);
            backButton.setImageResource(R.mipmap.confirm_1);
            backButton.setTag("confirm");
            actionButton.setVisibility(View.INVISIBLE);
            // 关闭贴纸编辑状态
            stickerLayout.EditCancel();
            ViewGroup.LayoutParams layoutParams = toolsLayout.getLayoutParams();
            // Collapses the tools bar to zero height while editing; closing the editor restores it
            // to 48 dp.
            layoutParams.height = 0;
            textRadioGroup.check(R.id.radio_text);
            toolsLayout.setLayoutParams(layoutParams);
            textRadioGroup.setVisibility(View.VISIBLE);
        } else {
            // Already hidden, so there is nothing to close; this also keeps the keyboard calls
            // from running again.
            if (editorLayout.getVisibility() == View.GONE) return;
            editText.clearFocus();
            textRadioGroup.check(R.id.radio_text);
            ViewGroup.LayoutParams layoutParams = toolsLayout.getLayoutParams();
            layoutParams.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    48,
                    getResources().getDisplayMetrics()
            );
            toolsLayout.setLayoutParams(layoutParams);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            colorToolBar.setVisibility(View.GONE);
            textRadioGroup.setVisibility(View.GONE);
            // Fades out over 500 ms and only then sets the editor to GONE, so during the fade it
            // still counts as visible.
            editorLayout.animate().setDuration(500).alpha(0f).withEndAction(() -> editorLayout.setVisibility(View.GONE)).start();
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    // endregion

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable with a bitmap gives back that same bitmap, not a copy.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        // Drawables without an intrinsic size report zero or less and are drawn into a 1x1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds are stretched to the whole canvas so the drawable fills the new bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static String getTag() {
        return TAG;
    }

    // region getter,setter

    public static TextView getHandleText(WatermarkAddActivity activity) {
        // These static accessors are how ThumbnailRunnable, ThumbnailFinishSubscriber and the
        // anonymous callbacks reach the activity's fields.
        return activity.handleText;
    }

    public static LoadingDialog getLoadingDialog(WatermarkAddActivity activity) {
        return activity.loadingDialog;
    }

    public static StringBuilder getFormatBuilder(WatermarkAddActivity activity) {
        return activity.formatBuilder;
    }

    public static Formatter getFormatter(WatermarkAddActivity activity) {
        return activity.formatter;
    }

    public static ThumbPlayerControllerView getThumbController(WatermarkAddActivity activity) {
        return activity.thumbController;
    }

    public static View getActionButton(WatermarkAddActivity activity) {
        return activity.actionButton;
    }

    public static ImageView getImageView(WatermarkAddActivity activity) {
        return activity.imageView;
    }

    public static View getLayerContainer(WatermarkAddActivity activity) {
        return activity.layerContainer;
    }

    public static SimpleExoPlayer getPlayer(WatermarkAddActivity activity) {
        return activity.player;
    }

    public static PlayerView getPlayerView(WatermarkAddActivity activity) {
        return activity.playerView;
    }

    public static String getAction(WatermarkAddActivity activity) {
        return activity.action;
    }

    public static File getSourceFile(WatermarkAddActivity activity) {
        return activity.sourceFile;
    }

    public static File getOutputFile(WatermarkAddActivity activity) {
        return activity.outputFile;
    }

    /**
     * Returns the same file, so a call can also be used as an expression.
     */
    public static File setOutputFile(WatermarkAddActivity activity, File file) {
        activity.outputFile = file;
        return file;
    }


    // endregion
}
