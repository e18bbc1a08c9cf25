/*
 * Builds the five view models of the login and VIP screens, each with fresh API clients from
 * ApiClient and the shared session and config singletons. VipActivityBase returns INSTANCE as its
 * default factory, so ViewModelProvider calls create only when its store holds no model of that
 * class yet.
 */
package app.media;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import main.app.core.api.ApiClient;

import vip.qnjx.v.viewmodel.RedeemVipViewModel;
import vip.qnjx.v.viewmodel.SendVipViewModel;
import vip.qnjx.v.viewmodel.UserViewModel;
import vip.qnjx.v.viewmodel.VipViewModel;

/**
 * Makes the view models of the login and VIP screens with their APIs and the app's singletons,
 * as the injected view model factory did.
 */
public final class VipViewModelFactory implements ViewModelProvider.Factory {
    public static final VipViewModelFactory INSTANCE = new VipViewModelFactory();

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        ViewModel model;
        // Classes are matched exactly, so a subclass of a listed view model falls through to the
        // exception.
        if (modelClass == UserViewModel.class) {
            model = new UserViewModel(ApiClient.create(UserApi.class), UserSessionManager.getInstance(), AppConfigServiceImpl.getInstance());
        } else if (modelClass == VipViewModel.class) {
            model = new VipViewModel(ApiClient.create(VipApi.class));
        } else if (modelClass == RedeemVipViewModel.class) {
            model = new RedeemVipViewModel(ApiClient.create(UserApi.class));
        } else if (modelClass == SendVipViewModel.class) {
            model = new SendVipViewModel(ApiClient.create(FileApi.class), ApiClient.create(SendVipApi.class), UserSessionManager.getInstance());
        } else if (modelClass == vip.qnjx.v.viewmodel.ImageOpViewModel.class) {
            model = new vip.qnjx.v.viewmodel.ImageOpViewModel(ApiClient.create(ImageApi.class));
        } else {
            throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
        }
        // Each branch builds the requested class itself, so the checked cast cannot fail.
        return modelClass.cast(model);
    }
}
