/*
 * Runs an in-app browser screen whose WebView page loads, back/forward, start-page reset, search
 * and URL entry are driven by the view clicks handled in onClick. Typed text goes through
 * search(), which either loads it as a URL or sends it to the stored search engine. search() also
 * records the text in a mixed history list that the user picks from again through onItemClick.
 * historyItems and historyAdapter hold that shared state: a clipboard entry kept at position 0, a
 * section marker, then search texts, with the String entries persisted through a background
 * coroutine. onCreate must run first, because every other method reads the binding it assigns and
 * throws if that binding is still unset. Screen state such as progress, loading, URL text and
 * panel visibility lives in MutableLiveData fields that the layout binding and the callback
 * objects set up in onCreate read and write.
 */
package vip.qnjx.v.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.media.BaseActivity;
import app.media.BindingAdapters;
import app.media.BrowserChromeClient;
import app.media.BrowserSettings;
import app.media.BrowserWebViewClient;
import app.media.ClipboardData;
import app.media.ClipboardViewHolder;
import app.media.AccountService;
import kotlinx.coroutines.Dispatchers;
import app.media.DownloadCompanion;
import app.media.FileSaver;
import app.media.FocusChangeListener;
import app.media.FunctionAdapter;
import app.media.HistoryAdapter;
import app.media.HistoryFilters;
import kotlin.jvm.internal.Intrinsics;
import app.media.UserSessionManager;
import app.media.MediaSniffService;
import app.media.MediaSniffViewModel;
import app.media.ObserverAdapter;
import app.media.OnBackPressedCallbackImpl;
import app.media.OnItemClickListener;
import kotlin.collections.CollectionsKt;
import app.media.RequestUrlFocusCoroutine;
import app.media.ResourceBrowserBinding;
import app.media.ResourceItemClickListener;
import app.media.SaveSuggestionsCoroutine;
import kotlinx.coroutines.CoroutineDispatcher;
import app.media.SearchEngine;
import app.media.SearchTextWatcher;
import app.media.ServiceLocator;
import app.media.SettingsHolder;
import app.media.SniffResultCallback;
import app.media.SpacingItemDecoration;
import app.media.StateSource;
import app.media.SuggestionAdapter;
import app.media.UrlConstants;
import app.media.UtilsHolder;
import app.media.ViewSnapshot;

/**
 * Serves as the click listener for the layout's icons and as the item-click listener for the
 * history list. Both events lead into the same search and navigation steps.
 */
public final class ResourceBrowserActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener<Object, RecyclerView.ViewHolder> {

    public static final UtilsHolder Companion = new UtilsHolder(null);
    /**
     * Set once in onCreate. Each later access checks it and throws
     * UninitializedPropertyAccessException while it is still null.
     */
    public ResourceBrowserBinding binding;
    /**
     * Built in onCreate with this activity. It is read through getMediaSniffService, which throws
     * if it is used before onCreate.
     */
    public MediaSniffService mediaSniffService;
    public StateSource stateSource;
    public FileSaver fileSaver;
    public AccountService userAccountService;
    /**
     * Set to true in onResume. It gates the clipboard check in onWindowFocusChanged, so no focus
     * change before the first resume reads the clipboard.
     */
    public boolean resumed;
    /**
     * Page-load progress, starting at 0. The fields below start at false or "" so that unboxing
     * them, as onClick does with menuVisible, never meets null.
     */
    public final MutableLiveData progress = new MutableLiveData(0);
    public final MutableLiveData loading;
    /**
     * Text of the address box. onCreate seeds it with the start URL, the close icon clears it, and
     * the title view either searches it or refills it from the WebView.
     */
    public final MutableLiveData urlText;
    public final MutableLiveData canGoBack;
    public final MutableLiveData canGoForward;
    public final MutableLiveData resourcesVisible;
    /**
     * Visibility of the menu. The subtitle view toggles it and the menu icon forces it to false.
     */
    public final MutableLiveData menuVisible;
    /**
     * Mixed-type rows of the history list: a ClipboardData entry at index 0 when the clipboard has
     * text, a section marker, and search texts. Every mutation here must be followed by the
     * matching notify call on historyAdapter.
     */
    public final ArrayList historyItems;
    public final HistoryAdapter historyAdapter;
    /**
     * Backing list of suggestionAdapter. Nothing in this class writes to it.
     */
    public final ArrayList suggestions;
    public final SuggestionAdapter suggestionAdapter;

    /**
     * Both adapters are given the same list instances the activity mutates, so the activity and
     * the adapters always share one view of the data.
     */
    public ResourceBrowserActivity() {
        Boolean bool = Boolean.FALSE;
        this.loading = new MutableLiveData(bool);
        this.urlText = new MutableLiveData("");
        this.canGoBack = new MutableLiveData(bool);
        this.canGoForward = new MutableLiveData(bool);
        this.resourcesVisible = new MutableLiveData(bool);
        this.menuVisible = new MutableLiveData(bool);
        this.historyItems = new ArrayList();
        this.historyAdapter = new HistoryAdapter(this.historyItems, this);
        this.suggestions = new ArrayList();
        this.suggestionAdapter = new SuggestionAdapter(this.suggestions, new ResourceItemClickListener(this));
    }

    /**
     * Accessor in the Kotlin lateinit style. It throws instead of returning null when onCreate has
     * not yet assigned the service.
     */
    public final MediaSniffService getMediaSniffService() {
        MediaSniffService service = this.mediaSniffService;
        if (service == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaSniffService");
            throw null;
        }
        return service;
    }

    /**
     * Mirrors the system clipboard's text into a single ClipboardData row at the top of the
     * history list.
     */
    public final void checkClipboard() {
        // Only the first clip item is read. A missing clip, an item without text, or empty text
        // leaves the list untouched.
        ClipData primaryClip = ((ClipboardManager) getSystemService(ClipboardManager.class)).getPrimaryClip();
        ClipData.Item itemAt = primaryClip != null ? primaryClip.getItemAt(0) : null;
        CharSequence text;
        if (itemAt != null) {
            text = itemAt.getText();
        } else {
            text = null;
        }
        if (text == null || text.length() == 0) {
            return;
        }
        // Finds the first ClipboardData in the list. Since it is only ever inserted at index 0,
        // its position is taken to be 0 below.
        ArrayList arrayList = this.historyItems;
        Object clipboardEntry = null;
        for (Object next : arrayList) {
            if (next instanceof ClipboardData) {
                clipboardEntry = next;
                break;
            }
        }
        ClipboardData clipboardData = (ClipboardData) clipboardEntry;
        HistoryAdapter historyAdapter = this.historyAdapter;
        // When there is no clipboard row yet, one is inserted at 0. The sequence [marker, "a"]
        // becomes [clip, marker, "a"].
        if (clipboardData == null) {
            arrayList.add(0, new ClipboardData(text));
            historyAdapter.notifyItemInserted(0);
        } else if (!Intrinsics.areEqual(clipboardData.text, text)) {
            Intrinsics.checkNotNullParameter(text, "<set-?>");
            clipboardData.text = text;
            historyAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Loads the input as a URL or as a search query, then records it as a history entry and
     * persists the String history entries.
     */
    public final void search(CharSequence charSequence) {
        String stringOrNull = ViewSnapshot.toStringOrNull(charSequence);
        // A null input, or text that BindingAdapters.toUrlOrNull rejects, falls through to the
        // search-engine branch.
        String urlOrNull = stringOrNull != null ? BindingAdapters.toUrlOrNull(stringOrNull) : null;
        if (urlOrNull != null) {
            ResourceBrowserBinding resourceBrowserBinding2 = this.binding;
            if (resourceBrowserBinding2 != null) {
                resourceBrowserBinding2.webView.loadUrl(urlOrNull);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            ResourceBrowserBinding resourceBrowserBinding3 = this.binding;
            if (resourceBrowserBinding3 != null) {
                BrowserSettings.INSTANCE.getClass();
                // The engine key is stored in MMKV under SEARCH_ENGINE. An unknown or absent key
                // makes the lookup return null, and BrowserSettings' built-in default engine is
                // used instead.
                String decodeString = BrowserSettings.getMmkv().decodeString("SEARCH_ENGINE");
                SearchEngine searchEngine = (SearchEngine) ServiceLocator.getInstance().get(SearchEngine.class, decodeString);
                if (searchEngine == null) {
                    searchEngine = BrowserSettings.baiduSearchEngine;
                }
                // The typed text is URL-encoded and appended to the engine's prefix.
                resourceBrowserBinding3.webView.loadUrl(searchEngine.getUrlPrefix() + Uri.encode(String.valueOf(charSequence)));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        ArrayList arrayList = this.historyItems;
        // Text already in the list is not added again, so searching the same text twice keeps a
        // single entry at its old position.
        if (arrayList.contains(charSequence)) {
            return;
        }
        // Position of the first search entry, -1 when there is none yet
        Iterator it = arrayList.iterator();
        // Counts positions until the first String element is reached, leaving index at that
        // element's position. The loop sets -1 when it runs out of elements.
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            }
            if (it.next() instanceof String) {
                break;
            }
            index++;
        }
        HistoryAdapter historyAdapter = this.historyAdapter;
        // When no String entry exists yet, a section marker is appended before the text. The
        // change notification covers both additions at once.
        if (index == -1) {
            HistoryAdapter.Companion.getClass();
            arrayList.add(HistoryAdapter.sectionMarker);
            arrayList.add(charSequence);
            historyAdapter.notifyDataSetChanged();
        } else {
            // Otherwise the new text takes the first String's slot, so the newest entry comes
            // first. With the first String at position 2, the new text goes to 2 and the older
            // ones shift to 3 onward.
            arrayList.add(index, charSequence);
            historyAdapter.notifyItemInserted(index);
        }
        // Collects the String entries in list order. This is the list that is later trimmed and
        // saved.
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            if (String.class.isInstance(next)) {
                arrayList2.add(next);
            }
        }
        // Keep at most five search entries
        if (arrayList2.size() > 5) {
            if (arrayList.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            // When there are more than five Strings, the last row of the whole list is dropped.
            // After the removal, size() equals the old last index: with 8 rows, index 7 is
            // removed, size becomes 7, and notifyItemRemoved(7) is sent.
            arrayList.remove(CollectionsKt.getLastIndex(arrayList));
            historyAdapter.notifyItemRemoved(arrayList.size());
            if (arrayList2.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            // The saved list is trimmed the same way, so six collected Strings are saved as five.
            arrayList2.remove(CollectionsKt.getLastIndex(arrayList2));
        }
        // Persisting runs on the IO dispatcher inside the activity's lifecycle scope, keeping the
        // storage write off the main thread.
        BindingAdapters.launch(ViewSnapshot.lifecycleScope(this), Dispatchers.getIO(), new SaveSuggestionsCoroutine(arrayList2, null), 2);
    }

    @Override
    public void onClick(View view) {
        // Matches the clicked view against each bound view in turn. A view that matches none of
        // them does nothing.
        ResourceBrowserBinding resourceBrowserBinding = this.binding;
        if (resourceBrowserBinding != null) {
            boolean areEqual = Intrinsics.areEqual(view, resourceBrowserBinding.closeIcon);
            MutableLiveData observableValue = this.urlText;
            if (areEqual) {
                // The close icon only empties the address text. It does not touch the page that is
                // loaded.
                observableValue.setValue("");
            } else {
                ResourceBrowserBinding resourceBrowserBinding2 = this.binding;
                if (resourceBrowserBinding2 != null) {
                    boolean areEqual2 = Intrinsics.areEqual(view, resourceBrowserBinding2.subtitleView);
                    MutableLiveData observableValue2 = this.menuVisible;
                    if (areEqual2) {
                        // checkNotNull relies on menuVisible starting at false. Each subtitle
                        // click flips it: false becomes true, and true becomes false.
                        Object value = observableValue2.getValue();
                        Intrinsics.checkNotNull(value);
                        observableValue2.setValue(Boolean.valueOf(!((Boolean) value).booleanValue()));
                    } else {
                        ResourceBrowserBinding resourceBrowserBinding3 = this.binding;
                        if (resourceBrowserBinding3 != null) {
                            if (Intrinsics.areEqual(view, resourceBrowserBinding3.menuIcon)) {
                                observableValue2.setValue(Boolean.FALSE);
                            } else {
                                ResourceBrowserBinding resourceBrowserBinding4 = this.binding;
                                if (resourceBrowserBinding4 != null) {
                                    // The title view acts as the go button. The keyboard is hidden
                                    // first whether the text is searched or not.
                                    if (Intrinsics.areEqual(view, resourceBrowserBinding4.titleView)) {
                                        ResourceBrowserBinding resourceBrowserBinding5 = this.binding;
                                        if (resourceBrowserBinding5 != null) {
                                            EditText edtRb = resourceBrowserBinding5.edtRb;
                                            Intrinsics.checkNotNullExpressionValue(edtRb, "edtRb");
                                            ViewSnapshot.hideKeyboard(edtRb);
                                            CharSequence charSequence = (CharSequence) observableValue.getValue();
                                            // With an empty address box, nothing is searched. The
                                            // box is refilled with the WebView's current URL
                                            // instead.
                                            if (charSequence == null || charSequence.length() == 0) {
                                                ResourceBrowserBinding resourceBrowserBinding6 = this.binding;
                                                if (resourceBrowserBinding6 != null) {
                                                    observableValue.setValue(resourceBrowserBinding6.webView.getUrl());
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                Object value2 = observableValue.getValue();
                                                Intrinsics.checkNotNull(value2);
                                                // Non-empty text is cast to String and handed to
                                                // search, which decides between URL and query.
                                                search((String) value2);
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        ResourceBrowserBinding resourceBrowserBinding5 = this.binding;
                                        if (resourceBrowserBinding5 != null) {
                                            if (Intrinsics.areEqual(view, resourceBrowserBinding5.saveIcon)) {
                                                ResourceBrowserBinding resourceBrowserBinding6 = this.binding;
                                                if (resourceBrowserBinding6 != null) {
                                                    // The saveIcon view steps the WebView back one page.
                                                    resourceBrowserBinding6.webView.goBack();
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                ResourceBrowserBinding resourceBrowserBinding6 = this.binding;
                                                if (resourceBrowserBinding6 != null) {
                                                    if (Intrinsics.areEqual(view, resourceBrowserBinding6.playIcon)) {
                                                        ResourceBrowserBinding resourceBrowserBinding7 = this.binding;
                                                        if (resourceBrowserBinding7 != null) {
                                                            // The playIcon view steps the WebView forward one
                                                            // page.
                                                            resourceBrowserBinding7.webView.goForward();
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                    } else {
                                                        ResourceBrowserBinding resourceBrowserBinding7 = this.binding;
                                                        if (resourceBrowserBinding7 != null) {
                                                            if (Intrinsics.areEqual(view, resourceBrowserBinding7.shareIcon)) {
                                                                DownloadListActivity.Companion.getClass();
                                                                // The shareIcon view opens the download list screen
                                                                // through DownloadCompanion.
                                                                DownloadCompanion.open(this);
                                                            } else {
                                                                ResourceBrowserBinding resourceBrowserBinding8 = this.binding;
                                                                if (resourceBrowserBinding8 != null) {
                                                                    if (Intrinsics.areEqual(view, resourceBrowserBinding8.deleteIcon)) {
                                                                        ResourceBrowserBinding resourceBrowserBinding9 = this.binding;
                                                                        if (resourceBrowserBinding9 != null) {
                                                                            // Back/forward history is cleared before the start
                                                                            // page loads. Because the start page becomes the
                                                                            // first entry, there is no earlier page to go back
                                                                            // to.
                                                                            resourceBrowserBinding9.webView.clearHistory();
                                                                            ResourceBrowserBinding resourceBrowserBinding10 = this.binding;
                                                                            if (resourceBrowserBinding10 != null) {
                                                                                UrlConstants.INSTANCE.getClass();
                                                                                String str = UrlConstants.START_URL;
                                                                                resourceBrowserBinding10.webView.loadUrl(str);
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        ResourceBrowserBinding resourceBrowserBinding9 = this.binding;
                                                                        if (resourceBrowserBinding9 != null) {
                                                                            if (Intrinsics.areEqual(view, resourceBrowserBinding9.refreshIcon)) {
                                                                                ResourceBrowserBinding resourceBrowserBinding10 = this.binding;
                                                                                if (resourceBrowserBinding10 != null) {
                                                                                    EditText edtRb2 = resourceBrowserBinding10.edtRb;
                                                                                    Intrinsics.checkNotNullExpressionValue(edtRb2, "edtRb");
                                                                                    ViewSnapshot.hideKeyboard(edtRb2);
                                                                                    // The refreshIcon view hides the keyboard and shows
                                                                                    // the resources panel by setting resourcesVisible to
                                                                                    // true.
                                                                                    this.resourcesVisible.setValue(Boolean.TRUE);
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                }
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                    }
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Every step below runs in order after super.onCreate. The binding must be assigned before
        // any listener or WebView setting touches it.
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        // The injected fields, filled as the Hilt component did.
        this.mediaSniffService = new MediaSniffService(this);
        // The account service comes from UserSessionManager's shared instance and is not built per
        // activity.
        this.userAccountService = UserSessionManager.getInstance();
        // Inflated without a parent, then made the content view. bindActivity and
        // setLifecycleOwner let the layout observe the LiveData fields and route clicks to this
        // activity.
        ResourceBrowserBinding binding = (ResourceBrowserBinding) DataBindingUtil.inflate(layoutInflater,
                vip.qnjx.v.R.layout.activity_resource_browser, null, false, null);
        binding.bindActivity(this);
        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());
        this.binding = binding;
        // The focus listener and text watcher both take this activity, so focus and typing in
        // edtRb can update the activity's fields.
        binding.edtRb.setOnFocusChangeListener(new FocusChangeListener(this, 2));
        ResourceBrowserBinding binding2 = this.binding;
        if (binding2 != null) {
            TextView edtRb = binding2.edtRb;
            Intrinsics.checkNotNullExpressionValue(edtRb, "edtRb");
            edtRb.addTextChangedListener(new SearchTextWatcher(this));
            ResourceBrowserBinding binding3 = this.binding;
            if (binding3 != null) {
                // The chrome and page clients both receive this activity, which is how page events
                // can reach the progress, loading and navigation LiveData fields.
                binding3.webView.setWebChromeClient(new BrowserChromeClient(this));
                ResourceBrowserBinding binding4 = this.binding;
                if (binding4 != null) {
                    binding4.webView.setWebViewClient(new BrowserWebViewClient(this));
                    ResourceBrowserBinding binding5 = this.binding;
                    if (binding5 != null) {
                        // Mode 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so HTTPS pages may
                        // load HTTP subresources.
                        binding5.webView.getSettings().setMixedContentMode(0);
                        ResourceBrowserBinding binding6 = this.binding;
                        if (binding6 != null) {
                            // JavaScript must be enabled for the "qsy" interface added below to be
                            // reachable from page scripts.
                            binding6.webView.getSettings().setJavaScriptEnabled(true);
                            ResourceBrowserBinding binding7 = this.binding;
                            if (binding7 != null) {
                                binding7.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                ResourceBrowserBinding binding8 = this.binding;
                                if (binding8 != null) {
                                    binding8.webView.getSettings().setDomStorageEnabled(true);
                                    ResourceBrowserBinding binding9 = this.binding;
                                    if (binding9 != null) {
                                        binding9.webView.getSettings().setSupportZoom(true);
                                        ResourceBrowserBinding binding10 = this.binding;
                                        if (binding10 != null) {
                                            binding10.webView.getSettings().setBuiltInZoomControls(true);
                                            ResourceBrowserBinding binding11 = this.binding;
                                            if (binding11 != null) {
                                                binding11.webView.getSettings().setAllowFileAccess(false);
                                                ResourceBrowserBinding binding12 = this.binding;
                                                if (binding12 != null) {
                                                    // Wide viewport together with overview mode makes
                                                    // pages lay out at their declared width and start
                                                    // zoomed out to fit the screen.
                                                    binding12.webView.getSettings().setUseWideViewPort(true);
                                                    ResourceBrowserBinding binding13 = this.binding;
                                                    if (binding13 != null) {
                                                        binding13.webView.getSettings().setLoadWithOverviewMode(true);
                                                        ResourceBrowserBinding binding14 = this.binding;
                                                        if (binding14 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                        // Exposes the @JavascriptInterface methods of this
                                                        // activity, here requestUrlFocus, to page scripts
                                                        // under the name qsy.
                                                        binding14.webView.addJavascriptInterface(this, "qsy");
                                                        CookieManager cookieManager = CookieManager.getInstance();
                                                        ResourceBrowserBinding binding15 = this.binding;
                                                        if (binding15 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                        // Third-party cookies are allowed for this WebView
                                                        // only, through the process-wide CookieManager.
                                                        cookieManager.setAcceptThirdPartyCookies(binding15.webView, true);
                                                        ResourceBrowserBinding binding16 = this.binding;
                                                        if (binding16 != null) {
                                                            WebSettings settings = binding16.webView.getSettings();
                                                            BrowserSettings.INSTANCE.getClass();
                                                            // The user agent is read once from BrowserSettings
                                                            // at creation. A later change to that value does not
                                                            // reach this WebView until the activity is created
                                                            // again.
                                                            settings.setUserAgentString(BrowserSettings.getUserAgent().getValue());
                                                            ResourceBrowserBinding binding17 = this.binding;
                                                            if (binding17 != null) {
                                                                UrlConstants.INSTANCE.getClass();
                                                                String str = UrlConstants.START_URL;
                                                                // The start URL is both loaded and placed in the
                                                                // address box, so the box does not begin empty.
                                                                binding17.webView.loadUrl(str);
                                                                this.urlText.setValue(str);
                                                                // The back callback is bound to this activity's
                                                                // lifecycle and is removed when the activity is
                                                                // destroyed.
                                                                getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallbackImpl(this));
                                                                // Restores saved search texts from MMKV under
                                                                // HISTORY. An empty parse adds nothing, not even the
                                                                // section marker.
                                                                ArrayList parseList = ServiceLocator.parseList(String.class, BrowserSettings.getMmkv().decodeString("HISTORY"));
                                                                if (!parseList.isEmpty()) {
                                                                    ArrayList arrayList = this.historyItems;
                                                                    HistoryAdapter.Companion.getClass();
                                                                    arrayList.add(HistoryAdapter.sectionMarker);
                                                                    arrayList.addAll(parseList);
                                                                }
                                                                ResourceBrowserBinding binding18 = this.binding;
                                                                if (binding18 != null) {
                                                                    // resourceList shows the history and clipboard rows.
                                                                    // downloadList shows suggestions with spacing
                                                                    // between items.
                                                                    binding18.resourceList.setAdapter(this.historyAdapter);
                                                                    ResourceBrowserBinding binding19 = this.binding;
                                                                    if (binding19 != null) {
                                                                        binding19.downloadList.addItemDecoration(new SpacingItemDecoration());
                                                                        ResourceBrowserBinding binding20 = this.binding;
                                                                        if (binding20 != null) {
                                                                            binding20.downloadList.setAdapter(this.suggestionAdapter);
                                                                            // Sniff results are observed with this activity as
                                                                            // owner, so callbacks stop once the activity is
                                                                            // destroyed.
                                                                            LiveData results = ((MediaSniffViewModel) getMediaSniffService()).results;
                                                                            SniffResultCallback sniffResultCallback = new SniffResultCallback(this);
                                                                            results.observe(this, new ObserverAdapter(sniffResultCallback));
                                                                            return;
                                                                        }
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Must be set before onWindowFocusChanged can run checkClipboard.
        this.resumed = true;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Re-checks the clipboard each time the window regains focus after the first resume, so
        // newly copied text appears as the top history row.
        if (hasFocus && this.resumed) {
            checkClipboard();
        }
    }

    @Override
    public final void onItemClick(Object data, RecyclerView.ViewHolder vh, View view, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(vh, "vh");
        Intrinsics.checkNotNullParameter(view, "view");
        boolean z = data instanceof ClipboardData;
        ArrayList arrayList = this.historyItems;
        HistoryAdapter historyAdapter = this.historyAdapter;
        if (z) {
            // The clear icon on the clipboard row empties the system clipboard and removes the row
            // at position 0, where checkClipboard keeps it. A tap elsewhere on that row searches
            // the clipboard text.
            if (Intrinsics.areEqual(view, ((ClipboardViewHolder) vh).binding.clearIcon)) {
                ((ClipboardManager) getSystemService(ClipboardManager.class)).setPrimaryClip(ClipData.newPlainText("Label", ""));
                Intrinsics.checkNotNullParameter(arrayList, "<this>");
                if (arrayList.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                // Throws NoSuchElementException when the list is empty.
                arrayList.remove(0);
                historyAdapter.notifyItemRemoved(0);
                return;
            }
            ResourceBrowserBinding resourceBrowserBinding = this.binding;
            if (resourceBrowserBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            EditText edtRb = resourceBrowserBinding.edtRb;
            Intrinsics.checkNotNullExpressionValue(edtRb, "edtRb");
            ViewSnapshot.hideKeyboard(edtRb);
            search(((ClipboardData) data).text);
            return;
        }
        HistoryAdapter.Companion.getClass();
        // A tap on the section marker wipes the stored HISTORY value and removes the rows matched
        // by HistoryFilters.ALL, then refreshes the whole list.
        if (Intrinsics.areEqual(data, HistoryAdapter.sectionMarker)) {
            BrowserSettings.INSTANCE.getClass();
            BrowserSettings.getMmkv().encode("HISTORY", "");
            arrayList.removeIf(new FunctionAdapter(HistoryFilters.ALL, 2));
            historyAdapter.notifyDataSetChanged();
        } else if (data instanceof String) {
            ResourceBrowserBinding resourceBrowserBinding2 = this.binding;
            if (resourceBrowserBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            EditText edtRb2 = resourceBrowserBinding2.edtRb;
            Intrinsics.checkNotNullExpressionValue(edtRb2, "edtRb");
            ViewSnapshot.hideKeyboard(edtRb2);
            search((CharSequence) data);
        } else {
            ResourceBrowserBinding resourceBrowserBinding3 = this.binding;
            if (resourceBrowserBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            EditText edtRb3 = resourceBrowserBinding3.edtRb;
            Intrinsics.checkNotNullExpressionValue(edtRb3, "edtRb");
            ViewSnapshot.hideKeyboard(edtRb3);
            ResourceBrowserBinding resourceBrowserBinding4 = this.binding;
            if (resourceBrowserBinding4 != null) {
                UrlConstants.INSTANCE.getClass();
                String homeUrl = UrlConstants.HOME_URL;
                // Any other row type loads HOME_URL and leaves the address text as it is.
                resourceBrowserBinding4.webView.loadUrl(homeUrl);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Called from page JavaScript as qsy.requestUrlFocus. WebView runs such calls off the main
     * thread.
     */
    @JavascriptInterface
    public final void requestUrlFocus() {
        LifecycleCoroutineScopeImpl scope = ViewSnapshot.lifecycleScope(this);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Moves the work onto the main dispatcher inside the lifecycle scope, since view focus may
        // only be changed on the UI thread, and the coroutine is cancelled with the activity.
        BindingAdapters.launch(scope, Dispatchers.getMain(), new RequestUrlFocusCoroutine(this, null), 2);
    }
}
