/*
 * Immutable value that pairs non-null text content with an optional image resource id, and bases
 * equality, hashing and toString on both.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class ContentPresenter {
    public final CharSequence content;
    public final Integer imgRes;

    public ContentPresenter(CharSequence content, Integer imgRes) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
        this.imgRes = imgRes;
    }

    /**
     * Default-argument bridge: when mask has the bit with value 2 set, imgRes is replaced by null.
     * So a mask of 2 always yields a null image id, whatever value was passed.
     */
    public ContentPresenter(CharSequence content, Integer imgRes, int mask, DefaultConstructorMarker marker) {
        this(content, (mask & 2) != 0 ? null : imgRes);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContentPresenter)) return false;
        ContentPresenter other = (ContentPresenter) o;
        CharSequence otherContent = other.content;
        if (!Intrinsics.areEqual(this.content, otherContent)) return false;
        if (!Intrinsics.areEqual(this.imgRes, other.imgRes)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the content hash times 31 plus the image id's hash, with 0 for a null id.
        // For example, a content hash of 5 with a null imgRes gives 155.
        int hash = this.content.hashCode() * 31;
        Integer imgRes = this.imgRes;
        return hash + (imgRes == null ? 0 : imgRes.hashCode());
    }

    @Override
    public final String toString() {
        return "Presenter(content=" + this.content + ", imgRes=" + this.imgRes + ")";
    }
}
