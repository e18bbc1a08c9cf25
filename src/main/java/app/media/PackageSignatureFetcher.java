/*
 * Returns the signatures of the PackageInfo that getPackageInfo finds for package str with flags
 * 64; an unknown name throws NameNotFoundException.
 */
package app.media;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.media.tp0;

public final class PackageSignatureFetcher extends tp0 {
    @Override
    public final Signature[] b(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, 64).signatures;
    }
}
