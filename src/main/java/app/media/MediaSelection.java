/*
 * Parcelable bundle of selection data: path and name lists, stack entries, a selected index, a
 * title, tags, albums and folders. writeToParcel and the Parcel constructor must handle the fields
 * in the same order. Adding or moving a field on only one side shifts and corrupts every field
 * after it.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class MediaSelection implements Parcelable {
    public static final Parcelable.Creator<MediaSelection> CREATOR = new MediaSelectionCreator();
    public ArrayList<String> pathList;
    public ArrayList<String> nameList;
    public StackEntry[] mediaItems;
    public int selectedIndex;
    public String title = null;
    /**
     * tags and albums start empty, while pathList, nameList, mediaItems and folders start null. A
     * null list is written as null and read back as null, so after a round trip tags can also be
     * null.
     */
    public ArrayList<String> tags = new ArrayList<>();
    public ArrayList<ItemBundle> albums = new ArrayList<>();
    public ArrayList<PendingPermissionRequest> folders;

    public MediaSelection() {

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.pathList);
        dest.writeStringList(this.nameList);
        dest.writeTypedArray(this.mediaItems, flags);
        dest.writeInt(selectedIndex);
        dest.writeString(this.title);
        dest.writeStringList(this.tags);
        dest.writeTypedList(albums);
        // Writes the last field; the Parcel constructor must read folders last as well.
        dest.writeTypedList(folders);
    }

    public MediaSelection(Parcel in) {
        this.pathList = in.createStringArrayList();
        this.nameList = in.createStringArrayList();
        this.mediaItems = in.createTypedArray(StackEntry.CREATOR);
        this.selectedIndex = in.readInt();
        this.title = in.readString();
        this.tags = in.createStringArrayList();
        this.albums = in.createTypedArrayList(ItemBundle.CREATOR);
        this.folders = in.createTypedArrayList(PendingPermissionRequest.CREATOR);
    }
}
