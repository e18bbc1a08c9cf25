/*
 * Parcelable creator that rebuilds a ParcelData from a Parcel and allocates ParcelData arrays of
 * the requested size.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ParcelData(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelData[size];
    }
}
