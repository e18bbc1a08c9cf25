/*
 * Runs a screen where the user enters or pastes text to extract media, and shows the results on
 * four pages (video, image, audio, text) of a ViewPager. onCreate wires the input controls, fills
 * resultTabs and resultFragments in the same index order, and routes the view model's
 * extractResult LiveData to ExtractResultHandler. onResume sets a flag that onWindowFocusChanged
 * uses once per resume to read the clipboard and offer to extract text it has not offered before.
 * showData turns a -102 response code into a message dialog with a retry listener and passes every
 * other code to the shared response helper.
 */
package vip.qnjx.v.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;

import app.media.AudioResultFragment;
import app.media.BindingAdapters;
import app.media.ClickListener;
import app.media.ConfirmClickListener;
import common.app.core.util.ConfirmDialog;
import app.media.DialogActionListener;
import app.media.DialogMessageBinding;
import app.media.ExtractResultHandler;
import app.media.ExtractTextFragment;
import app.media.FactoryProvider;
import app.media.CreationExtrasProducer;
import androidx.fragment.app.Fragment;
import app.media.HiltActivityBase;
import app.media.ListFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelLazy;
import app.media.MediaDownloadService;
import app.media.MessageDialog;
import app.media.ObserverAdapter;
import app.media.PageChangeCallback;
import kotlin.collections.CollectionsKt;
import app.media.ReInputWatcher;
import kotlin.jvm.internal.Reflection;
import app.media.ResourceExtractActivityBinding;
import app.media.ResourceExtractCompanion;
import app.media.ResourceRetryListener;
import app.media.ResultPagerAdapter;
import app.media.ResultView;
import app.media.StoreProducer;
import app.media.ResultTabListener;
import app.media.VideoResultFragment;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;
import vip.qnjx.v.viewmodel.ResourceExtractViewModel;

public final class ResourceExtractActivity extends HiltActivityBase implements ResultView {

    public static final ResourceExtractCompanion Companion = new ResourceExtractCompanion(null);
    /**
     * Static, so it is shared by every instance and survives recreation of this activity within
     * the process; it holds the raw clipboard text last offered, which keeps the same content from
     * being offered again.
     */
    public static CharSequence lastClipboardText;

    /**
     * Stays null until onCreate inflates the layout; every read below checks it and throws an
     * uninitialized-property exception if it is still null.
     */
    public ResourceExtractActivityBinding binding;

    /**
     * Tab views in the order video, image, audio, text; index i here matches index i in
     * resultFragments and pager position i.
     */
    public final ArrayList<TextView> resultTabs = new ArrayList<>(4);
    public final ArrayList<Fragment> resultFragments = new ArrayList<>(4);

    public MediaDownloadService mediaHelper;
    /**
     * Lazy holder: the view model is created on the first getValue() call, from this activity's
     * store, factory and creation extras.
     */
    public final ViewModelLazy viewModel;
    /**
     * Pages 0 to 3 of the pager, either reused from the fragment manager or newly created in
     * onCreate.
     */
    public VideoResultFragment reVideoResultFragment;
    public ListFragment reImageResultFragment;
    public AudioResultFragment reAudioResultFragment;
    public ExtractTextFragment reTextResultFragment;

    // Set on resume so the clipboard is checked once the window regains focus
    public boolean resumed;

    public ResourceExtractActivity() {
        FactoryProvider factoryProvider = new FactoryProvider(this);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ResourceExtractViewModel.class), new StoreProducer(this), factoryProvider, new CreationExtrasProducer(null, this));
    }

    @Override
    public final void showData(BaseResponse baseResponse) {
        Intrinsics.checkNotNullParameter(baseResponse, "baseResponse");
        // Only code -102 gets the custom dialog, which shows the response message with a retry
        // listener; any other code goes to BindingAdapters.showResponse.
        if (baseResponse.getCode() != -102) {
            BindingAdapters.showResponse(this, baseResponse);
        } else {
            MessageDialog dialog = new MessageDialog(this);
            String title = getString(R.string.common_dialog_hint_title);
            // The dialog's view is cast to the message-dialog binding, so its title and message
            // views can be filled directly.
            DialogMessageBinding dialogBinding = (DialogMessageBinding) dialog.view;
            dialogBinding.title.setText(title);
            String message = baseResponse.getMsg();
            dialogBinding.message.setVisibility(View.VISIBLE);
            dialogBinding.message.setText(message);
            // The listener is attached before show(), so the dialog's buttons have it from the
            // moment the dialog appears.
            dialog.listener = new ResourceRetryListener(this);
            dialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ResourceExtractActivityBinding viewDataBinding = ResourceExtractActivityBinding.inflate(getLayoutInflater());

        ResourceExtractActivityBinding f = viewDataBinding;
        Intrinsics.checkNotNullExpressionValue(f, "inflate(...)");
        // The root is set as the content view before the binding is stored in the field, so the
        // null checks below pass from here on.
        setContentView(f.getRoot());
        binding = f;
        ImageView q = f.toolbar.ivBack;
        Intrinsics.checkNotNullExpressionValue(q, "ivBack");
        ViewSnapshot.setupBackButton(q);

        ResourceExtractActivityBinding a2 = binding;
        if (a2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The second argument selects what the shared ClickListener class does: 0 for the root
        // view, 1 for clear, 2 for extract, 3 for retry.
        ClickListener p = new ClickListener(this, 0);
        a2.getRoot().setOnClickListener(p);

        ResourceExtractActivityBinding f1 = binding;
        if (f1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ClickListener p1 = new ClickListener(this, 1);
        f1.btnClear.setOnClickListener(p1);

        ResourceExtractActivityBinding f2 = binding;
        if (f2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView q1 = f2.edtReInput;
        Intrinsics.checkNotNullExpressionValue(q1, "edtReInput");
        // The watcher gets the activity, so it can act on it whenever the input text changes.
        q1.addTextChangedListener(new ReInputWatcher(this));

        ResourceExtractActivityBinding f3 = binding;
        if (f3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ClickListener p2 = new ClickListener(this, 2);
        f3.btnExtract.setOnClickListener(p2);

        ResourceExtractActivityBinding f4 = binding;
        if (f4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ClickListener p3 = new ClickListener(this, 3);
        f4.btnRetry.setOnClickListener(p3);

        // The tabs are added in the order video, image, audio, text; this must match the fragment
        // order and the tags f0 to f3 below, or a tab would open the wrong page.
        ArrayList list = resultTabs;

        ResourceExtractActivityBinding f5 = binding;
        if (f5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView view = f5.tvReResultTabVideo;
        Intrinsics.checkNotNullExpressionValue(view, "tvReResultTabVideo");
        list.add(view);

        ResourceExtractActivityBinding f6 = binding;
        if (f6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView y = f6.tvReResultTabImage;
        Intrinsics.checkNotNullExpressionValue(y, "tvReResultTabImage");
        list.add(y);

        ResourceExtractActivityBinding f7 = binding;
        if (f7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView x = f7.tvReResultTabAudio;
        Intrinsics.checkNotNullExpressionValue(x, "tvReResultTabAudio");
        list.add(x);

        ResourceExtractActivityBinding f9 = binding;
        if (f9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView z = f9.tvReResultTabText;
        Intrinsics.checkNotNullExpressionValue(z, "tvReResultTabText");
        list.add(z);

        // The negative-index check can only fire after the index wraps around, which four tabs
        // cannot reach.
        int index = 0;
        for (Object o : list) {
            int z2 = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ((TextView) o).setOnClickListener(new ResultTabListener(this, index));
            index = z2;
        }

        // Reuse fragments restored by the pager adapter (tagged "f" + position)
        Fragment videoFragment = getSupportFragmentManager().findFragmentByTag("f0");
        // After recreation the fragment manager may still hold the page fragments, so the fields
        // point at the instances the restored pager already shows; the cast assumes tag fN holds
        // the type for page N.
        reVideoResultFragment = (VideoResultFragment) (videoFragment == null ? new VideoResultFragment() : videoFragment);

        Fragment imageFragment = getSupportFragmentManager().findFragmentByTag("f1");
        reImageResultFragment = (ListFragment) (imageFragment == null ? new ListFragment() : imageFragment);

        Fragment audioFragment = getSupportFragmentManager().findFragmentByTag("f2");
        reAudioResultFragment = (AudioResultFragment) (audioFragment == null ? new AudioResultFragment() : audioFragment);

        Fragment textFragment = getSupportFragmentManager().findFragmentByTag("f3");
        reTextResultFragment = (ExtractTextFragment) (textFragment == null ? new ExtractTextFragment() : textFragment);

        // Same order as resultTabs, so tab index and page index agree.
        ArrayList list1 = resultFragments;
        VideoResultFragment fz = reVideoResultFragment;
        if (fz == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reVideoResultFragment");
            throw null;
        }
        list1.add(fz);

        ListFragment ly = reImageResultFragment;
        if (ly == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reImageResultFragment");
            throw null;
        }
        list1.add(ly);

        AudioResultFragment dy = reAudioResultFragment;
        if (dy == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reAudioResultFragment");
            throw null;
        }
        list1.add(dy);

        ExtractTextFragment qy = reTextResultFragment;
        if (qy == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reTextResultFragment");
            throw null;
        }
        list1.add(qy);

        ResourceExtractActivityBinding f10 = binding;
        if (f10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Swiping is turned off, so pages change only when code selects them, for example through
        // the tab listeners.
        f10.viewPager.setUserInputEnabled(false);

        ResourceExtractActivityBinding f11 = binding;
        if (f11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int size = list1.size();
        // The limit equals the page count (4), so every page stays created and keeps its state
        // when another tab is selected.
        f11.viewPager.setOffscreenPageLimit(size);

        ResourceExtractActivityBinding f12 = binding;
        if (f12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ResultPagerAdapter pagerAdapter = new ResultPagerAdapter(this, list1);
        f12.viewPager.setAdapter(pagerAdapter);

        ResourceExtractActivityBinding f13 = binding;
        if (f13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Registered after the adapter is set; it receives the pager's page-change events.
        PageChangeCallback pageCallback = new PageChangeCallback(this);
        f13.viewPager.registerOnPageChangeCallback(pageCallback);

        // This is the first getValue() call in this method, so the view model is created here if
        // it does not exist yet; the observer is tied to this activity's lifecycle.
        LiveData e = ((ResourceExtractViewModel) viewModel.getValue()).extractResult;
        ExtractResultHandler handler = new ExtractResultHandler(this);
        e.observe(this, new ObserverAdapter(handler));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onWindowFocusChanged clears the flag, so the clipboard is checked once after each resume
        // rather than on every focus change, such as when a dialog closes.
        this.resumed = true;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // The clipboard is read only while the window has focus, because Android returns no
        // clipboard data to apps in the background.
        if (hasFocus && resumed) {
            resumed = false;
            ClipData primaryClip = getSystemService(ClipboardManager.class).getPrimaryClip();
            // Only the first clip item is read; a missing clip or item gives null text, which
            // fails the isEmpty check below.
            ClipData.Item itemAt = primaryClip != null ? primaryClip.getItemAt(0) : null;
            CharSequence text = itemAt != null ? itemAt.getText() : null;
            // The raw text goes through ViewSnapshot.extractText and then trimText; if either step
            // returns null, trimText is null and nothing is offered.
            String extractText = ViewSnapshot.extractText(text);
            String trimText = extractText != null ? BindingAdapters.trimText(extractText) : null;
            // Offer extraction only once per distinct clipboard content
            if (!TextUtils.isEmpty(trimText) && !TextUtils.equals(lastClipboardText, text)) {
                // The raw clipboard text is stored, not the trimmed text, so the next comparison
                // is against the exact clipboard content; copying the same text and resuming twice
                // shows the dialog only the first time.
                lastClipboardText = text;
                ConfirmDialog callback = new ConfirmDialog(this);
                callback.setTitle(getString(R.string.common_extract_clipboard_dialog_title));
                callback.setMessage(trimText);
                String cancel = getString(R.string.common_cancel);
                callback.setNegativeButton(cancel);
                String confirm = getString(R.string.common_extract_clipboard_dialog_confirm);
                callback.setPositiveButton(confirm);
                // The confirm listener receives the trimmed text, which is the text the dialog
                // shows.
                callback.listener = new ConfirmClickListener(this, trimText);
                callback.show();
            }
        }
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
    public final void showDialog(String message, DialogActionListener listener) {
        BindingAdapters.showDialog(this, message, listener);
    }
}
