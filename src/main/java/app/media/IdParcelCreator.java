/*
 * Rebuilds an IdParcel from a single long read from the parcel, and allocates typed IdParcel
 * arrays.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public final class IdParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new IdParcel(parcel.readLong(), null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IdParcel[size];
    }
}
