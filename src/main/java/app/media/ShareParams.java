/*
 * Share metadata for one URI. It is built either from a ShareParamsBuilder, which copies all seven
 * fields, or from a URI alone, which leaves the other fields null or 0. Only uri is final; the
 * other fields can change after construction.
 */
package app.media;

import android.net.Uri;

public final class ShareParams {

	public final Uri uri;
	public String title;
	public String artist;
	public int width;
	public int height;
	public String mimeType;
	public String path;

	/**
	 * The second argument is ignored; it only picks this public overload.
	 */
	public ShareParams(ShareParamsBuilder builder, EmptyBaseType empty) {
		this(builder);
	}

	public ShareParams(Uri t) {
		uri = t;
	}

	private ShareParams(ShareParamsBuilder builder) {
		uri = builder.uri;
		title = builder.title;
		artist = builder.artist;
		width = builder.width;
		height = builder.height;
		mimeType = builder.mimeType;
		path = builder.path;
	}
}
