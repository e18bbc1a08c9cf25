/*
 * Request body that hands a caller-supplied byte array slice to a sink; the length it reports is
 * the same count it writes.
 */
package app.media;

// 一个直接用byte[]做内容的请求体实现。
public final class ByteArrayBody extends HttpBody {

    public final ContentType contentType;
    public final int contentLength;
    public final byte[] content;
    public final int offset;

    public ByteArrayBody(ContentType contentType, int contentLength, byte[] content, int offset) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.content = content;
        this.offset = offset;
    }

    @Override
    public final long contentLength() {
        return contentLength;
    }

    @Override
    public final ContentType contentType() {
        return contentType;
    }

    @Override
    public final void writeTo(ByteSink sink) {
        // Callers must keep offset + contentLength within content.length, because the slice goes
        // to the sink without any check here.
        sink.write(content, offset, contentLength);
    }
}
