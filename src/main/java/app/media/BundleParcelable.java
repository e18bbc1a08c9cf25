/*
 * Wraps an Android Bundle so it can travel through a Parcel. writeToParcel uses writeBundle and
 * the reading constructor uses readBundle, so the two sides match.
 */
package app.media;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable implements Parcelable {

    public static final Parcelable.Creator<BundleParcelable> CREATOR = new BundleParcelableCreator();

    public final Bundle bundle;

    public BundleParcelable(Parcel parcel, ClassLoader classLoader) {
        this.bundle = parcel.readBundle();
        // readBundle takes no loader here, so a given ClassLoader is set on the bundle afterwards.
        // A null bundle or a null loader is left as is.
        if (classLoader != null) {
            Bundle b = this.bundle;
            if (b != null) {
                b.setClassLoader(classLoader);
            }
        }
    }

    public BundleParcelable(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.bundle);
    }
}
