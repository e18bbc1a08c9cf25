/*
 * Copies each edit of the phone input into the view model. The view model then rechecks its input
 * state.
 */
package app.media;

import android.text.Editable;
import android.text.TextWatcher;

import vip.qnjx.v.viewmodel.UserViewModel;

/**
 * Two-way binding of the login's phone number input: a typed text goes to the view model.
 */
public final class PhoneTextListener implements TextWatcher {
    public final LoginActivityBinding binding;

    public PhoneTextListener(LoginActivityBinding binding) {
        this.binding = binding;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        UserViewModel viewModel = binding.viewModel;
        // Edits that happen before a view model is bound are dropped.
        if (viewModel == null) {
            return;
        }
        String text = editable.toString();
        // The comparison skips text already equal to the stored value, so onInputChanged is not
        // run for it. A null stored value never equals, so the text is stored.
        if (!text.equals(viewModel.phone.getValue())) {
            viewModel.phone.setValue(text);
            viewModel.onInputChanged();
        }
    }
}
