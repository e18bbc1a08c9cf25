/*
 * View model that extracts a resource from a URL through ExtractApi and exposes the outcome in
 * extractResult. extractResource first shows a cancellable loading dialog, then launches a
 * ResourceExtractJob in the scope that BindingAdapters gives for this view model.
 */
package vip.qnjx.v.viewmodel;

import app.media.BaseViewModel;
import app.media.BindingAdapters;
import app.media.DialogCancelListener;
import app.media.ExtractApi;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import androidx.lifecycle.MutableLiveData;
import app.media.ResourceExtractJob;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.ResourceExtractActivity;

public final class ResourceExtractViewModel extends BaseViewModel {
    public final ExtractApi extractApi;
    public final MutableLiveData extractResult;

    public ResourceExtractViewModel(ExtractApi extractApi) {
        Intrinsics.checkNotNullParameter(extractApi, "extractApi");
        this.extractApi = extractApi;
        this.extractResult = new MutableLiveData();
    }

    public final void extractResource(String url, ResourceExtractActivity baseUIInterface) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(baseUIInterface, "baseUIInterface");
        // The same BooleanRef is handed to the dialog's cancel listener and to the job, which
        // links cancelling the dialog with the running extraction.
        BooleanRef loadingState = new BooleanRef();
        String loadingText = baseUIInterface.getString(R.string.re_loading);
        BindingAdapters.showLoadingDialog(baseUIInterface, loadingText, new DialogCancelListener(loadingState));
        BindingAdapters.launch(BindingAdapters.getViewModelScope(this), null, new ResourceExtractJob(loadingState, this, url, null), 3);
    }
}
