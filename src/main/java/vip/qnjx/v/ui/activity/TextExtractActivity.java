/*
 * Plays a media item passed as URI_EXTRA, with IS_VIDEO_EXTRA marking whether it is a video, and
 * shows the text extracted from it. onCreate binds the layout and view model, routes the view
 * model's responseData and resultText LiveData to their handlers, then calls setupPlayer.
 * setupPlayer adds a playback listener, sets the player's source and attaches the surface callback
 * and seek-bar listener. adjustVideoSize fits the surface to the video's aspect ratio. onPause
 * pauses the player, and onResume resumes it only when onPause did the pausing. mediaPlayService
 * must be set before onCreate reaches setupPlayer.
 */
package vip.qnjx.v.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;

import app.media.BindingAdapters;
import app.media.DialogActionListener;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelLazy;
import app.media.BaseMediaActivity;
import androidx.lifecycle.MutableLiveData;
import app.media.PlayerController;
import app.media.PlayerStateHandler;
import app.media.ObserverAdapter;
import kotlin.jvm.internal.Reflection;
import app.media.ResponseHandler;
import app.media.ResultView;
import app.media.SeekBarListener;
import app.media.TextExtractSurfaceCallback;
import app.media.TextExtractActivityBinding;
import app.media.TextExtractCompanion;
import app.media.CreationExtrasProducer;
import app.media.FactoryProvider;
import app.media.TextExtractPlaybackListener;
import app.media.StoreProducer;
import androidx.media3.common.VideoSize;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;
import vip.qnjx.v.viewmodel.TextExtractViewModel;

public final class TextExtractActivity extends BaseMediaActivity implements ResultView {

    public static final TextExtractCompanion Companion = new TextExtractCompanion(null);

    public TextExtractActivityBinding binding;
    public PlayerController mediaPlayService;

    /**
     * Set only by onPause, so onResume resumes playback only after a real pause, never on the
     * first resume after creation.
     */
    public boolean paused;

    public final ViewModelLazy viewModel;
    public Uri uri;
    /**
     * Starts as FALSE; onCreate sets it from the intent before binding.
     */
    public final MutableLiveData videoFlag = new MutableLiveData(Boolean.FALSE);
    /**
     * Cached surface width and height; both are 0 until adjustVideoSize first runs.
     */
    public int videoWidth;
    public int videoHeight;
    public ObjectAnimator progressAnimator;

    public TextExtractActivity() {
        FactoryProvider factoryProvider = new FactoryProvider(this);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TextExtractViewModel.class), new StoreProducer(this), factoryProvider, new CreationExtrasProducer(null, this));
    }

    // Fits the surface to the video's aspect ratio
    public static final void adjustVideoSize(TextExtractActivity activity, VideoSize videoSize) {
        TextExtractActivityBinding i;
        // On the first call the surface's current size is cached as the reference box; later calls
        // reuse it, even after the layout params change.
        if (activity.videoWidth == 0 && activity.videoHeight == 0) {
            TextExtractActivityBinding i1 = activity.binding;
            if (i1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activity.videoWidth = i1.surfaceView.getWidth();
            TextExtractActivityBinding i2 = activity.binding;
            if (i2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activity.videoHeight = i2.surfaceView.getHeight();
        }
        // f is the video's height/width ratio and f2 is the cached surface's; a 0x0 video gives
        // NaN, so both comparisons below fail and the params are set back unchanged.
        float f = (float) videoSize.height / videoSize.width;
        float f2 = ((float) activity.videoHeight) / activity.videoWidth;
        TextExtractActivityBinding i3 = activity.binding;
        if (i3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = i3.surfaceView.getLayoutParams();
        // For a video that is relatively taller, the height param is set to 0 and the width is
        // derived from the container height; for example, with a 1080x600 box (f2 0.556) and a
        // 1920x1080 video (f 0.5625), a 600 px container gives a width of 1066.
        if (f > f2) {
            layoutParams.height = 0;
            TextExtractActivityBinding i4 = activity.binding;
            if (i4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            layoutParams.width = (int) (i4.videoContainer.getHeight() / f);
        } else if (f < f2) {
            layoutParams.width = 0;
            TextExtractActivityBinding i5 = activity.binding;
            if (i5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            layoutParams.height = (int) (i5.videoContainer.getWidth() * f);
        }
        i = activity.binding;
        if (i == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewGroup.LayoutParams surfaceParamsRef = layoutParams;
        // The params are always applied again, which makes the surface re-layout with any new
        // size.
        i.surfaceView.setLayoutParams(surfaceParamsRef);
    }

    public final void setupPlayer() {
        // getMediaPlayService throws if the controller has not been set yet.
        PlayerController mediaPlayService = this.getMediaPlayService();
        TextExtractPlaybackListener listener = new TextExtractPlaybackListener(this);
        BindingAdapters.addPlayerListener(mediaPlayService, listener);
        PlayerController k = getMediaPlayService();
        Uri uri = this.uri;
        if (uri == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uri");
            throw null;
        }
        // uri is set in onCreate before this call; the source is set after the listener is added.
        k.setSource(this, uri);
        TextExtractActivityBinding i = binding;
        if (i == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextExtractSurfaceCallback callback = new TextExtractSurfaceCallback(this);
        // The surface callback is tied to the surface holder, so it receives the surface's create,
        // change and destroy events.
        i.surfaceView.getHolder().addCallback(callback);
        TextExtractActivityBinding i2 = binding;
        if (i2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SeekBarListener seekBarListener = new SeekBarListener(this);
        i2.seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a URI the method returns before inflating, so binding stays null and no player
        // is set up.
        Uri parcelableExtra = (Uri) getIntent().getParcelableExtra("URI_EXTRA");

        if (parcelableExtra == null) {
            return;
        }
        uri = parcelableExtra;
        // A missing IS_VIDEO_EXTRA counts as false.
        videoFlag.setValue(getIntent().getBooleanExtra("IS_VIDEO_EXTRA", false));

        TextExtractActivityBinding inflate = TextExtractActivityBinding.inflate(getLayoutInflater());
        inflate.setActivity(this);
        inflate.setViewModel(getViewModel());
        inflate.setLifecycleOwner(this);

        setContentView(inflate.getRoot());
        binding = inflate;
        ImageView q = inflate.toolbar.ivBack;
        Intrinsics.checkNotNullExpressionValue(q, "ivBack");
        ViewSnapshot.setupBackButton(q);

        TextExtractViewModel vm = getViewModel();
        LiveData livedata = vm.responseData;
        // The handler gets both the view model and the activity.
        ResponseHandler b1 = new ResponseHandler(vm, this);
        livedata.observe(this, new ObserverAdapter(b1));

        TextExtractViewModel vm2 = getViewModel();
        LiveData livedata2 = vm2.resultText;
        PlayerStateHandler handler = new PlayerStateHandler(this);
        livedata2.observe(this, new ObserverAdapter(handler));

        // This runs last, because setupPlayer uses the binding's surfaceView and seekBar.
        this.setupPlayer();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // onResume resumes the player only when this flag is set.
        getMediaPlayService().pause();
        this.paused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.paused) {
            this.paused = false;
            getMediaPlayService().resume();
        }
    }

    public final PlayerController getMediaPlayService() {
        PlayerController k = mediaPlayService;
        if (k == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayService");
            throw null;
        }
        return k;
    }

    public final TextExtractViewModel getViewModel() {
        return (TextExtractViewModel) viewModel.getValue();
    }

    public final boolean isVideo() {
        // Only an exact TRUE counts as video; a null value reads as false.
        return Intrinsics.areEqual(videoFlag.getValue(), Boolean.TRUE);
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
    public final void showError(String str) {
        BindingAdapters.showToast(this, str);
    }

    @Override
    public final void showData(BaseResponse baseResponse) {
        BindingAdapters.showResponse(this, baseResponse);
    }

    @Override
    public final void showDialog(String message, DialogActionListener listener) {
        BindingAdapters.showDialog(this, message, listener);
    }
}
