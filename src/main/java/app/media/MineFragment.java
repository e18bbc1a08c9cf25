/*
 * Screen of account and app actions: it mirrors the current account into accountData, watches
 * account and app-config changes while its view exists, and sends every button tap through one
 * onClick. The service fields must be set before the lifecycle methods run, since reading a null
 * one throws UninitializedPropertyAccessException. Config-based actions read the config LiveData
 * value with a non-null check, so sharing, support and update prompts need the config loaded
 * first. Cache work runs as coroutines on the IO dispatcher in the fragment's lifecycle scope.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.Dispatchers;

import vip.qnjx.v.entity.BaseResponse;
import vip.qnjx.v.ui.activity.LoginActivity;
import vip.qnjx.v.ui.activity.SendVipActivity;
import vip.qnjx.v.ui.activity.SettingsActivity;
import vip.qnjx.v.ui.activity.VipActivity;

public final class MineFragment extends BaseFragment implements View.OnClickListener, ResultView {

    /** The older MainActivity makes its tabs this way. */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Final and set to 0 by the static initializer below.
     */
    public static final int INITIAL_STATE;
    /**
     * Assigned from outside this class, like the other two service fields; code that reaches one
     * while it is null throws UninitializedPropertyAccessException.
     */
    public AppConfigService appConfigService;
    public MineFragmentBinding binding;
    public MediaDownloadService mediaDownloadService;
    public AccountService accountService;
    /**
     * Current account or null; seeded in onCreate, and onClick opens the login screen only while
     * it is null.
     */
    public final MutableLiveData accountData = new MutableLiveData();
    public boolean autoUpdateEnabled = true;

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MutableLiveData accountData = this.accountData;
        AccountService accountService = this.accountService;
        if (accountService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountService");
            throw null;
        }
        // Initial state
        accountData.setValue(((UserSessionManager) accountService).getAccount());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Static reads that make sure the binding classes are initialized
        int sdkInt = MineFragmentBinding.SDK_INT;
        // false leaves attaching the root to the container to the fragment framework.
        MineFragmentBinding binding = MineFragmentBinding.inflate(inflater, container, false);
        binding.setClickListener(this);
        // The view's lifecycle, not the fragment's, so bound LiveData stops updating once the view
        // is destroyed even if the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        this.binding = binding;
        View root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Launched on each start, including returns from other screens, and cancelled with the
        // fragment's lifecycle scope rather than the view's.
        BindingAdapters.launch(ContextKt.getLifecycleScope(this), Dispatchers.getIO(), new CacheClearCoroutine(this, null), 2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        AccountService accountService = this.accountService;
        if (accountService != null) {
            ((UserSessionManager) accountService).observe(getViewLifecycleOwner(), new AccountObserver(this));
            BindingAdapters.launch(ContextKt.getLifecycleScope(getViewLifecycleOwner()), null, new AccountServiceCoroutine(this, null), 3);
            AppConfigService appConfigService = this.appConfigService;
            if (appConfigService != null) {
                ((AppConfigServiceImpl) appConfigService).config.observe(getViewLifecycleOwner(), new ObserverAdapter(new AppConfigObserver(this)));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("appConfigService");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("accountService");
            throw null;
        }
    }

    /**
     * Shows the update dialog unless v is true and the user has flagged the current normal upgrade
     * version as ignored. The config must already be loaded; a null value makes checkNotNull
     * throw.
     */
    public final void checkAppUpdate(boolean v) {
        boolean ignored = false;
        AppConfigService appConfigService = this.appConfigService;
        if (appConfigService != null) {
            Object value = ((AppConfigServiceImpl) appConfigService).config.getValue();
            Intrinsics.checkNotNull(value);
            AppConfig appConfig = (AppConfig) value;
            long versionCode = ContextKt.getVersionCode(requireContext());
            // Skip a version the user chose to ignore, only when asked to
            if (v && appConfig.getForcedUpgradeVersion() <= versionCode && versionCode < appConfig.getNormalUpgradeVersion()) {
                PreferenceStore.INSTANCE.getClass();
                ignored = PreferenceStore.get().getBoolean("IGNORE_APP_UPDATE_VERSION_CODE_PREFIX_" + appConfig.getNormalUpgradeVersion());
            }
            if (ignored) {
                return;
            }
            // No further version test is made here, so the dialog is built whenever the flag check
            // did not return.
            UpdateDialog updateDialog = new UpdateDialog(requireContext(), appConfig);
            updateDialog.listener = new UpdateDialogListener(appConfig, updateDialog, this);
            updateDialog.show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appConfigService");
            throw null;
        }
    }

    @Override
    public void onClick(View view) {
        MineFragmentBinding binding = this.binding;
        if (binding != null) {
            if (Intrinsics.areEqual(view, binding.settingsButton)) {
                SettingsActivity.Companion.getClass();
                Context requireContext = requireContext();
                startActivity(new Intent(requireContext, SettingsActivity.class));
                return;
            }
            if (Intrinsics.areEqual(view, binding.loginButton)) {
                // Already signed in: the tap is ignored.
                if (this.accountData.getValue() == null) {
                    LoginActivity.Companion companion2 = LoginActivity.Companion;
                    Context requireContext2 = requireContext();
                    companion2.getClass();
                    requireContext2.startActivity(new Intent(requireContext2, LoginActivity.class));
                    return;
                }
                return;
            }
            if (Intrinsics.areEqual(view, binding.vipButton)) {
                VipActivity.Companion companion3 = VipActivity.Companion;
                Context requireContext3 = requireContext();
                companion3.getClass();
                requireContext3.startActivity(new Intent(requireContext3, VipActivity.class));
                return;
            }
            if (Intrinsics.areEqual(view, binding.kefuButton)) {
                // Any exception, including the uninitialized-service one thrown inside this try, a
                // missing config or no app able to open the link, is caught and the tap does
                // nothing.
                try {
                    AppConfigService appConfigService = this.appConfigService;
                    if (appConfigService != null) {
                        Object value = ((AppConfigServiceImpl) appConfigService).config.getValue();
                        Intrinsics.checkNotNull(value);
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((AppConfig) value).getKefuOnlineUrl())));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("appConfigService");
                        throw null;
                    }
                } catch (Exception e) {
                }
                return;
            }
            if (Intrinsics.areEqual(view, binding.shareButton)) {
                AppConfigService appConfigService2 = this.appConfigService;
                if (appConfigService2 != null) {
                    Object value2 = ((AppConfigServiceImpl) appConfigService2).config.getValue();
                    Intrinsics.checkNotNull(value2);
                    AppConfig appConfig = (AppConfig) value2;
                    // Shared text is the title and URL joined by one space.
                    String str = appConfig.getShareTitle() + " " + appConfig.getShareUrl();
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", str);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(268435456);
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, getString(vip.qnjx.v.R.string.mine_share_app_chooser_title)));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("appConfigService");
                throw null;
            }
            if (Intrinsics.areEqual(view, binding.cacheButton)) {
                MediaDownloadService mediaDownloadService = this.mediaDownloadService;
                if (mediaDownloadService != null) {
                    MediaDownloadManager manager = (MediaDownloadManager) mediaDownloadService;
                    manager.awaitInit();
                    // Tasks in these states keep the cache from being cleaned
                    int i = 0;
                    // The list is a CopyOnWriteArrayList, so the loop walks a snapshot and tasks
                    // changed meanwhile cause no ConcurrentModificationException.
                    for (MediaDownloadTask task : (CopyOnWriteArrayList<MediaDownloadTask>) manager.tasks) {
                        int status = task.status;
                        // Example: tasks with statuses 1, 4 and 5 give i = 2, because 5 is not in
                        // the list; the toast shows 2 and nothing is cleaned.
                        if (status != 0 && status != 1 && status != 4 && status != 6 && status != 7 && status != 9 && status != 10) {
                            continue;
                        }
                        i++;
                    }
                    if (i > 0) {
                        BindingAdapters.showToast(this, requireContext().getResources().getString(vip.qnjx.v.R.string.mine_can_not_clean_cache_while_download, new Object[]{i}));
                        return;
                    } else {
                        // Only reached with no task in a listed status, including an empty task
                        // list.
                        BindingAdapters.launch(ContextKt.getLifecycleScope(this), Dispatchers.getIO(), new ClearCacheCoroutine(this, null), 2);
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaDownloadService");
                    throw null;
                }
            }
            if (Intrinsics.areEqual(view, binding.sendVipButton)) {
                SendVipActivity.Companion.getClass();
                Context requireContext4 = requireContext();
                startActivity(new Intent(requireContext4, SendVipActivity.class));
                return;
            }
            if (Intrinsics.areEqual(view, binding.checkUpdateButton)) {
                // false skips the ignore flag, so a manual check shows the dialog regardless of
                // it.
                checkAppUpdate(false);
                return;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void showData(BaseResponse data) {
        BindingAdapters.handleResponse(this, data);
    }

    @Override
    public void hideLoading() {
        BindingAdapters.hideLoading(this);
    }

    @Override
    public void showError(String message) {
        BindingAdapters.showToast(this, message);
    }

    @Override
    public void showDialog(String message, DialogActionListener cb) {
        BindingAdapters.showDialog(this, message, cb);
    }
}
