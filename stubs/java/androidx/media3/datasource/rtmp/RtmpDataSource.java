// Stand-in for androidx.media3:media3-datasource-rtmp (not served; needs the native librtmp): every open fails.
package androidx.media3.datasource.rtmp;

import android.net.Uri;

import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;

public final class RtmpDataSource extends BaseDataSource {

    public RtmpDataSource() {
        super(true);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        throw new IOException("RTMP is not supported here: " + dataSpec.uri);
    }

    /**
     * Reads fail as well, where the library's source reads from the stream that its open
     * connected.
     */
    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        throw new IOException("RTMP is not supported here");
    }

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public void close() {
    }

    public static final class Factory implements DataSource.Factory {
        @Override
        public DataSource createDataSource() {
            return new RtmpDataSource();
        }
    }
}
