/*
 * Holds one format of an extracted video, read by Gson from JSON and passed between Android
 * components as a Parcelable. writeToParcel writes the eight fields in a fixed order, and CREATOR
 * reads them back in that same order. A field added to one side must be added at the same position
 * on the other. selected goes into the parcel as an int of 1 or 0.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One format of an extracted video. type 1 is a format whose video and audio come as separate
 * streams (video_url and audio_url); any other type is one file at video_url.
 */
public final class FormatInfo implements Parcelable {
    public static final Parcelable.Creator<FormatInfo> CREATOR = new Parcelable.Creator<FormatInfo>() {
        @Override
        public FormatInfo createFromParcel(Parcel in) {
            // The format is built with the no-argument constructor and then filled field by field.
            // Each read must match the write at the same position in writeToParcel, or values land
            // in the wrong fields.
            FormatInfo format = new FormatInfo();
            format.type = in.readInt();
            format.height = in.readInt();
            format.qualityLabel = in.readString();
            format.extension = in.readString();
            format.videoUrl = in.readString();
            format.audioUrl = in.readString();
            format.audioExtension = in.readString();
            // selected was written as 1 or 0, so any non-zero int reads back as true.
            format.selected = in.readInt() != 0;
            return format;
        }

        @Override
        public FormatInfo[] newArray(int size) {
            return new FormatInfo[size];
        }
    };

    @SerializedName("type")
    public int type;
    @SerializedName("height")
    public int height;
    @SerializedName("quality_label")
    public String qualityLabel;
    @SerializedName("ext")
    public String extension;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("audio_url")
    public String audioUrl;
    @SerializedName("audio_ext")
    public String audioExtension;
    /**
     * This field has no SerializedName, so Gson maps it by its field name. When the JSON lacks it,
     * it stays false.
     */
    public boolean selected;

    public final int getType() {
        return type;
    }

    /**
     * Returns the same value as getType.
     */
    public final int getStreamType() {
        return type;
    }

    public final int getHeight() {
        return height;
    }

    public final String getQualityLabel() {
        return qualityLabel;
    }

    public final String getExtension() {
        return extension;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final String getAudioUrl() {
        return audioUrl;
    }

    public final String getAudioExtension() {
        return audioExtension;
    }

    @Override
    public final int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeInt(height);
        out.writeString(qualityLabel);
        out.writeString(extension);
        out.writeString(videoUrl);
        out.writeString(audioUrl);
        out.writeString(audioExtension);
        out.writeInt(selected ? 1 : 0);
    }
}
