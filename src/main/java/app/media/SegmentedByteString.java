/*
 * Byte string whose content is spread across several byte arrays instead of one. For each segment
 * s, directory[s] holds that segment's cumulative end offset, and directory[segments.length + s]
 * holds where its bytes start within segments[s]. Methods that need contiguous bytes, such as hex,
 * base64, toString and serialization, first copy everything into one array through joinSegments.
 * digest, hashCode, the range comparisons and write instead walk the segments in place.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import java.security.MessageDigest;

public final class SegmentedByteString extends ByteString {
    /**
     * segments[s] may be longer than the bytes it contributes; only the range given by directory
     * is read.
     */
    public final transient byte[][] segments;
    /**
     * Holds two halves of length segments.length: cumulative ends, then start positions. For
     * example, segments using 3 and 5 bytes, starting at 0 and 2, give {3, 8, 0, 2}, so the size
     * is 8.
     */
    public final transient int[] directory;

    public SegmentedByteString(byte[][] segments, int[] directory) {
        // The superclass receives the empty data array; every content access in this class goes
        // through segments and directory instead.
        super(ByteString.EMPTY.data);
        Intrinsics.checkNotNullParameter(segments, "segments");
        Intrinsics.checkNotNullParameter(directory, "directory");
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public final String base64() {
        return new ByteString(joinSegments()).base64();
    }

    @Override
    public final ByteString digest(String algorithm) {
        try {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            byte[][] segments = this.segments;
            int length = segments.length;
            int s = 0;
            int start = 0;
            while (s < length) {
                int[] directory = this.directory;
                int dataStart = directory[length + s];
                int end = directory[s];
                // end - start is this segment's byte count, because start carries the previous
                // segment's cumulative end.
                instance.update(segments[s], dataStart, end - start);
                s++;
                start = end;
            }
            byte[] result = instance.digest();
            Intrinsics.checkNotNull(result);
            return new ByteString(result);
        } catch (Throwable e) {
            // Rethrows the caught throwable unchanged, checked ones included. An unknown algorithm
            // therefore surfaces as NoSuchAlgorithmException.
            throw rethrow(e);
        }
    }

    @Override
    public final String hex() {
        return new ByteString(joinSegments()).hex();
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof ByteString) {
                ByteString other = (ByteString) o;
                // Checks the sizes first, then matches every byte of this string against other.
                if (other.size() == size() && regionMatches(other, size())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final byte getByte(int pos) {
        byte[][] segments = this.segments;
        int lastIndex = segments.length - 1;
        int[] directory = this.directory;
        // Checks pos against the size, which is the last cumulative end, before locating the
        // segment.
        Bounds.checkOffsetAndCount(directory[lastIndex], pos, 1L);
        int s = BindingAdapters.segment(this, pos);
        int segmentOffset = s == 0 ? 0 : directory[s - 1];
        int dataOffset = directory[segments.length + s];
        // The index is pos minus the segment's cumulative start, shifted by its start position.
        // With {3, 8, 0, 2}, pos 5 lies in segment 1 at index 5 - 3 + 2 = 4.
        return segments[s][pos - segmentOffset + dataOffset];
    }

    @Override
    public final boolean rangeEquals(int offset, int otherOffset, int byteCount, byte[] other) {
        Intrinsics.checkNotNullParameter(other, "other");
        boolean result = false;
        // An offset or count outside either range returns false instead of throwing.
        if (offset >= 0 && offset <= size() - byteCount && otherOffset >= 0 && otherOffset <= other.length - byteCount) {
            int end = byteCount + offset;
            int s = BindingAdapters.segment(this, offset);
            while (offset < end) {
                int[] directory = this.directory;
                int segmentOffset;
                if (s == 0) {
                    segmentOffset = 0;
                } else {
                    segmentOffset = directory[s - 1];
                }
                int segmentSize = directory[s] - segmentOffset;
                byte[][] segments = this.segments;
                int dataOffset = directory[segments.length + s];
                // n stops at whichever comes first, the requested end or the current segment's
                // end. Each pass therefore compares one segment's share, and the next pass moves
                // to segment s + 1.
                int n = Math.min(end, segmentSize + segmentOffset) - offset;
                if (!Bounds.arrayRangeEquals(offset - segmentOffset + dataOffset, otherOffset, n, segments[s], other)) {
                    return result;
                }
                otherOffset += n;
                offset += n;
                s++;
            }
            return true;
        }
        return result;
    }

    @Override
    public final boolean regionMatches(ByteString other, int offset) {
        Intrinsics.checkNotNullParameter(other, "other");
        int remaining = size() - offset;
        boolean result = false;
        if (remaining >= 0) {
            // end equals offset, so the first offset bytes of this string are compared against
            // other from position 0.
            int end = offset + 0;
            int s = BindingAdapters.segment(this, 0);
            int pos = 0;
            int otherPos = 0;
            while (pos < end) {
                int[] directory = this.directory;
                int segmentOffset;
                if (s == 0) {
                    segmentOffset = 0;
                } else {
                    segmentOffset = directory[s - 1];
                }
                int segmentSize = directory[s] - segmentOffset;
                byte[][] segments = this.segments;
                int dataOffset = directory[segments.length + s];
                int n = Math.min(end, segmentSize + segmentOffset) - pos;
                if (!other.rangeEquals(otherPos, pos - segmentOffset + dataOffset, n, segments[s])) {
                    return result;
                }
                otherPos += n;
                pos += n;
                s++;
            }
            return true;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int hash = this.hashCode;
        // 0 means the hash has not been computed yet, so a string whose hash really is 0 is
        // recomputed on every call.
        if (hash == 0) {
            byte[][] segments = this.segments;
            int length = segments.length;
            int s = 0;
            hash = 1;
            int start = 0;
            while (s < length) {
                int[] directory = this.directory;
                int dataStart = directory[length + s];
                int end = directory[s];
                byte[] bs = segments[s];
                int limit = end - start + dataStart;
                for (; dataStart < limit; dataStart++) {
                    // Uses a 31-based polynomial starting at 1 over the bytes in order, so the
                    // result does not depend on how the bytes are split into segments.
                    hash = hash * 31 + bs[dataStart];
                }
                s++;
                start = end;
            }
            this.hashCode = hash;
        }
        return hash;
    }

    @Override
    public final ByteString toAsciiLowercase() {
        return new ByteString(joinSegments()).toAsciiLowercase();
    }

    @Override
    public final void write(Buffer2 buffer, int byteCount) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        int end = 0 + byteCount;
        int s = BindingAdapters.segment(this, 0);
        int pos = 0;
        while (pos < end) {
            int[] directory = this.directory;
            int segmentOffset;
            if (s == 0) {
                segmentOffset = 0;
            } else {
                segmentOffset = directory[s - 1];
            }
            int segmentSize = directory[s] - segmentOffset;
            byte[][] segments = this.segments;
            int dataOffset = directory[segments.length + s];
            int n = Math.min(end, segmentSize + segmentOffset) - pos;
            int srcPos = pos - segmentOffset + dataOffset;
            byte[] bs = segments[s];
            // Builds the Segment from the array bs and the range srcPos to srcPos + n; no copy of
            // the bytes is made here.
            Segment segment = new Segment(bs, srcPos, srcPos + n, true, false);
            Segment head = buffer.head;
            // An empty buffer gets a one-element circular list; otherwise the new segment is
            // pushed after the current tail, head.prev.
            if (head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                Segment tail = head.prev;
                Intrinsics.checkNotNull(tail);
                tail.push(segment);
            }
            pos += n;
            s++;
        }
        // The size grows by byteCount once, after every segment has been linked.
        buffer.size += (long) byteCount;
    }

    public final byte[] joinSegments() {
        byte[] bs = new byte[size()];
        byte[][] segments = this.segments;
        int length = segments.length;
        int s = 0;
        int offset = 0;
        int dstPos = 0;
        while (s < length) {
            int[] directory = this.directory;
            int dataStart = directory[length + s];
            int end = directory[s];
            byte[] bs1 = segments[s];
            int n = end - offset;
            // Copies each segment's used range to dstPos; offset tracks the previous cumulative
            // end, so n is that segment's length.
            ByteArrayCopy.copyInto(dstPos, dataStart, dataStart + n, bs1, bs);
            dstPos += n;
            s++;
            offset = end;
        }
        return bs;
    }

    @Override
    public final String toString() {
        return new ByteString(joinSegments()).toString();
    }

    /**
     * Serialization writes a plain ByteString instead, because segments and directory are
     * transient and would not be written.
     */
    private final Object writeReplace() {
        return new ByteString(joinSegments());
    }

    @Override
    public final int size() {
        int lastIndex = segments.length - 1;
        // The size is the last cumulative end; an empty segments array makes this index -1 and
        // throws.
        return directory[lastIndex];
    }

    @Override
    public final byte[] toByteArray() {
        return joinSegments();
    }

    /**
     * Generic cast that lets a checked throwable escape without being declared; the call site's
     * throw never completes normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
