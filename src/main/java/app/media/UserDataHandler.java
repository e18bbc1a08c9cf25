package app.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vip.qnjx.v.ui.activity.BindPhoneActivity;
import vip.qnjx.v.viewmodel.UserViewModel;

/**
 * The account on the bind phone screen: a phone number it already has fills the phone input.
 */
public final class UserDataHandler implements Function1<Object, Unit> {
    public final BindPhoneActivity activity;
    public final UserViewModel viewModel;

    public UserDataHandler(BindPhoneActivity activity, UserViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke(Object obj) {
        Account account = (Account) obj;
        String phone = account != null ? account.getPhone() : null;
        if (phone != null && !phone.isEmpty()) {
            viewModel.getPhoneNumber().setValue(phone);
        }
        return Unit.INSTANCE;
    }
}
