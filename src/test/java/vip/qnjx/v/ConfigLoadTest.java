/*
 * Checks how the main screen gets the app config: from the test server into AppConfigServiceImpl's
 * LiveData and the MMKV "APP_CONFIG_CACHE" string, and that a loaded config stays in place when
 * the server is down. Each test builds a MainActivity and polls the LiveData while idling the main
 * looper, through waitForConfig.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.media.AppConfig;
import app.media.AppConfigServiceImpl;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import vip.qnjx.v.ui.activity.MainActivity;

/** The main screen loads the app config from the server into the LiveData and the MMKV cache. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoadTest {

    /**
     * serverDownKeepsConfig stops the server, so it is started again after every test for the
     * tests that follow.
     */
    @After
    public void restartServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void mainScreenLoadsServerConfig() throws Exception {
        TestServer.start();
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/app-config.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String title = data.get("share_title").getAsString();
        // The title must differ from the in-memory default before the activity starts; otherwise
        // the equality checks below would pass without any load.
        assertNotEquals(title, AppConfig.instance.getShareTitle());

        Robolectric.buildActivity(MainActivity.class).setup();
        AppConfig config = waitForConfig(title);

        assertEquals(title, config.getShareTitle());
        assertEquals(data.get("share_url").getAsString(), config.getShareUrl());
        assertEquals(data.getAsJsonArray("home_ad_banners").size(), config.getHomeAdBanners().size());
        // The raw cached JSON only needs to contain the title to show that the fetched config was
        // written to MMKV.
        assertTrue(MMKV.defaultMMKV().decodeString("APP_CONFIG_CACHE").contains(title));
    }

    @Test
    public void serverDownKeepsConfig() throws Exception {
        TestServer.start();
        String title = (String) TestServer.stub.appConfig.get("share_title");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(title, waitForConfig(title).getShareTitle());
        TestServer.stop();

        // With the server stopped, this second MainActivity's config request fails; about one
        // second of looper idling (20 × 50 ms) gives that failure time to arrive.
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(title, AppConfigServiceImpl.getInstance().config.getValue().getShareTitle());
    }

    /**
     * Polls at most 200 times, 50 ms apart (about 10 s), idling the main looper so LiveData
     * updates are delivered. It returns the last value even if the title never matched, so the
     * caller's assertEquals reports the mismatch.
     */
    static AppConfig waitForConfig(String title) throws InterruptedException {
        AppConfig config = null;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            config = AppConfigServiceImpl.getInstance().config.getValue();
            if (config != null && title.equals(config.getShareTitle())) {
                break;
            }
            Thread.sleep(50);
        }
        return config;
    }
}
