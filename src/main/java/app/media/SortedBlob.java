/*
 * Byte payload ordered by a long key; compareTo looks only at sortKey, so blobs with equal keys
 * compare as 0 whatever their data.
 */
package app.media;

public final class SortedBlob implements Comparable {

    public final long sortKey;

    public final byte[] data;

    private SortedBlob(long sortKey, byte[] data) {
        this.sortKey = sortKey;
        this.data = data;
    }

    public SortedBlob(long sortKey, byte[] data, SortedBlobMarker marker) {
        this(sortKey, data);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        SortedBlob blob = (SortedBlob) other;
        return Long.compare(this.sortKey, blob.sortKey);
    }
}
