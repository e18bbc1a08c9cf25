package app.media;

import androidx.lifecycle.Observer;

/**
 * Follows the signed-in account on the Mine tab: keeps accountData and the account row current.
 */
public final class AccountObserver implements Observer {
    public final MineFragment fragment;

    public AccountObserver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Account account = (Account) value;
        this.fragment.accountData.setValue(account);
        MineFragmentBinding binding = this.fragment.binding;
        if (binding != null) {
            binding.setAccount(account);
        }
    }
}
