/*
 * Rebuilds an ExportInfo from a Parcel and creates typed arrays of it.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExportInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Reads must follow the writer's order exactly: three ExportItem parcelables, then the
		// settings, then an int. Note that the third item read is passed to the constructor after
		// settings, not in read order.
		Object item1 = parcel.readParcelable(ExportItem.class.getClassLoader());
		Object item2 = parcel.readParcelable(ExportItem.class.getClassLoader());
		Object extra = parcel.readParcelable(ExportItem.class.getClassLoader());
		Object settings = parcel.readParcelable(ExportSettings.class.getClassLoader());
		int intValue = parcel.readInt();
		return new ExportInfo((ExportItem) item1, (ExportItem) item2, (ExportSettings) settings, (ExportItem) extra, intValue, null);
	}

	@Override
	public final Object[] newArray(int i) {
		return new ExportInfo[i];
	}
}
