/*
 * Exposes a non-null byte array as a DataLoadable: get returns that same array, getType reports
 * byte[], getLength gives its size, and recycle does nothing.
 */
package app.media;

public final class ByteArrayData implements DataLoadable {
    public final byte[] data;

    public ByteArrayData(byte[] data) {
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @Override // app.media.DataLoadable
    public final Class getType() {
        return byte[].class;
    }

    @Override // app.media.DataLoadable
    public final Object get() {
        return data;
    }

    @Override // app.media.DataLoadable
    public final void recycle() {
    }

    @Override // app.media.DataLoadable
    public final int getLength() {
        return data.length;
    }
}
