/*
 * Each buildLoader call asks the multi-factory for a Uri-to-InputStream loader and wraps it,
 * together with the held Resources, in a ResourceStreamLoader.
 */
package app.media;

import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

public final class ResourceUriLoaderFactory implements LoaderFactory {
    public final Resources resources;

    public ResourceUriLoaderFactory(Resources resources) {
        this.resources = resources;
    }

    @Override
    public final Loader buildLoader(MultiLoaderFactory multiFactory) {
        Loader loader = multiFactory.build(Uri.class, InputStream.class);
        Resources resources = this.resources;
        return new ResourceStreamLoader(resources, loader);
    }
}
