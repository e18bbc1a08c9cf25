package app.media;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;

/**
 * Account queries, login state and logout all delegate to localAccountService. Only refreshAccount
 * runs ResponseFetchJob.
 */
public final class UserSessionManager implements AccountService {
    public final UserApi userApi;
    public final LocalAccountService localAccountService;
    public final ObservableValue stateHolder;

    public UserSessionManager(UserApi userApi, LocalAccountService localAccountService) {
        Intrinsics.f(userApi, "userApi");
        Intrinsics.f(localAccountService, "localAccountService");
        this.userApi = userApi;
        this.localAccountService = localAccountService;
        this.stateHolder = new ObservableValue();
    }

    @Override
    public final void observe(LifecycleOwner lifecycleOwner, AccountCallback observer) {
        Intrinsics.f(lifecycleOwner, "lifecycleOwner");
        localAccountService.observe(lifecycleOwner, observer);
    }

    /**
     * Runs ResponseFetchJob on Dispatchers.b. Returns COROUTINE_SUSPENDED when the call suspends,
     * otherwise Unit.a.
     */
    public final Object refreshAccount(Continuation continuation) {
        Object r = BindingAdapters.withContext(Dispatchers.b, new ResponseFetchJob(this, null), continuation);
        return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : Unit.a;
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
    public final void setAccount(AccountState accountState) {
        localAccountService.setAccount(accountState);
    }

    @Override
    public final AccountState getAccount() {
        return localAccountService.getAccount();
    }
}
