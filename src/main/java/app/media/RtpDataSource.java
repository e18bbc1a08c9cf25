/*
 * Exposes an RTP receiving socket as a channel that can be opened, read and closed. Its transport
 * string advertises the bound local port together with the next port for RTCP. When a paired
 * rtcpSource is set, closing this source closes that one too.
 */
package app.media;

import android.net.Uri;

import java.net.DatagramSocket;

public final class RtpDataSource implements RtpChannel {

    public final RtpSocket rtpSocket;
    public RtpDataSource rtcpSource;

    public RtpDataSource(long socketTimeoutMillis) {
        // The timeout is converted from a long to an int number of milliseconds for the socket.
        rtpSocket = new RtpSocket(2000, TimeUtils.toIntMillis(socketTimeoutMillis));
    }

    @Override
    public final String getTransport() {
        // Requires a bound socket. For local port 5000 this yields
        // "RTP/AVP;unicast;client_port=5000-5001".
        int localPort = getLocalPort();
        Preconditions2.checkArgument(localPort != -1);
        int rtcpPort = localPort + 1;
        return MediaUtil.format("RTP/AVP;unicast;client_port=%d-%d", localPort, rtcpPort);
    }

    @Override
    public final int getLocalPort() {
        DatagramSocket socket = rtpSocket.socket;
        // Reports -1 while the socket has not been created.
        int localPort = socket == null ? -1 : socket.getLocalPort();
        return localPort != -1 ? localPort : -1;
    }

    @Override
    public final void addTransferListener(TransferMonitor transferListener) {
        rtpSocket.addTransferListener(transferListener);
    }

    @Override
    public final long open(SourceSpec dataSpec) throws RtpDataSourceException {
        rtpSocket.open(dataSpec);
        // Opening reports -1 rather than a byte count.
        return -1L;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws RtpDataSourceException {
        try {
            int read = rtpSocket.read(buffer, offset, length);
            return read;
        } catch (RtpDataSourceException e) {
            // Error code 2002 ends the input instead of failing the read
            if (e.errorCode == 2002) {
                return -1;
            }
            throw e;
        }
    }

    @Override
    public final Uri getUri() {
        Uri uri = rtpSocket.uri;
        return uri;
    }

    @Override
    public final ResponseHeaders getResponseHeaders() {
        return null;
    }

    @Override
    public final void close() {
        // The RTP socket is closed first, then the paired RTCP source if one was attached.
        rtpSocket.close();
        if (rtcpSource != null) {
            rtcpSource.close();
        }
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }
}
