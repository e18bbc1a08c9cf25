package vip.qnjx.v;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.media.Account;
import app.media.DownloadServiceHolder;
import app.media.UserSessionManager;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import vip.qnjx.v.ui.activity.MainActivity;
import vip.qnjx.v.ui.activity.SplashActivity;

/** For the download jobs: a web site on this machine serving a folder, the way in past consent, and waiting. */
final class LocalSite {

    /** Serves the folder's files with their content types; answers the site's address ending in "/". */
    static String serve(File dir) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(dir, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                String type = URLConnection.guessContentTypeFromName(file.getName());
                exchange.getResponseHeaders().set("Content-Type", type == null ? "text/html; charset=utf-8" : type);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Accepts the consent dialog as a first start does (it starts the download manager) and opens the main screen.
     * Each test is a new process of the app, so the download singletons, which outlive a test in this JVM, are made anew.
     */
    static MainActivity mainAfterConsent() {
        DownloadServiceHolder.database = null;
        DownloadServiceHolder.fileDownloadService = null;
        DownloadServiceHolder.mediaDownloadManager = null;
        ((QNApp) RuntimeEnvironment.getApplication()).mediaDownloadService = DownloadServiceHolder.getInstance();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Signs an account in (or out, with null) as a login leaves it. */
    static void signIn(Boolean vip) {
        Account account = null;
        if (vip != null) {
            account = new Account();
            account.id = "1";
            account.token = "token";
            account.vip = vip;
        }
        UserSessionManager.getInstance().setAccount(account);
    }

    /** Runs the main looper, moving its clock, until the condition holds (at most a minute). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    private LocalSite() {
    }
}
