/*
 * Media entry read from JSON through the Gson field names, passed between components as a
 * Parcelable, and carrying a mutable selected flag. equals, hashCode and toString cover all seven
 * fields. writeToParcel writes a fixed field order with presence markers for the list and map,
 * which SelectableItemCreator must read back in the same order.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

public final class SelectableItem implements Parcelable {
  public static final SelectableItemCompanion Companion = new SelectableItemCompanion(null);
  /**
   * Rebuilds instances from a Parcel written by writeToParcel.
   */
  public static final Parcelable.Creator<SelectableItem> CREATOR = new SelectableItemCreator();
  @SerializedName("formats")
  private final List<FormatInfo> formats;
  @SerializedName("headers")
  private final Map<String, String> headers;
  @SerializedName("media_type")
  private final String mediaType;
  @SerializedName("preview_url")
  private final String previewUrl;
  @SerializedName("preview_proxy_url")
  private final String previewProxyUrl;
  @SerializedName("resource_url")
  private final String resourceUrl;
  /**
   * Changes after construction, and it takes part in equals and hashCode, so an item changes its
   * hash if toggled while stored in a hash-based collection.
   */
  public boolean selected;

  public SelectableItem() {
    // Mask 127 = 1+2+4+8+16+32+64 sets all seven bits, so every argument takes its default: the
    // six references become null and selected becomes true.
    this(null, null, null, null, null, null, false, 127, null);
  }

  public SelectableItem(String mediaType, String resourceUrl, String previewUrl, List<FormatInfo> formats, Map<String, String> headers, String previewProxyUrl, boolean selected) {
    this.mediaType = mediaType;
    this.resourceUrl = resourceUrl;
    this.previewUrl = previewUrl;
    this.formats = formats;
    this.headers = headers;
    this.previewProxyUrl = previewProxyUrl;
    this.selected = selected;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  public final List<FormatInfo> getFormats() {
    return this.formats;
  }

  // Bits of mask mark the arguments that take their default value.
  public SelectableItem(String mediaType, String resourceUrl, String previewUrl, List formats, Map headers, String previewProxyUrl, boolean selected, int mask, DefaultConstructorMarker marker) {
    // Bits 1, 2, 4, 8, 16 and 32 null the six reference arguments in order, and bit 64 forces
    // selected to true; for example, mask 64 keeps every given value but sets selected to true.
    this((mask & 1) != 0 ? null : mediaType, (mask & 2) != 0 ? null : resourceUrl, (mask & 4) != 0 ? null : previewUrl, (mask & 8) != 0 ? null : formats, (mask & 16) != 0 ? null : headers, (mask & 32) == 0 ? previewProxyUrl : null, (mask & 64) != 0 ? true : selected);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SelectableItem)) {
      return false;
    }
    SelectableItem other = (SelectableItem) obj;
    // Fields are compared in declaration order with null-safe equality, and the first mismatch
    // returns false.
    if (!Intrinsics.areEqual(this.mediaType, other.mediaType)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.resourceUrl, other.resourceUrl)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.previewUrl, other.previewUrl)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.formats, other.formats)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.headers, other.headers)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.previewProxyUrl, other.previewProxyUrl)) {
      return false;
    }
    return this.selected == other.selected;
  }

  public final Map<String, String> getHeaders() {
    return this.headers;
  }

  public final String getMediaType() {
    return this.mediaType;
  }

  public final String getPreviewUrl() {
    return this.previewUrl;
  }

  @Override
  public final int hashCode() {
    String mediaType = this.mediaType;
    // Each field hash is added and the total multiplied by 31, with null counting as 0 and
    // selected adding 1 or 0 at the end; an item with all nulls and selected true hashes to 1.
    int hash = (mediaType == null ? 0 : mediaType.hashCode()) * 31;
    String resourceUrl = this.resourceUrl;
    int hash2 = (hash + (resourceUrl == null ? 0 : resourceUrl.hashCode())) * 31;
    String previewUrl = this.previewUrl;
    int hash3 = (hash2 + (previewUrl == null ? 0 : previewUrl.hashCode())) * 31;
    List<FormatInfo> formats = this.formats;
    int hash4 = (hash3 + (formats == null ? 0 : formats.hashCode())) * 31;
    Map<String, String> headers = this.headers;
    int hash5 = (hash4 + (headers == null ? 0 : headers.hashCode())) * 31;
    String value = this.previewProxyUrl;
    boolean selected = this.selected;

    return (hash5 + (value != null ? value.hashCode() : 0)) * 31 + (selected ? 1 : 0);
  }

  public final String getResourceUrl() {
    return this.resourceUrl;
  }

  @Override
  public final String toString() {
    String mediaType = this.mediaType;
    String resourceUrl = this.resourceUrl;
    String previewUrl = this.previewUrl;
    List<FormatInfo> formats = this.formats;
    Map<String, String> headers = this.headers;
    String previewProxyUrl = this.previewProxyUrl;
    boolean selected = this.selected;

    // The text starts with "Media(" rather than the class name.
    return "Media(mediaType=" + mediaType + ", resourceUrl=" + resourceUrl + ", previewUrl=" + previewUrl + ", formats=" + formats + ", headers=" + headers + ", previewProxyUrl=" + previewProxyUrl + ", selected=" + selected + ")";
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeString(this.mediaType);
    out.writeString(this.resourceUrl);
    out.writeString(this.previewUrl);
    List<FormatInfo> list = this.formats;
    // A leading 0 marks null and a leading 1 is followed by the size, so a null list and an empty
    // list write different bytes.
    if (list == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      out.writeInt(list.size());
      for (FormatInfo format : list) {
        // Each FormatInfo writes its own fields with the same flags.
        format.writeToParcel(out, flags);
      }
    }
    Map<String, String> map = this.headers;
    if (map == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      out.writeInt(map.size());
      // Each header is written as a key string followed by its value string, in the map's
      // iteration order.
      for (Map.Entry<String, String> entry : map.entrySet()) {
        out.writeString(entry.getKey());
        out.writeString(entry.getValue());
      }
    }
    out.writeString(this.previewProxyUrl);
    // Written last as 1 or 0.
    out.writeInt(this.selected ? 1 : 0);
  }
}
