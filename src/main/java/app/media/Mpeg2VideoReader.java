/*
 * Parses an MPEG-2 video elementary stream into one track. consume writes every byte to the track
 * output, scans for start codes, builds the format once from the sequence header and its optional
 * extension, and marks sample boundaries at picture and sequence header codes. Sample times come
 * from setTimestamp or advance by the frame duration. With a user data reader, user data units are
 * gathered, unescaped and handed to it. createTracks must run first, since consume and
 * outputPendingSample assert the output.
 */
package app.media;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

public final class Mpeg2VideoReader implements ElementaryStreamReader {
    /**
     * Indexed by the 4-bit frame rate code minus one, so codes 1 to 8 map here; 23.976... is
     * 24000/1001.
     */
    public static final double[] FRAME_RATES = {23.976023976023978d, 24.0d, 25.0d, 29.97002997002997d, 30.0d, 50.0d, 59.94005994005994d, 60.0d};
    public long bytesSeen;
    public long currentTimeUs;
    public boolean formatWritten;
    public String formatId;
    public boolean groupStart;
    public boolean hasSeenFrame;
    public long lastFrameBytePos;
    public boolean lastWasPictureStart;
    public long pendingTimeUs;
    public final SequenceHeaderBuffer sequenceHeader;
    /**
     * Prefix matches carried over from the end of one buffer, so a start code split across two
     * calls is still found.
     */
    public final boolean[] startCodePrefix;
    public TrackOutput trackOutput;
    public final UserDataReader userDataReader;
    public final UserDataBuffer userDataBuffer;
    public long frameDurationUs;
    public final ParsableByteArray userDataScratch;

    public Mpeg2VideoReader() {
        this(null);
    }

    @Override
    public void reset() {
        NalUnitUtil.clearPrefixFlags(startCodePrefix);
        sequenceHeader.filling = false;
        sequenceHeader.length = 0;
        sequenceHeader.extensionOffset = 0;
        if (userDataBuffer != null) {
            userDataBuffer.reset();
        }
        bytesSeen = 0L;
        hasSeenFrame = false;
        // -9223372036854775807L marks an unset time
        pendingTimeUs = -9223372036854775807L;
        currentTimeUs = -9223372036854775807L;
    }

    @Override
    public void setTimestamp(int flags, long timeUs) {
        pendingTimeUs = timeUs;
    }

    @Override
    public void consume(ParsableByteArray data) {
        Assertions.checkNotNull(trackOutput);
        int pos = data.position;
        int limit = data.limit;
        byte[] buf = data.data;
        int bytesAvailable = limit - pos;
        bytesSeen += bytesAvailable;
        // All bytes are written before parsing; the sample metadata later only states how many of
        // them make up each frame.
        trackOutput.writeData(bytesAvailable, 0, data);

        while (true) {
            int startCodeOffset = NalUnitUtil.findNalUnit(buf, pos, limit, startCodePrefix);
            // With no start code left, the remainder still belongs to any header or user data unit
            // being collected.
            if (startCodeOffset == limit) {

                if (!formatWritten) {
                    sequenceHeader.onData(buf, pos, limit);
                }
                if (userDataBuffer != null) {
                    userDataBuffer.onData(buf, pos, limit);
                }
                return;
            }

            int startCodeValue = data.data[startCodeOffset + 3] & 0xFF;
            int bytesBeforeStartCode = startCodeOffset - pos;

            if (!formatWritten) {

                if (bytesBeforeStartCode > 0) {
                    sequenceHeader.onData(buf, pos, startCodeOffset);
                }

                // A negative distance means the code began in the previous buffer, so its prefix
                // bytes are already in the header buffer. They are removed from its length.
                int bytesAlreadyPassed = bytesBeforeStartCode < 0 ? -bytesBeforeStartCode : 0;
                boolean sequenceComplete;
                if (sequenceHeader.filling) {
                    sequenceHeader.length -= bytesAlreadyPassed;
                    // The header ends at the next start code. The one exception is an extension
                    // code (181) right after it, which is kept: its prefix is appended and
                    // extensionOffset records where it starts.
                    if (sequenceHeader.extensionOffset != 0 || startCodeValue != 181) {
                        sequenceHeader.filling = false;
                        sequenceComplete = true;
                    } else {
                        sequenceHeader.extensionOffset = sequenceHeader.length;
                        sequenceHeader.onData(SequenceHeaderBuffer.START_CODE, 0, 3);
                        sequenceComplete = false;
                    }
                } else {
                    // A sequence header code (179) starts collection after the 3-byte START_CODE.
                    // The code byte arrives with the next segment, so the stored header holds the
                    // full start code in its first four bytes.
                    if (startCodeValue == 179) {
                        sequenceHeader.filling = true;
                    }
                    sequenceHeader.onData(SequenceHeaderBuffer.START_CODE, 0, 3);
                    sequenceComplete = false;
                }
                if (sequenceComplete) {
                    byte[] seqHeaderData = Arrays.copyOf(sequenceHeader.data, sequenceHeader.length);
                    String mimeType = formatId;
                    Objects.requireNonNull(mimeType);

                    // Width and height are 12 bits each across bytes 4 to 6; bytes 2D 02 40 give
                    // width 0x2D0 = 720 and height 0x240 = 576.
                    int width = ((seqHeaderData[4] & 0xFF) << 4) | ((seqHeaderData[5] & 0xF0) >> 4);
                    int height = ((seqHeaderData[5] & 0x0F) << 8) | (seqHeaderData[6] & 0xFF);
                    int aspectRatioInfo = (seqHeaderData[7] & 0xF0) >> 4;
                    // Pixel ratio is height times the aspect numerator over width times its
                    // denominator; code 2 on 720x576 gives 2304/2160, about 1.067.
                    float pixelAspect = switch (aspectRatioInfo) {
                        case 2 ->
                            (height * 4.0f) / (width * 3);
                        case 3 ->
                            (float) (height * 16) / (width * 9);
                        case 4 ->
                            (float) (height * 121) / (width * 100);
                        default ->
                            1.0f;
                    };
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.id = mimeType;
                    formatBuilder.sampleMimeType = "video/mpeg2";
                    formatBuilder.width = width;
                    formatBuilder.height = height;
                    formatBuilder.pixelWidthHeightRatio = pixelAspect;
                    formatBuilder.initializationData = Collections.singletonList(seqHeaderData);
                    Format format = formatBuilder.build();
                    long frameDurationUs = 0L;
                    // The frame rate code is the low nibble of byte 7; code 0, or a code above 8,
                    // leaves the duration at 0.
                    int frameRateIndex = (seqHeaderData[7] & 0x0F) - 1;
                    if (frameRateIndex >= 0 && frameRateIndex < FRAME_RATES.length) {
                        double frameRate = FRAME_RATES[frameRateIndex];
                        int extOffset = sequenceHeader.extensionOffset;
                        // Bits 6-5 and 4-0 of this extension byte scale the rate by (n+1)/(d+1)
                        // when they differ, so 25 fps with n=1 and d=0 becomes 50 fps.
                        int numerator = (seqHeaderData[extOffset + 9] & 0x60) >> 5;
                        int denominator = seqHeaderData[extOffset + 9] & 0x1F;
                        if (numerator != denominator) {
                            frameRate *= (numerator + 1.0) / (denominator + 1.0);
                        }
                        // Truncated to whole microseconds: 25 fps gives 40000, 29.97 fps gives
                        // 33366.
                        frameDurationUs = (long) (1E06 / frameRate);
                    }
                    Pair<Format, Long> formatAndDuration = Pair.create(format, frameDurationUs);
                    trackOutput.setFormat(formatAndDuration.first);
                    this.frameDurationUs = (Long) formatAndDuration.second;
                    formatWritten = true;
                }
            }

            if (userDataBuffer != null) {
                int userDataOffset = 0;
                if (bytesBeforeStartCode > 0) {
                    userDataBuffer.onData(buf, pos, startCodeOffset);
                } else {
                    // When the code started in the previous buffer, userDataOffset tells
                    // endNalUnit how many already-fed prefix bytes to drop.
                    userDataOffset = -bytesBeforeStartCode;
                }
                if (userDataBuffer.endNalUnit(userDataOffset)) {
                    int unescapedLength = NalUnitUtil.unescapeStream(userDataBuffer.nalLength, userDataBuffer.nalData);
                    userDataScratch.reset(unescapedLength, userDataBuffer.nalData);
                    userDataReader.consume(currentTimeUs, userDataScratch);
                }
                // A new user data unit starts only for code 178 when the prefix byte just before
                // it is 1.
                if (startCodeValue == 178 && data.data[startCodeOffset + 2] == 1) {
                    userDataBuffer.startNalUnit(startCodeValue);
                }
            }

            if (startCodeValue == 0 || startCodeValue == 179) {
                int bytesAfterStartCode = limit - startCodeOffset;
                // A picture or sequence header code closes the open frame, but only if the last
                // boundary was a picture, the format exists and a time is known. Bytes from the
                // code to the buffer end belong to the next frame: with bytesSeen 10000,
                // lastFrameBytePos 4000 and 300 bytes left, the size is 5700 and the offset 300.
                if (lastWasPictureStart && formatWritten && currentTimeUs != -9223372036854775807L) {
                    int frameFlags = groupStart ? 1 : 0;
                    int frameSize = (int) (bytesSeen - lastFrameBytePos) - bytesAfterStartCode;
                    trackOutput.sampleMetadata(currentTimeUs, frameFlags, frameSize, bytesAfterStartCode, null);
                }
                // A new frame starts at the first boundary or after a picture code, so a sequence
                // header followed by a picture stays one sample.
                if (!hasSeenFrame || lastWasPictureStart) {
                    // The time prefers a pending container timestamp, then the previous time plus
                    // the frame duration (1000000 + 40000 = 1040000), and otherwise stays unset.
                    currentTimeUs = pendingTimeUs != -9223372036854775807L ? pendingTimeUs : (currentTimeUs != -9223372036854775807L ? currentTimeUs + frameDurationUs : -9223372036854775807L);
                    groupStart = false;
                    pendingTimeUs = -9223372036854775807L;
                    hasSeenFrame = true;
                    lastFrameBytePos = bytesSeen - bytesAfterStartCode;
                }

                lastWasPictureStart = startCodeValue == 0;
            } else if (startCodeValue == 184) {
                groupStart = true;
            }

            pos = startCodeOffset + 3;
        }
    }

    @Override
    public void outputPendingSample(boolean isEndOfInput) {
        Assertions.checkNotNull(trackOutput);
        if (isEndOfInput) {
            int frameFlags = groupStart ? 1 : 0;
            // At end of input the last frame runs to the final byte, so no trailing bytes are held
            // back.
            int frameSize = (int) (bytesSeen - lastFrameBytePos) - 0;
            trackOutput.sampleMetadata(currentTimeUs, frameFlags, frameSize, 0, null);
        }
    }

    @Override
    public void createTracks(ExtractorOutput ext, TrackIdGenerator trackIdGen) {
        trackIdGen.generateNewId();
        trackIdGen.generateTrackId();
        formatId = trackIdGen.formatId;
        trackIdGen.generateTrackId();
        trackOutput = ext.track(trackIdGen.trackId, 2);
        if (userDataReader != null) {
            userDataReader.createTracks(ext, trackIdGen);
        }
    }

    public Mpeg2VideoReader(UserDataReader userDataReader) {
        this.userDataReader = userDataReader;
        startCodePrefix = new boolean[4];
        sequenceHeader = new SequenceHeaderBuffer(128);
        if (userDataReader != null) {
            userDataBuffer = new UserDataBuffer(178, 128);
            userDataScratch = new ParsableByteArray();
        } else {
            userDataBuffer = null;
            userDataScratch = null;
        }
        pendingTimeUs = -9223372036854775807L;
        currentTimeUs = -9223372036854775807L;
    }
}
