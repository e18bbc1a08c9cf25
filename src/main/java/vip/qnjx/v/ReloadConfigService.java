/*
 * Fetches configuration once per start request, decodes its encrypted fields and stores it on the
 * App singleton. On success the config is parsed, three optional DES-encrypted Base64 fields are
 * decrypted into a set or lists, the result is stored, a ReloadConfigDataEvent is posted and the
 * service stops; an error or a non-ok response only logs and stops.
 */
package vip.qnjx.v;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import main.app.core.api.ApiClient;
import lib.app.base.util.CryptoHelper;

import vip.qnjx.v.bean.Config;
import vip.qnjx.v.bean.SimpleResponse;
import vip.qnjx.v.bean.event.ReloadConfigDataEvent;

public class ReloadConfigService extends Service {
    public Disposable configDisposable;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the pending request stops its callbacks from being delivered after the service
        // is gone.
        if (configDisposable != null) configDisposable.dispose();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // subscribeOn sends the request to an IO thread, and observeOn runs both callbacks,
        // including all parsing and decryption below, on a computation thread.
        configDisposable = ApiClient.getInstance().auth().getConfig(356)
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onConfigLoaded, this::onConfigError);
        return super.onStartCommand(intent, flags, startId);
    }

    private void onConfigLoaded(SimpleResponse response) {
        if (response.ok()) {
            Logger.i("reload config success");
            try {
                Gson gson = new Gson();
                Config config = gson.fromJson(response.getData(), Config.class);
                // The site list is decrypted, then read as a JSON array of strings into a HashSet,
                // dropping duplicates.
                if (!TextUtils.isEmpty(config.getSupportS())) {
                    String plaintext = CryptoHelper.decryptBase64DES(config.getSupportS(), CryptoHelper.DESC_KEY);
                    config.setSupportSite((Set) GsonUtils.fromJson(plaintext, new TypeToken<HashSet<String>>(){}.getType()));
                }
                if (!TextUtils.isEmpty(config.getBrowserInfo().getBlackList())) {
                    String plaintext = CryptoHelper.decryptBase64DES(config.getBrowserInfo().getBlackList(), CryptoHelper.DESC_KEY);
                    // For example "a;;b;" splits to ["a", "", "b"] because split drops trailing
                    // empties; the filter then removes the middle empty string, leaving [a, b].
                    String app[] = plaintext.split(";");
                    List<String> mList = new ArrayList<>();
                    for (String pkg : app) {
                        if (!TextUtils.isEmpty(pkg)) mList.add(pkg);
                    }
                    config.getBrowserInfo().setBlackAppList(mList);
                }
                if (!TextUtils.isEmpty(config.getBrowserInfo().getLfl())) {
                    String plaintext = CryptoHelper.decryptBase64DES(config.getBrowserInfo().getLfl(), CryptoHelper.DESC_KEY);
                    String[] lfl = plaintext.split(";");
                    List<String> mList = new ArrayList<>();
                    for (String l : lfl) {
                        if (!TextUtils.isEmpty(l)) mList.add(l);
                    }
                    config.getBrowserInfo().setLiveFeatureList(mList);
                }
                // Reached only if every parse and decrypt step succeeds; on an exception no config
                // is stored, yet the event below is still posted.
                App.SharedInstance().setConfig(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(new ReloadConfigDataEvent());
            stopSelf();
        } else {
            // A non-ok response takes the error path, carrying the server's message.
            onConfigError(new Throwable(response.getMsg()));
        }

    }

    private void onConfigError(Throwable throwable) {
        Logger.e("fetch config fail");
        stopSelf();
    }
}
