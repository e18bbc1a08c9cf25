/*
 * getInstance builds one ApiClient lazily, with double-checked locking on a volatile field, using
 * getBaseUrl. The constructor's OkHttp client runs two interceptors in order: the first sets the
 * client, timestamp and token headers, then SignatureInterceptor receives that already-changed
 * request. Retrofit makes the five old service proxies once, and create() makes new proxies on the
 * same Retrofit at each call. The base URL is fixed when the instance is first built, so changing
 * the property later has no effect.
 */
package main.app.core.api;

import android.app.Application;

import app.media.AppConfig2;
import app.media.ApplicationHolder;
import app.media.SignatureInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import vip.qnjx.v.R;
import vip.qnjx.v.client.api.AuthService;
import vip.qnjx.v.client.api.EvaluateService;
import vip.qnjx.v.client.api.FeedbackService;
import vip.qnjx.v.client.api.VideoService;
import vip.qnjx.v.client.api.VipService;

/**
 * Retrofit client of the app's server, one for the whole process. The old screens take their
 * services from auth()/video()/vip()/feedback()/evaluate(); the new code makes its *Api interfaces
 * with create(). Gson bodies, RxJava2 Observables or Kotlin suspend calls. Each request carries
 * xClient/xTimestamp (and xToken once signed in) and is signed by SignatureInterceptor.
 */
public final class ApiClient {
    /**
     * volatile lets another thread see a fully built client through the unsynchronized first
     * check.
     */
    private static volatile ApiClient instance;

    public final Retrofit retrofit;
    public final AuthService authService;
    public final VideoService videoService;
    public final VipService vipService;
    public final FeedbackService feedbackService;
    public final EvaluateService evaluateService;

    /**
     * The constructor is public, so a client built here with another base URL is separate from the
     * shared instance.
     */
    public ApiClient(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // header() replaces any same-named header instead of adding a duplicate. The
                    // timestamp is taken and the token is read on every request, so signing in or
                    // out takes effect without rebuilding the client.
                    Request.Builder builder = chain.request().newBuilder()
                            .header("xClient", "android")
                            .header("xTimestamp", String.valueOf(System.currentTimeMillis()));
                    if (AppConfig2.token != null) {
                        builder.header("xToken", AppConfig2.token);
                    }
                    // proceed hands the request to the next interceptor, SignatureInterceptor,
                    // which therefore sees these headers already set.
                    return chain.proceed(builder.build());
                })
                .addInterceptor(new SignatureInterceptor())
                .build();
        // Retrofit rejects a base URL that does not end in '/', and getBaseUrl guarantees that
        // ending.
        this.retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        this.authService = retrofit.create(AuthService.class);
        this.videoService = retrofit.create(VideoService.class);
        this.vipService = retrofit.create(VipService.class);
        this.feedbackService = retrofit.create(FeedbackService.class);
        this.evaluateService = retrofit.create(EvaluateService.class);
    }

    public static ApiClient getInstance() {
        // The volatile field is read once into a local, so the fast path costs a single read.
        ApiClient client = instance;
        if (client == null) {
            synchronized (ApiClient.class) {
                client = instance;
                if (client == null) {
                    // getBaseUrl may use ApplicationHolder, so the application must be set there
                    // before the first call.
                    client = new ApiClient(getBaseUrl());
                    instance = client;
                }
            }
        }
        return client;
    }

    /**
     * The system property qn.api.base when set, else the string resource api_base_url.
     */
    public static String getBaseUrl() {
        // An empty property counts as unset. Either source then gets a trailing slash if it lacks
        // one, so "abc" becomes "abc/".
        String base = System.getProperty("qn.api.base");
        if (base == null || base.isEmpty()) {
            Application application = ApplicationHolder.getApplication();
            base = application.getString(R.string.api_base_url);
        }
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * Makes one of the new code's *Api interfaces on this client.
     */
    public static <T> T create(Class<T> service) {
        // A new proxy is made on each call, so callers may keep theirs.
        return getInstance().retrofit.create(service);
    }

    /**
     * These accessors return the proxies made once in the constructor.
     */
    public final AuthService auth() {
        return this.authService;
    }

    public final VideoService video() {
        return this.videoService;
    }

    public final VipService vip() {
        return this.vipService;
    }

    public final FeedbackService feedback() {
        return this.feedbackService;
    }

    public final EvaluateService evaluate() {
        return this.evaluateService;
    }
}
