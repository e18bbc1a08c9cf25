/*
 * Turns a string into a Uri and passes it to the wrapped loader when that loader accepts it.
 * Otherwise it returns null.
 */
package app.media;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public final class FileUriLoader implements DataLoader {

    public final DataLoader delegate;

    public FileUriLoader(DataLoader delegate) {
        this.delegate = delegate;
    }

    // Plain paths and strings without a scheme are treated as local files.
    @Override
    public final LoadRequest buildLoadData(Object object, int n, int n2, LoadOptions options) {
        String disp = (String) object;
        Uri imgUrl = TextUtils.isEmpty(disp) ? null : (disp.charAt(0) == '/' ? Uri.fromFile(new File(disp)) : (Uri.parse(disp).getScheme()) == null ? Uri.fromFile(new File(disp)) : Uri.parse(disp));
        if (imgUrl != null && this.delegate.handles(imgUrl)) {
            return this.delegate.buildLoadData(imgUrl, n, n2, options);
        }
        return null;
    }

    /**
     * Accepts every string. The real check happens in buildLoadData through delegate.handles.
     */
    @Override
    public final boolean handles(Object object) {
        String disp = (String) object;
        return true;
    }
}
