/*
 * Parcelable creator for ParcelableObject. createFromParcel builds one from the parcel, and
 * newArray returns a typed array of the given length with null entries.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelableObject(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ParcelableObject[i];
    }
}
