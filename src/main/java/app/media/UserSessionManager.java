/*
 * Account service for the app. It passes login state, account reads and writes, logout and
 * observation to LocalAccountService, and runs the remote refresh as ResponseFetchJob on the IO
 * dispatcher. One shared instance is created lazily through double-checked locking on a volatile
 * field.
 */
package app.media;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import kotlin.Unit;

import main.app.core.api.ApiClient;

public final class UserSessionManager implements AccountService {
    public final UserApi userApi;
    public final LocalAccountService localAccountService;
    public final MutableLiveData stateHolder;
    /**
     * volatile ensures a thread that reads a non-null instance outside the lock sees a fully
     * constructed object.
     */
    private static volatile UserSessionManager instance;

    public UserSessionManager(UserApi userApi, LocalAccountService localAccountService) {
        Intrinsics.checkNotNullParameter(userApi, "userApi");
        Intrinsics.checkNotNullParameter(localAccountService, "localAccountService");
        this.userApi = userApi;
        this.localAccountService = localAccountService;
        this.stateHolder = new MutableLiveData();
    }

    /**
     * The app's one AccountService, made on first use as the singleton component did.
     */
    public static UserSessionManager getInstance() {
        UserSessionManager manager = instance;
        if (manager == null) {
            synchronized (UserSessionManager.class) {
                // The field is read again under the lock, so two threads racing past the first
                // check still create only one instance.
                manager = instance;
                if (manager == null) {
                    // Builds its dependencies here: a UserApi from ApiClient and a
                    // LocalAccountService bound to the application.
                    manager = new UserSessionManager(ApiClient.create(UserApi.class), new LocalAccountService(ApplicationHolder.getApplication()));
                    instance = manager;
                }
            }
        }
        return manager;
    }

    @Override
    public final void observe(LifecycleOwner lifecycleOwner, Observer observer) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        // Only lifecycleOwner is null-checked; the observer goes to the local service as it is.
        localAccountService.observe(lifecycleOwner, observer);
    }

    /**
     * Runs ResponseFetchJob on Dispatchers.getIO(). Returns COROUTINE_SUSPENDED when the call
     * suspends, otherwise Unit.INSTANCE.
     */
    public final Object refreshAccount(Continuation continuation) {
        // ResponseFetchJob receives this manager, and withContext switches to the IO dispatcher
        // for its run.
        Object r = BindingAdapters.withContext(Dispatchers.getIO(), new ResponseFetchJob(this, null), continuation);
        return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : Unit.INSTANCE;
    }

    @Override
    public final boolean isLoggedIn() {
        return localAccountService.isLoggedIn();
    }

    @Override
    public final void logout() {
        localAccountService.logout();
    }

    @Override
    public final void setAccount(Account accountState) {
        localAccountService.setAccount(accountState);
    }

    @Override
    public final Account getAccount() {
        return localAccountService.getAccount();
    }
}
