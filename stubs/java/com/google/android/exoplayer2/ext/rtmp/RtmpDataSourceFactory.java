// Stand-in for ExoPlayer 2's extension-rtmp (not served): makes the RtmpDataSource stand-in.
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.DataSource;

public final class RtmpDataSourceFactory implements DataSource.Factory {

    @Override
    public DataSource createDataSource() {
        return new RtmpDataSource();
    }
}
