/*
 * Builds a FileUriLoader on top of the registry's Uri-to-AssetFileDescriptor loader.
 */
package app.media;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;

public final class UriAssetLoaderFactory implements LoaderFactory {

	@Override
	public final DataLoader build(LoaderRegistry factory) {
		return new FileUriLoader(factory.build(Uri.class, AssetFileDescriptor.class));
	}
}
