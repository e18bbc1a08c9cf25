/*
 * View model that holds the file, send-VIP and account dependencies, plus two result LiveData that
 * start empty: one for file operations and one for the send request.
 */
package vip.qnjx.v.viewmodel;

import app.media.AccountService;
import app.media.BaseViewModel;
import app.media.FileApi;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import app.media.SendVipApi;

public final class SendVipViewModel extends BaseViewModel {
    public final SendVipApi sendVipApi;
    public final AccountService accountService;
    public final FileApi fileApi;
    public final MutableLiveData fileResult;
    public final MutableLiveData sendResult;
    
    public SendVipViewModel(FileApi fileApi, SendVipApi sendVipApi, AccountService accountService) {
        // All three dependencies are checked before any field is assigned, so a null argument
        // throws before the view model keeps anything.
        Intrinsics.checkNotNullParameter(fileApi, "fileApi");
        Intrinsics.checkNotNullParameter(sendVipApi, "sendVipApi");
        Intrinsics.checkNotNullParameter(accountService, "accountService");
        this.fileApi = fileApi;
        this.sendVipApi = sendVipApi;
        this.accountService = accountService;
        this.fileResult = new MutableLiveData();
        this.sendResult = new MutableLiveData();
    }
}
