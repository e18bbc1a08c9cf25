/*
 * Saved-state wrapper that stores one extra Parcelable next to the superclass state.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableWrapper extends SavedStateBase {
    public static final Parcelable.Creator<ParcelableWrapper> CREATOR = new ParcelableWrapperCreator();
    public Parcelable parcelable;

    public ParcelableWrapper(Parcelable parcelable) {
        super(parcelable);
    }

    public ParcelableWrapper(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            // A null loader falls back to the class loader of androidx.recyclerview.widget.i.
            classLoader = androidx.recyclerview.widget.i.class.getClassLoader();
        }
        this.parcelable = parcel.readParcelable(classLoader);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The superclass state is written before the wrapped value, matching the parcel
        // constructor, which reads the wrapped value only after the superclass constructor runs.
        parcel.writeParcelable(this.superState, i);
        parcel.writeParcelable(this.parcelable, 0);
    }
}
