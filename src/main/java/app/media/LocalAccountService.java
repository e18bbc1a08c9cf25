package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;

/**
 * Keeps the signed-in account on disk (as JSON under ACCOUNT) and in a live value that screens
 * observe. Its token is the one requests carry.
 */
public final class LocalAccountService {
    public final SharedPreferences prefs;
    public final MutableLiveData account = new MutableLiveData();
    /** The account as last set; the live value may still be on its way to the main thread. */
    public volatile Account current;

    public LocalAccountService(Context context) {
        this.prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        Account saved = new Gson().fromJson(prefs.getString("ACCOUNT", null), Account.class);
        AppConfig2.token = saved != null ? saved.getToken() : null;
        this.current = saved;
        this.account.setValue(saved);
    }

    public final void observe(LifecycleOwner lifecycleOwner, Observer observer) {
        this.account.observe(lifecycleOwner, observer);
    }

    public final boolean isLoggedIn() {
        return getAccount() != null;
    }

    public final void logout() {
        setAccount(null);
    }

    /**
     * null signs out. Off the main thread the live value is posted.
     */
    public final void setAccount(Account accountState) {
        // An account without a token (an account refresh) keeps the token already held.
        if (accountState != null && accountState.token == null && getAccount() != null) {
            accountState.token = getAccount().getToken();
        }
        this.prefs.edit().putString("ACCOUNT", accountState != null ? new Gson().toJson(accountState) : null).apply();
        AppConfig2.token = accountState != null ? accountState.getToken() : null;
        this.current = accountState;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.account.setValue(accountState);
        } else {
            this.account.postValue(accountState);
        }
    }

    public final Account getAccount() {
        return this.current;
    }
}
