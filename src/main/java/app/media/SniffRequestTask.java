/*
 * Coroutine body that inspects one WebView resource request. When the URL looks like media, it
 * records the URL on the activity's MediaSniffService and submits a FetchTask for it. A URL counts
 * as media if it starts with rtmp, or if the lowercased extension of its path is in
 * MEDIA_EXTENSIONS. Anything else, including a malformed URL, is ignored. invoke builds a fresh
 * copy through create and runs invokeSuspend, which never suspends and returns Unit.
 */
package app.media;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import vip.qnjx.v.ui.activity.ResourceBrowserActivity;

public final class SniffRequestTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ResourceBrowserActivity activity;
    public final WebView webView;
    public final WebResourceRequest request;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SniffRequestTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SniffRequestTask(this.activity, this.webView, this.request, continuation);
    }

    public SniffRequestTask(ResourceBrowserActivity resourceBrowserActivity, WebView webView, WebResourceRequest webResourceRequest, Continuation continuation) {
        // Arity 2 matches the Function2 arguments, scope and continuation.
        super(2, continuation);
        this.activity = resourceBrowserActivity;
        this.webView = webView;
        this.request = webResourceRequest;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        kotlin.ResultKt.throwOnFailure(result);
        MediaSniffService mediaSniffService = (MediaSniffService) this.activity.getMediaSniffService();
        WebView webView = this.webView;
        Intrinsics.checkNotNullParameter(webView, "webView");
        WebResourceRequest webResourceRequest = this.request;
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        String uri = webResourceRequest.getUrl().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        // first: whether the url points to a known media type, second: its extension
        Pair match;
        try {
            // The check is case-sensitive (false) on the raw string. An rtmp URL is never passed
            // to java.net.URL, which by default has no handler for that scheme.
            if (StringsKt.startsWith(uri, "rtmp", false)) {
                match = new Pair(Boolean.TRUE, "rtmp");
            } else {
                String extension = FilesKt.getExtension(new File(new URL(uri).getPath()));
                if (TextUtils.isEmpty(extension)) {
                    match = new Pair(Boolean.FALSE, null);
                } else {
                    List extensions = MediaSniffService.MEDIA_EXTENSIONS;
                    Intrinsics.checkNotNull(extension);
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                    // Lowercased only for the lookup; the pair keeps the extension's original
                    // casing.
                    String lowerCase = extension.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    match = new Pair(Boolean.valueOf(extensions.contains(lowerCase)), extension);
                }
            }
        } catch (MalformedURLException e) {
            // A malformed URL is logged and treated as non-media instead of failing the coroutine.
            e.printStackTrace();
            match = new Pair(Boolean.FALSE, null);
        }
        if (((Boolean) match.getFirst()).booleanValue()) {
            // The URL is recorded before its fetch is submitted, and the returned Future is kept
            // in tasks.
            mediaSniffService.urls.add(uri);
            ArrayList arrayList = mediaSniffService.tasks;
            ScheduledExecutorService taskExecutor = AppExecutors.executor();
            String title = webView.getTitle();
            // WebView.getTitle may return null, for example before a page has a title, so an empty
            // string is used instead.
            if (title == null) {
                title = "";
            }
            Map requestHeaders = webResourceRequest.getRequestHeaders();
            // The request headers are copied into a new map for the resource; a null map becomes
            // empty.
            HashMap headers = requestHeaders != null ? new HashMap(requestHeaders) : new HashMap();
            Object second = match.getSecond();
            // second is non-null here, because both branches that set true also set an extension.
            Intrinsics.checkNotNull(second);
            String str = (String) second;
            arrayList.add(taskExecutor.submit(new FetchTask(mediaSniffService, new MediaResource(uri, title, headers, str))));
        }
        return Unit.INSTANCE;
    }
}
