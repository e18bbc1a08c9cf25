/*
 * Runs an in-app web browser that watches a page's network traffic for video and live-stream
 * addresses and offers them for download. WebViewClient callbacks record each newly seen media URL
 * as a DetectedMediaInfo in detectedMediaQueue. MediaSniffer is built over that queue and
 * detectedMediaList. Whenever a NewVideoItemDetectedEvent reaches this activity on the main
 * thread, the tip bar and the sniffer popup are refreshed from detectedMediaList. The popup's
 * adapter exists only after VideoDownloadService is bound. The address bar accepts URLs or search
 * terms and offers saved history and clipboard links; visitedUrls, the queue and the list are all
 * reset each time a page starts loading.
 */
package vip.qnjx.v.module.browser;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import media.app.core.module.browser.MediaSniffer;
import media.app.core.module.browser.SnifferListAdapter;
import media.app.core.util.LinkParser;
import media.app.core.util.MediaUrlUtils;
import lib.app.base.util.NotificationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.qnjx.v.App;
import vip.qnjx.v.BaseActivity;
import vip.qnjx.v.R;
import vip.qnjx.v.VideoDownloadService;
import vip.qnjx.v.bean.BrowserConfigInfo;
import vip.qnjx.v.bean.event.NewVideoItemDetectedEvent;
import vip.qnjx.v.bean.media.DetectedMediaInfo;
import vip.qnjx.v.bean.media.MediaInfo;
import vip.qnjx.v.bean.media.MediaType;
import vip.qnjx.v.module.analysis.VideoDownloadListActivity;
import vip.qnjx.v.utils.ClipBoardUtil;

public class BrowserActivity extends BaseActivity {

    /**
     * Used as the start page when the intent carries no data and the remote browser config gives
     * no non-empty home page.
     */
    public static final String DEFAULT_HOME_PAGE = "http://wap.browser-home.example/";
    public static final String DEFAULT_HOW_TO_USE_PAGE = "https://blog.browser-home.example/browser/";

    /**
     * loadBrowserConfig replaces this with the config value when that value is non-empty; onCreate
     * and the home-page button both load it.
     */
    public String homePage = DEFAULT_HOME_PAGE;
    /**
     * The how_to_user button puts this into the address bar and submits it, so it also goes
     * through submitUrl and is added to search history.
     */
    public String howToUse = DEFAULT_HOW_TO_USE_PAGE;

    /**
     * onReceivedError replaces every REASON and ADDRESS placeholder with HTML-escaped text before
     * loading the page, so characters such as < in a URL cannot break the markup.
     */
    public static final String ERROR_PAGE_HTML = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>Error</title><meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n" +
            "</head><body><div style=\"margin:30% 20px 0;text-align:center;word-break:break-all;\"><svg t=\"1591880798907\" class=\"icon\" viewBox=\"0 0 1024 1024\" version=\"1.1\" xmlns=\"http://www.w3.org/2000/svg\" p-id=\"9616\" width=\"60\" height=\"60\"><path d=\"M512 0.006C229.233 0.006 0.006 229.234 0.006 512S229.233 1023.994 512 1023.994c282.766 0 511.994-229.229 511.994-511.994C1023.994 229.234 794.766 0.006 512 0.006z m319.607 831.601c-41.529 41.53-89.874 74.129-143.689 96.892-55.686 23.553-114.873 35.495-175.918 35.495s-120.232-11.942-175.918-35.495c-53.816-22.763-102.16-55.361-143.69-96.892-41.53-41.529-74.128-89.874-96.891-143.689C71.949 632.232 60.006 573.045 60.006 512s11.942-120.232 35.495-175.918c22.762-53.816 55.361-102.16 96.891-143.69s89.874-74.128 143.69-96.891C391.767 71.949 450.955 60.006 512 60.006s120.232 11.942 175.918 35.495c53.815 22.762 102.16 55.361 143.689 96.891 41.53 41.53 74.129 89.875 96.892 143.69 23.553 55.686 35.495 114.873 35.495 175.918s-11.942 120.232-35.495 175.918c-22.763 53.815-55.361 102.16-96.892 143.689z\" p-id=\"9617\" fill=\"#666666\"></path><path d=\"M512 734.676c-35.772 0-64.777 29.004-64.777 64.777 0 35.771 29.005 64.777 64.777 64.777 35.773 0 64.778-29.006 64.778-64.777 0-35.773-29.005-64.777-64.778-64.777z m0-569.927c-35.772 0-64.777 29.005-64.777 64.777 0 35.774 0.906 429.1 64.777 429.1 63.872 0 64.778-393.326 64.778-429.1 0-35.772-29.005-64.777-64.778-64.777z\" p-id=\"9618\" fill=\"#666666\"></path></svg>\n" +
            "<p>遇到错误</p><p>原因: REASON</p><p>网址: ADDRESS</p></div></body></html>";

    /**
     * this queue is used to store the detected media
     */
    public LinkedBlockingQueue<DetectedMediaInfo> detectedMediaQueue = new LinkedBlockingQueue<>();
    /**
     * Created and started in onCreate over the same queue and list the WebViewClient and the
     * adapter use; stopped in onDestroy.
     */
    public MediaSniffer sniffer;

    /**
     * this list is used to store the detected media in the same visit session
     */
    public List<MediaInfo> detectedMediaList = new CopyOnWriteArrayList<>();

    /**
     * this list is used to store the visited urls in the same visit session,
     * the duplicate urls will be ignored
     */
    public Set<String> visitedUrls = Collections.synchronizedSet(new HashSet<>());

    /**
     * All view fields are filled by findViewById during onCreate's init methods; listeners read
     * them only when fired, so each must be assigned before the user can interact.
     */
    public WebView webView;
    public EditText urlEditText;
    public TextView prefixIcon, clearUrlButton;
    public TextView backButton, forwardButton;
    public TextView actionButton, topDownloadTipText;
    public LinearLayout topDownloadTip;
    public ListView snifferListView;
    public TextView snifferPopupTitle;
    public LinearLayout snifferPopup, snifferPopupTitleLayout;
    public LinearLayout hideSnifferPanelButton;
    public LinearLayout editUrlFocusPopup;
    public LinearLayout searchHistoryPanel, clipboardContentPanel;
    public LinearLayout searchHistoryList;
    public TextView clipboardContentText;

    /**
     * Per-activity private preferences, read in onCreate for saved history and written back in
     * onDestroy.
     */
    public SharedPreferences preferences;
    public SnifferListAdapter snifferAdapter;
    public ProgressBar progressBar;
    /**
     * Newest first: submitUrl adds at the front, refreshSearchHistory shows at most the first five
     * entries, and onDestroy stores at most five.
     */
    public LinkedList<String> searchHistory = new LinkedList<>();

    public static final String SEARCH_HISTORY_KEY = "search_history_list";

    /**
     * Stays null until onServiceConnected runs; the sniffer adapter is created at the same moment.
     */
    public VideoDownloadService.DownloadBinder downloadBinder;
    public ServiceConnection serviceConnection;

    /**
     * URL prefixes that shouldOverrideUrlLoading swallows instead of handing to an external app;
     * replaced wholesale by the config list when one is present.
     */
    public List<String> blackAppList = new ArrayList<>();
    /**
     * Passed to MediaUrlUtils.isLikeLive to decide whether a request should be recorded as a live
     * stream.
     */
    public List<String> liveFeatureList = new ArrayList<>();
    /**
     * Remembers the last clipboard text shown, so the same text is not offered again on every
     * resume.
     */
    public String lastClipboardText;


    /**
     * Back is handled in priority order: close the sniffer popup, then leave address-bar editing,
     * then step back in web history, and only then leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (snifferPopup.getVisibility() == View.VISIBLE) {
            snifferPopup.setVisibility(View.GONE);
            return;
        }

        if (urlEditText.isFocused()) {
            urlEditText.clearFocus();
            KeyboardUtils.hideSoftInput(this);
            return;
        }

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters below: config is loaded before initWebView so the configured home page is
        // used. The URL bar and navigation buttons exist before the first load, because
        // doUpdateVisitedHistory writes to them.
        setContentView(R.layout.activity_browser);

        setupToolbar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        loadBrowserConfig();

        // leaves the browser without going back in the web history
        findViewById(R.id.btn_action_back)
                .setOnClickListener(v -> {
                    // Same first two steps as onBackPressed, but the web history check is skipped.
                    if (snifferPopup.getVisibility() == View.VISIBLE) {
                        snifferPopup.setVisibility(View.GONE);
                        return;
                    }

                    if (urlEditText.isFocused()) {
                        urlEditText.clearFocus();
                        KeyboardUtils.hideSoftInput(this);
                        return;
                    }
                    // Calls the superclass directly, bypassing this class's override, so the
                    // activity closes even when the WebView could go back.
                    super.onBackPressed();
                });


        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        initUrlBar();
        initNavigationButtons();

        // The sniffer gets the exact queue and list instances the WebViewClient fills and the
        // adapter displays.
        sniffer = new MediaSniffer(detectedMediaQueue, detectedMediaList);
        sniffer.startSniffer();

        // A VIEW intent carrying a link opens that link; an empty or missing data string falls
        // back to homePage.
        String intentUrl = getIntent().getDataString();
        initWebView(TextUtils.isEmpty(intentUrl) ? homePage : intentUrl);

        preferences = getPreferences(MODE_PRIVATE);
        String historyListJson = preferences.getString(SEARCH_HISTORY_KEY, null);
        if (!TextUtils.isEmpty(historyListJson)) {
            // Gson parses the stored JSON array as a plain List, and its string elements are
            // copied into a new LinkedList so addFirst can be used.
            searchHistory = new LinkedList<>((Collection<String>) GsonUtils.fromJson(historyListJson, (Type) List.class));
        }

        initHistoryAndClipboardViews();
        initSnifferViews();

        // Registered only after every view the subscriber touches exists; events arriving before
        // the service binds are ignored by the null-adapter check.
        EventBus.getDefault().register(this);

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                downloadBinder = (VideoDownloadService.DownloadBinder) iBinder;
                // The adapter shares detectedMediaList, so notifyDataSetChanged in
                // onSnifferListChangeEvent shows the list's current contents without copying.
                snifferAdapter = new SnifferListAdapter(BrowserActivity.this,
                        downloadBinder, detectedMediaList, hideSnifferPanelButton);
                snifferListView.setAdapter(snifferAdapter);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        // BIND_AUTO_CREATE creates the service if needed; it is also started in the foreground
        // through NotificationHelper so it can keep running beyond this binding.
        bindService(new Intent(this, VideoDownloadService.class),
                serviceConnection, BIND_AUTO_CREATE);
        NotificationHelper.startForegroundService(this, VideoDownloadService.class);
    }

    /**
     * Only home page and how-to page fall back to defaults when empty; the two lists are taken as
     * returned whenever browser info exists.
     */
    private void loadBrowserConfig() {
        if (App.SharedInstance().getConfig() != null
                && App.SharedInstance().getConfig().getBrowserInfo() != null) {
            BrowserConfigInfo info = App.SharedInstance().getConfig()
                    .getBrowserInfo();
            if (!TextUtils.isEmpty(info.getHomePage())) {
                homePage = info.getHomePage();
            }
            if (!TextUtils.isEmpty(info.getHowToUse())) {
                howToUse = info.getHowToUse();
            }
            blackAppList = info.getBlackAppList();
            liveFeatureList = info.getLiveFeatureList();
        }
    }

    /**
     * init the views of sniffer popup window
     */
    private void initSnifferViews() {
        // Looks up the sniffer popup, its list and the top tip bar, and wires their tap handlers.
        snifferPopupTitleLayout = (LinearLayout) findViewById(R.id.sniffer_popup_title_layout);

        snifferPopup = (LinearLayout) findViewById(R.id.layout_sniffer_popup);
        snifferPopupTitle = (TextView) findViewById(R.id.sniffer_popup_title);
        snifferListView = (ListView) findViewById(R.id.sniffer_list_view);
        // With no detected media, the list shows the empty view, and tapping that view closes the
        // popup.
        snifferListView.setEmptyView(findViewById(R.id.sniffer_list_view_empty));


        hideSnifferPanelButton = (LinearLayout) findViewById(R.id.btn_hide_sniffer_panel);
        hideSnifferPanelButton.setOnClickListener(v -> snifferPopup.setVisibility(View.GONE));

        // force close sniffer list view
        findViewById(R.id.sniffer_list_view_empty)
                .setOnClickListener(v -> snifferPopup.setVisibility(View.GONE));

        topDownloadTip = (LinearLayout) findViewById(R.id.top_download_tip);
        // Tapping the tip bar toggles the popup open or shut.
        topDownloadTip.setOnClickListener(v -> toggleSnifferPopup());

        topDownloadTipText = (TextView) findViewById(R.id.top_download_tip_text);

        findViewById(R.id.btn_clear_sniffer_list)
                .setOnClickListener(v -> {
                    // After clearing the list, the subscriber is called directly with null, which
                    // it never reads, so the tip text and adapter show the empty state.
                    detectedMediaList.clear();
                    onSnifferListChangeEvent(null);
                    snifferPopup.setVisibility(View.GONE);
                });
    }

    /**
     * Binds the address bar, its clear and action buttons, and the text, focus and keyboard
     * listeners.
     */
    private void initUrlBar() {
        urlEditText = (EditText) findViewById(R.id.et_link);
        actionButton = (TextView) findViewById(R.id.btn_action);
        prefixIcon = (TextView) findViewById(R.id.edit_text_prefix_icon);
        clearUrlButton = (TextView) findViewById(R.id.edit_text_suffix_delete_icon);
        clearUrlButton.setOnClickListener(v -> urlEditText.setText(""));

        actionButton.setOnClickListener(v -> submitUrl());

        // Each focus change updates both the action button state and the popup panels shown under
        // the bar.
        urlEditText.setOnFocusChangeListener((view, hasFocus) -> {
            updateActionButtons();
            onUrlFocusChanged();
        });

        urlEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                updateActionButtons();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // Returns true for every editor action, so actions other than GO are consumed without
        // doing anything.
        urlEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                submitUrl();
            }
            return true;
        });
    }

    /**
     * Flips the popup between VISIBLE and GONE.
     */
    private void toggleSnifferPopup() {
        if (snifferPopup.getVisibility() == View.VISIBLE) {
            snifferPopup.setVisibility(View.GONE);
        } else {
            snifferPopup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the history rows from scratch each time. The counter stops after five, so seven
     * saved entries give five rows. Each row's listener captures its own item and submits it as if
     * typed.
     */
    private void refreshSearchHistory() {
        if (searchHistory.isEmpty()) {
            searchHistoryPanel.setVisibility(View.GONE);
            return;
        }
        searchHistoryPanel.setVisibility(View.VISIBLE);
        searchHistoryList.removeAllViews();

        int i = 0;
        for (String item : searchHistory) {
            i++;
            if (i > 5) break;
            View itemView = getLayoutInflater().inflate(R.layout.layout_browser_history_item, searchHistoryList, false);
            ((TextView) itemView.findViewById(R.id.search_history_item_text)).setText(item);
            itemView.setOnClickListener(v -> {
                urlEditText.setText(item);
                submitUrl();
            });
            searchHistoryList.addView(itemView);
        }
    }

    /**
     * Saves at most the five newest history entries, e.g. eight entries are cut to subList(0, 5),
     * then stops the sniffer, unregisters from EventBus and unbinds the service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!searchHistory.isEmpty() && searchHistory.size() > 5) {
            preferences.edit().putString(SEARCH_HISTORY_KEY,
                    GsonUtils.toJson(searchHistory.subList(0, 5))).apply();
        } else {
            preferences.edit().putString(SEARCH_HISTORY_KEY,
                    GsonUtils.toJson(searchHistory)).apply();
        }

        if (sniffer != null)
            sniffer.stopSniffer();
        EventBus.getDefault().unregister(this);
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    /**
     * Reuses the existing WebView for a new link delivered to this activity; intents with no data
     * are ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String intentUrl = intent.getDataString();
        if (!TextUtils.isEmpty(intentUrl)) {
            webView.loadUrl(intentUrl);
        }
    }

    /**
     * The clipboard is checked on every resume, and the callback passes the text on to
     * handleClipboardText.
     */
    @Override
    public void onResume() {
        super.onResume();
        ClipBoardUtil.getClipBoardText(this, clipBoardText ->
                handleClipboardText(clipBoardText));
    }

    /**
     * Rebuilds the tip and popup title from detectedMediaList. Any item not typed LIVE counts as a
     * video. For example, 2 live and 3 others give the title 该网页发现2个直播3个视频资源.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSnifferListChangeEvent(NewVideoItemDetectedEvent event) {
        // Before the service binds, neither the tip nor the list is updated.
        if (snifferAdapter == null) return;

        if (detectedMediaList.size() > 0) {
            topDownloadTipText.setText("发现" + detectedMediaList.size() + "个直播/视频");
            topDownloadTip.setBackground(ResourceUtils.getDrawable(R.drawable.bg_sniffer_top_download_tip));

            int liveCount = 0, videoCount = 0;
            for (MediaInfo info : detectedMediaList) {
                if (MediaType.LIVE.equals(info.getMediaType())) {
                    liveCount += 1;
                } else {
                    videoCount += 1;
                }
            }

            String title = "该网页发现";
            if (liveCount > 0) {
                title += liveCount + "个直播";
            }

            if (videoCount > 0) {
                title += videoCount + "个视频";
            }

            title += "资源";

            snifferPopupTitle.setText(title);
            snifferPopupTitleLayout.setVisibility(View.VISIBLE);
        } else {
            topDownloadTipText.setText(R.string.not_found_resource);
            topDownloadTip.setBackground(ResourceUtils.getDrawable(R.drawable.bg_sniffer_top_download_tip_gray));
            snifferPopupTitleLayout.setVisibility(View.GONE);
        }
        snifferAdapter.notifyDataSetChanged();
    }

    /**
     * Configures the WebView, installs the clients that drive progress, navigation state and media
     * sniffing, then loads the first URL.
     */
    @SuppressLint("AddJavascriptInterface")
    private void initWebView(String url) {
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 10; zh-cn; OXF-AN10 Build/HUAWEIOXF-QNQSY) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/66.0.3359.126 MQQBrowser/10.4 Mobile Safari/537.36");
        // Exposes this activity's @JavascriptInterface methods, currently requestUrlFocus, to page
        // scripts under the name qsy.
        webView.addJavascriptInterface(this, "qsy");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                updateNavigationButtons(url);
                super.doUpdateVisitedHistory(webView, url, isReload);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Fades the bar out; onPageStarted resets the alpha so the next load shows it
                // again.
                progressBar.animate().alpha(0f).setDuration(400).start();
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // reset the sniffer state for the new page
                visitedUrls.clear();
                // Clearing both the queue and the list drops detections still pending from the
                // previous page, and the direct subscriber call switches the tip to its empty
                // state.
                detectedMediaQueue.clear();
                detectedMediaList.clear();
                onSnifferListChangeEvent(null);

                // reset progress bar
                progressBar.setProgress(0);
                progressBar.setAlpha(1f);

                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int error, String reason, String url) {
                view.loadDataWithBaseURL(null, ERROR_PAGE_HTML.replace("REASON", TextUtils.htmlEncode(reason))
                                .replace("ADDRESS", TextUtils.htmlEncode(url)),
                        "text/html", "UTF-8", null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView,
                                                    WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();

                if (url.startsWith("http") || url.startsWith("rtmp://")) {
                    if (url.startsWith("http")
                            && !visitedUrls.contains(url)
                            && MediaUrlUtils.isLikeLive(url, liveFeatureList)) {
                        visitedUrls.add(url);
                        // The page URL and title are read inside the posted runnable, so they are
                        // taken when it runs on the UI thread.
                        webView.post(() -> {
                            detectedMediaQueue.add(new DetectedMediaInfo(
                                    url,
                                    webView.getUrl(),
                                    webView.getTitle(),
                                    webResourceRequest.getRequestHeaders(),
                                    true
                            ));
                        });
                    }
                    return false;
                }

                // handle third-party app url
                if (matchesBlackApp(url)) {
                    return true;
                }

                // A BROWSABLE VIEW intent with component and selector cleared, so resolution
                // depends only on action, data and category.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // MATCH_DEFAULT_ONLY keeps only activities that also accept CATEGORY_DEFAULT,
                // which is what startActivity with an implicit intent can reach.
                List<ResolveInfo> resolvers = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolvers.size() > 0) {
                    startActivity(intent);
                    return true;
                }
                // Returning false with no handler lets the WebView try the URL itself, which
                // usually ends in onReceivedError.
                return false;
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                if (!"GET".equals(webResourceRequest.getMethod())) {
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
                final String url = webResourceRequest.getUrl().toString();

                if (!url.startsWith("http") && !url.startsWith("rtmp://")) {
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
                // URLs already recorded for this page are skipped, so each request is queued at
                // most once by this point.
                if (visitedUrls.contains(url)) {
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }

                // request looks like a video or live stream
                if (MediaUrlUtils.isLikeVideoOrLive(url, webResourceRequest.getRequestHeaders())) {
                    // The URL is marked visited before the post, so a repeat request arriving
                    // before the runnable runs is already filtered.
                    visitedUrls.add(url);
                    webView.post(() -> {
                        detectedMediaQueue.add(new DetectedMediaInfo(
                                url,
                                webView.getUrl(),
                                webView.getTitle(),
                                webResourceRequest.getRequestHeaders()
                        ));
                    });
                }

                // url matches a live feature
                if (MediaUrlUtils.isLikeLive(url, liveFeatureList)) {
                    // This check runs even when the previous one matched, so a URL that passes
                    // both is queued twice, first without and then with the live flag.
                    visitedUrls.add(url);
                    webView.post(() -> {
                        detectedMediaQueue.add(new DetectedMediaInfo(
                                url,
                                webView.getUrl(),
                                webView.getTitle(),
                                webResourceRequest.getRequestHeaders(),
                                true
                        ));
                    });
                }

                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress values from the chrome client go straight to the bar, whose alpha is
                // handled by the page start and finish callbacks.
                progressBar.setProgress(newProgress);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * The address text is not overwritten while the user is editing it. Each button is enabled and
     * darkened only when its direction is available in history.
     */
    private void updateNavigationButtons(String url) {
        if (!urlEditText.isFocused()) {
            urlEditText.setText(url);
        }

        if (webView.canGoBack()) {
            backButton.setEnabled(true);
            backButton.setTextColor(ColorUtils.getColor(R.color.gray666));
        } else {
            backButton.setEnabled(false);
            backButton.setTextColor(ColorUtils.getColor(R.color.gray));
        }
        if (webView.canGoForward()) {
            forwardButton.setEnabled(true);
            forwardButton.setTextColor(ColorUtils.getColor(R.color.gray666));
        } else {
            forwardButton.setEnabled(false);
            forwardButton.setTextColor(ColorUtils.getColor(R.color.gray));
        }
    }

    /**
     * The bottom back button follows onBackPressed's order but never leaves the activity; forward
     * does nothing when there is no forward history.
     */
    private void initNavigationButtons() {
        backButton = (TextView) findViewById(R.id.btn_back);
        forwardButton = (TextView) findViewById(R.id.btn_forward);
        backButton.setOnClickListener(v -> {
            if (snifferPopup.getVisibility() == View.VISIBLE) {
                snifferPopup.setVisibility(View.GONE);
                return;
            }

            if (urlEditText.isFocused()) {
                urlEditText.clearFocus();
                KeyboardUtils.hideSoftInput(this);
                return;
            }


            if (webView.canGoBack()) {
                webView.goBack();
            }
        });
        forwardButton.setOnClickListener(v -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        });

        // Opens the download list screen on top of this browser activity.
        findViewById(R.id.btn_download_list)
                .setOnClickListener(v -> {
                    startActivity(new Intent(BrowserActivity.this, VideoDownloadListActivity.class));
                });
        findViewById(R.id.btn_home_page)
                .setOnClickListener((v) -> webView.loadUrl(homePage));
        findViewById(R.id.btn_refresh)
                .setOnClickListener((v) -> webView.reload());
    }

    /**
     * Wires the help link, the clipboard suggestion and the history panel inside the focus popup.
     */
    private void initHistoryAndClipboardViews() {
        findViewById(R.id.how_to_user)
                .setOnClickListener(v -> {
                    urlEditText.setText(howToUse);
                    submitUrl();
                });

        findViewById(R.id.btn_delete_clipboard_content)
                .setOnClickListener(v -> {
                    clipboardContentText.setText("");
                    updateClipboardPanel();
                });

        findViewById(R.id.btn_delete_history)
                .setOnClickListener(v -> {
                    // A new empty list replaces the history, so onDestroy then saves an empty
                    // array.
                    searchHistory = new LinkedList<>();
                    refreshSearchHistory();
                });

        editUrlFocusPopup = (LinearLayout) findViewById(R.id.layout_edit_url_focus_popup);
        clipboardContentPanel = (LinearLayout) findViewById(R.id.clipboard_content_panel);
        findViewById(R.id.clipboard_content)
                .setOnClickListener(v -> {
                    // The clipboard suggestion is submitted and then cleared from the panel;
                    // lastClipboardText keeps it, so the same clip is not offered again on resume.
                    urlEditText.setText(clipboardContentText.getText());
                    submitUrl();
                    clipboardContentText.setText("");
                    updateClipboardPanel();
                });
        clipboardContentText = (TextView) findViewById(R.id.clipboard_content_text);

        searchHistoryPanel = (LinearLayout) findViewById(R.id.search_history_panel);
        searchHistoryList = (LinearLayout) findViewById(R.id.search_history_list);
    }

    /**
     * Shows the clipboard panel only while its text view holds non-empty text.
     */
    private void updateClipboardPanel() {
        if (TextUtils.isEmpty(clipboardContentText.getText())) {
            clipboardContentPanel.setVisibility(View.GONE);
        } else {
            clipboardContentPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only text from which LinkParser extracts a link is offered, and the full text is shown, not
     * just the link. Text equal to the last offered clip is skipped.
     */
    private void handleClipboardText(String text) {
        if (TextUtils.isEmpty(LinkParser.parseLink(text))) {
            return;
        }
        if (text.equals(lastClipboardText)) {
            return;
        }
        lastClipboardText = text;
        clipboardContentText.setText(text);
        updateClipboardPanel();
    }

    /**
     * Focus is cleared first, which also hides the edit popup through the focus listener. Empty
     * input stops there.
     */
    private void submitUrl() {
        urlEditText.clearFocus();
        KeyboardUtils.hideSoftInput(this);

        //if the edittext not contains text, do nothing
        Editable text = urlEditText.getText();
        if (text.length() <= 0) {
            return;
        }

        String inputContent = text.toString();
        // Every submission is added at the front, including repeats of earlier entries.
        searchHistory.addFirst(inputContent);

        if (Patterns.WEB_URL.matcher(text.toString()).matches()) {  //  url类型
            final String url = text.toString().startsWith("http") ? text.toString() : "http://" + text.toString();
            webView.loadUrl(url);
        } else {//  搜索类型
            // 从输入内容中解析链接
            String link = LinkParser.parseLink(inputContent);
            if (TextUtils.isEmpty(link)) {
                // 默认搜索地址
                webView.loadUrl("https://m.baidu.com/s?word=" + Uri.encode(inputContent));
            } else {
                webView.loadUrl(link);
            }
        }
    }

    /**
     * While editing, the tip bar and sniffer popup are hidden and the history and clipboard panel
     * is refreshed; losing focus reverses this.
     */
    private void onUrlFocusChanged() {
        if (urlEditText.isFocused()) {
            // 展示输入框
            topDownloadTip.setVisibility(View.GONE);
            snifferPopup.setVisibility(View.GONE);
            editUrlFocusPopup.setVisibility(View.VISIBLE);
            updateClipboardPanel();
            refreshSearchHistory();
        } else {
            topDownloadTip.setVisibility(View.VISIBLE);
            editUrlFocusPopup.setVisibility(View.GONE);
        }
    }

    private boolean matchesBlackApp(String scheme) {
        for (String blackApp : blackAppList) {
            if (scheme.startsWith(blackApp)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unfocused, both buttons are hidden. Focused with empty text, the action reads 取消, and
     * tapping it runs submitUrl, which just clears focus. Otherwise the icon and label depend on
     * whether the text matches WEB_URL.
     */
    private void updateActionButtons() {
        if (!urlEditText.isFocused()) {
            actionButton.setVisibility(View.GONE);
            clearUrlButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            Editable text = urlEditText.getText();
            if (text.length() > 0) {
                clearUrlButton.setVisibility(View.VISIBLE);
                if (Patterns.WEB_URL.matcher(text.toString()).matches()) {
                    prefixIcon.setText(R.string.network_icon);
                    actionButton.setText("进入");
                } else {
                    prefixIcon.setText(R.string.search_icon);
                    actionButton.setText("搜索");
                }
            } else {
                clearUrlButton.setVisibility(View.GONE);
                actionButton.setText("取消");
            }
        }
    }

    /**
     * Page scripts call this through the qsy interface on a non-UI thread, so the focus request is
     * posted to the UI thread.
     */
    @JavascriptInterface
    public void requestUrlFocus() {
        runOnUiThread(() -> urlEditText.requestFocus());
    }
}
