/*
 * Recognises WebP files and hands the actual reading to a single-sample extractor set up with the
 * image/webp MIME type. sniff peeks the first four bytes for the RIFF tag, skips the next four and
 * peeks four more for the WEBP tag, all through peek calls. seek, init and read forward to the
 * inner extractor, and release does nothing.
 */
package app.media;

import java.io.IOException;

public final class WebpExtractor implements Extractor {
    public final ParsableByteArray scratch;
    public final SingleSampleExtractor webpExtractor;

    public WebpExtractor() {
        // A four-byte scratch buffer, reused for each tag peek in sniff.
        this.scratch = new ParsableByteArray(4);
        this.webpExtractor = new SingleSampleExtractor(-1, -1, "image/webp");
    }

    @Override  // app.media.Extractor
    public final boolean sniff(ExtractorInput input) throws IOException {
        boolean z = false;
        ParsableByteArray buffer = this.scratch;
        // Resetting to a length of 4 rewinds the read position, so readUnsignedInt reads the
        // freshly peeked bytes from the start.
        buffer.reset(4);
        ((DefaultExtractorInput)input).peekFully(buffer.data, 0, 4, false);
        // "RIFF"
        if(buffer.readUnsignedInt() != 0x52494646L) {
            // Returns false when the first tag does not match, without peeking further.
            return z;
        }
        ((DefaultExtractorInput)input).advancePeekPosition(4, false);
        // Reset again because the previous readUnsignedInt advanced the buffer's position past its
        // four bytes.
        buffer.reset(4);
        ((DefaultExtractorInput)input).peekFully(buffer.data, 0, 4, false);
        // "WEBP"
        return buffer.readUnsignedInt() == 0x57454250L ? true : z;
    }

    @Override  // app.media.Extractor
    public final void seek(long position, long timeUs) {
        this.webpExtractor.seek(position, timeUs);
    }

    @Override  // app.media.Extractor
    public final void init(ExtractorOutput output) {
        this.webpExtractor.init(output);
    }

    @Override  // app.media.Extractor
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return this.webpExtractor.read(input, seekPosition);
    }

    @Override  // app.media.Extractor
    public final void release() {
    }
}
