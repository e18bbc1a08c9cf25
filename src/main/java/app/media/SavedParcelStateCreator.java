/*
 * Parcelable creator for SavedParcelState: reading is delegated to the Parcel constructor, and
 * newArray returns an array of nulls of the requested size.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedParcelStateCreator implements Parcelable.Creator<SavedParcelState> {
        @Override
        public SavedParcelState createFromParcel(Parcel parcel) {
            return new SavedParcelState(parcel);
        }

        @Override
        public SavedParcelState[] newArray(int size) {
            return new SavedParcelState[size];
        }
    }
