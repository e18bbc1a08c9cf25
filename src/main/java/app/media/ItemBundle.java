/*
 * A Parcelable pair of a string list and a BundleItem list. Names are written before items, and
 * the Parcel constructor reads them in that same order, so the two must change together.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ItemBundle
implements Parcelable {
    /**
     * Android requires a public static CREATOR field to rebuild Parcelable instances.
     */
    public static final Parcelable.Creator<ItemBundle> CREATOR = new ItemBundleCreator();
    public final List items;
    public final List names;

    public ItemBundle(List<String> list, List<BundleItem> list2) {
        this.names = list;
        this.items = list2;
    }

    public ItemBundle(Parcel parcel) {
        this.names = parcel.createStringArrayList();
        this.items = parcel.createTypedArrayList(BundleItem.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        parcel.writeStringList(this.names);
        parcel.writeTypedList(this.items);
    }
}
