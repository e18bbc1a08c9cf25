package app.media;

import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vip.qnjx.v.ui.activity.ResourceExtractActivity;
import vip.qnjx.v.viewmodel.ResourceExtractViewModel;

/**
 * Clicks of the resource extract screen, by kind: 0 the background (hides the keyboard), 1 clear
 * the input, 2 extract and 3 retry (both extract the link found in the input).
 */
public final class ClickListener implements View.OnClickListener {
    public static final Pattern URL_PATTERN = Pattern.compile("https?://[^\\s\u4e00-\u9fa5，。]+");
    public final ResourceExtractActivity activity;
    public final int kind;

    public ClickListener(ResourceExtractActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ResourceExtractActivityBinding binding = activity.binding;
        switch (kind) {
            case 0:
                ViewSnapshot.hideKeyboard(binding.edtReInput);
                return;
            case 1:
                binding.edtReInput.setText("");
                return;
            default:
                ViewSnapshot.hideKeyboard(binding.edtReInput);
                String url = findUrl(ViewSnapshot.textOf(binding.edtReInput.getText()));
                // Input without a link shows the input hint as a toast.
                if (url == null) {
                    BindingAdapters.showToast(activity, activity.getString(vip.qnjx.v.R.string.re_input_hint));
                    return;
                }
                ((ResourceExtractViewModel) activity.viewModel.getValue()).extractResource(url, activity);
        }
    }

    /** The first http(s) link in a shared text, or null. */
    public static String findUrl(String text) {
        Matcher matcher = URL_PATTERN.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }
}
