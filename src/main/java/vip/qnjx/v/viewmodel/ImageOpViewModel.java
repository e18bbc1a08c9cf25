/*
 * View model that keeps the injected ImageApi and an imageResult LiveData that starts with no
 * value; a null imageApi fails the constructor's check at once.
 */
package vip.qnjx.v.viewmodel;

import app.media.BaseViewModel;
import app.media.ImageApi;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;

public final class ImageOpViewModel extends BaseViewModel {
    public final ImageApi imageApi;
    public final MutableLiveData imageResult;

    public ImageOpViewModel(ImageApi imageApi) {
        Intrinsics.checkNotNullParameter(imageApi, "imageApi");
        this.imageApi = imageApi;
        this.imageResult = new MutableLiveData();
    }
}
