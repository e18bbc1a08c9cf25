/*
 * Fields are read strictly in write order. The formats list and the header map each carry a
 * presence flag and then a count, so a null collection and an empty one stay distinct.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a SelectableItem in the order SelectableItem.writeToParcel writes it.
 */
public final class SelectableItemCreator implements Parcelable.Creator<SelectableItem> {
    @Override
    public final SelectableItem createFromParcel(Parcel in) {
        String mediaType = in.readString();
        String resourceUrl = in.readString();
        String previewUrl = in.readString();
        List<FormatInfo> formats = null;
        // A zero flag leaves formats null. A flag of 1 followed by a size of 0 gives an empty
        // list.
        if (in.readInt() != 0) {
            int size = in.readInt();
            formats = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                formats.add(FormatInfo.CREATOR.createFromParcel(in));
            }
        }
        Map<String, String> headers = null;
        if (in.readInt() != 0) {
            int size = in.readInt();
            headers = new LinkedHashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key is read before its value. With a duplicate key the later value replaces
                // the earlier one, and LinkedHashMap keeps the written order.
                headers.put(in.readString(), in.readString());
            }
        }
        String previewProxyUrl = in.readString();
        boolean selected = in.readInt() != 0;
        return new SelectableItem(mediaType, resourceUrl, previewUrl, formats, headers, previewProxyUrl, selected);
    }

    @Override
    public final SelectableItem[] newArray(int size) {
        return new SelectableItem[size];
    }
}
