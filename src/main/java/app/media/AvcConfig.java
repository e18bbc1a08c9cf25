/*
 * Parses an AVC decoder configuration record from a ParsableByteArray into an immutable AvcConfig.
 * It skips the first four bytes and reads the size of the NAL length field. It then copies each
 * SPS and each PPS into initializationData, with CodecData.NAL_START_CODE put in front of each
 * one. When at least one SPS exists, the first is decoded by NalUnitUtil.parseSpsNalUnit, and its
 * results fill the numeric fields and the codec string. Without an SPS, those fields get -1, a
 * ratio of 1.0 and a null codec string.
 */
package app.media;

import java.util.ArrayList;
import java.util.List;

public final class AvcConfig {

    /**
     * Start-code-prefixed parameter sets, with all SPS entries before all PPS entries, each group
     * in record order.
     */
    public final List initializationData;
    public final int nalUnitLengthFieldLength;
    public final int width;
    public final int height;
    public final int cropLeft;
    public final int cropRight;
    public final int cropTop;
    public final int cropBottom;
    public final int pixelWidthAspectRatioNumerator;
    public final float pixelWidthHeightRatio;
    public final String codecs;

    private AvcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength, int width, int height, int cropLeft, int cropRight, int cropTop, int cropBottom, int pixelWidthAspectRatioNumerator, float pixelWidthHeightRatio, String codecs) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.cropLeft = cropLeft;
        this.cropRight = cropRight;
        this.cropTop = cropTop;
        this.cropBottom = cropBottom;
        this.pixelWidthAspectRatioNumerator = pixelWidthAspectRatioNumerator;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }

    public static AvcConfig parse(ParsableByteArray data) throws ParserException {
        try {
            data.skipBytes(4);
            // The low two bits hold the field size minus one, so a byte of 0xFF gives 3 + 1 = 4.
            int nalUnitLengthFieldLength = (data.readUnsignedByte() & 3) + 1;
            // A size of 3 skips the whole body and reaches the IllegalStateException below, which
            // the catch block does not convert.
            if (nalUnitLengthFieldLength != 3) {
                ArrayList initializationData = new ArrayList();
                // Only the low five bits count, so a byte of 0xE1 gives one SPS.
                int spsCount = data.readUnsignedByte() & 31;
                for (int index = 0; index < spsCount; index++) {
                    int nalLength = data.readUnsignedShort();
                    // start is taken before skipBytes, so the copy below still reads this unit's
                    // bytes after the cursor has moved past them.
                    int start = data.position;
                    data.skipBytes(nalLength);
                    byte[] source = data.data;
                    byte[] startCode = CodecData.NAL_START_CODE;
                    // Each unit is the four start-code bytes plus its payload, so a 20-byte SPS
                    // becomes 24 bytes.
                    byte[] nalUnit = new byte[nalLength + 4];
                    System.arraycopy(startCode, 0, nalUnit, 0, 4);
                    System.arraycopy(source, start, nalUnit, 4, nalLength);
                    initializationData.add(nalUnit);
                }
                // Unlike the SPS count, the whole byte is used as the PPS count.
                int ppsCount = data.readUnsignedByte();
                for (int index = 0; index < ppsCount; index++) {
                    int nalLength = data.readUnsignedShort();
                    int start = data.position;
                    data.skipBytes(nalLength);
                    byte[] source = data.data;
                    byte[] startCode = CodecData.NAL_START_CODE;
                    byte[] nalUnit = new byte[nalLength + 4];
                    System.arraycopy(startCode, 0, nalUnit, 0, 4);
                    System.arraycopy(source, start, nalUnit, 4, nalLength);
                    initializationData.add(nalUnit);
                }
                int width;
                int height;
                int cropLeft;
                int cropRight;
                int cropTop;
                int cropBottom;
                int pixelWidthAspectRatioNumerator;
                float pixelWidthHeightRatio;
                String codecs;
                if (spsCount > 0) {
                    // Only the first SPS is decoded, even when several were read.
                    byte[] sps = (byte[]) initializationData.get(0);
                    SpsData spsData = NalUnitUtil.parseSpsNalUnit((byte[]) initializationData.get(0), nalUnitLengthFieldLength, sps.length);
                    width = spsData.width;
                    height = spsData.height;
                    // cropLeft and cropRight receive the luma and chroma bit depths, restored by
                    // adding 8 to the stored values. cropTop, cropBottom and
                    // pixelWidthAspectRatioNumerator receive the SPS colour space, colour range
                    // and colour transfer.
                    cropLeft = spsData.bitDepthLumaMinus8 + 8;
                    cropRight = spsData.bitDepthChromaMinus8 + 8;
                    cropTop = spsData.colorSpace;
                    cropBottom = spsData.colorRange;
                    pixelWidthAspectRatioNumerator = spsData.colorTransfer;
                    pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                    // The codec string is built from the SPS profile, the constraint flags and the
                    // level.
                    codecs = CodecData.buildAvcCodecString(spsData.profileIdc, spsData.constraintsFlagsAndReservedZero2Bits, spsData.levelIdc);
                } else {
                    width = -1;
                    height = -1;
                    cropLeft = -1;
                    cropRight = -1;
                    cropTop = -1;
                    cropBottom = -1;
                    pixelWidthAspectRatioNumerator = -1;
                    pixelWidthHeightRatio = 1.0f;
                    codecs = null;
                }
                return new AvcConfig(initializationData, nalUnitLengthFieldLength, width, height, cropLeft, cropRight, cropTop, cropBottom, pixelWidthAspectRatioNumerator, pixelWidthHeightRatio, codecs);
            }
            throw new IllegalStateException();
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParserException.createForMalformedContainer("Error parsing AVC config", e);
        }
    }
}
