package app.media;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

/**
 * A toast with an icon and a text (layout_toast), shown in the middle of the screen. duration is
 * in milliseconds; up to 2000 it shows as a short toast, above that as a long one.
 */
public final class ToastBuilder {
    public final Context context;
    public final ViewBinding view;
    public long duration = 2000L;

    public ToastBuilder(Context context) {
        this.context = context;
        this.view = ToastBinding.inflate(LayoutInflater.from(context));
    }

    public final void show() {
        Toast toast = new Toast(this.context);
        toast.setView(this.view.getRoot());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(this.duration > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
