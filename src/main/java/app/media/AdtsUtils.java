/*
 * Writes and reads a packed bit-level frame header. writeHeader fills a 7-byte buffer with four
 * fixed bytes followed by a 24-bit value. parseHeader pulls fields from a BitReader in a fixed
 * order: sync word, frame size, version, sequence counter, sample-rate flag and frame-rate index.
 * It turns them into a SyncFrameInfo that carries the total frame size and a per-frame count taken
 * from the sampleRates table.
 */
package app.media;

public final class AdtsUtils {
    public static final int[] sampleRates = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};

    private AdtsUtils() {
    }

    public static void writeHeader(int i, PacketBuffer buffer) {
        buffer.reset(7);
        buffer.data[0] = -84;
        buffer.data[1] = 64;
        buffer.data[2] = -1;
        buffer.data[3] = -1;
        // The value is stored big-endian in the low 24 bits, so i = 0x012345 gives bytes 0x01,
        // 0x23, 0x45; any higher bits are dropped.
        buffer.data[4] = (byte) ((i >> 16) & 255);
        buffer.data[5] = (byte) ((i >> 8) & 255);
        buffer.data[6] = (byte) (i & 255);
    }

    public static SyncFrameInfo parseHeader(BitReader reader) {
        int syncWord = reader.readBits(16);
        int frameSize = reader.readBits(16);
        int headerSize;
        // A 16-bit size of 65535 is an escape: the real size follows in 24 bits and the header
        // grows from 4 to 7 bytes.
        if (frameSize == 65535) {
            frameSize = reader.readBits(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }
        int size = frameSize + headerSize;
        // Only the sync word 44097 adds 2 bytes to the total size.
        int totalSize = syncWord == 44097 ? size + 2 : size;
        int version = reader.readBits(2);
        int sampleCount = 0;
        if (version == 3) {
            // Variable-length extension: 2-bit groups continued while the next bit is set.
            int accumulated = 0;
            // Example: readBits(2)=1 with the next bit set gives accumulated 8; then readBits(2)=0
            // with the bit clear gives value 8, so version becomes 3+8=11.
            while (true) {
                int value = reader.readBits(2) + accumulated;
                if (!reader.readBit()) {
                    version += value;
                    break;
                }
                value++;
                accumulated = value << 2;
            }
        }
        int sequenceCounter = reader.readBits(10);
        // The 3-bit field is read only when the flag bit is set, so the bit position depends on
        // that flag.
        if (reader.readBit() && reader.readBits(3) > 0) {
            reader.skipBits(2);
        }
        int sampleRate;
        if (reader.readBit()) {
            sampleRate = 48000;
        } else {
            sampleRate = 44100;
        }
        int frameRateIndex = reader.readBits(4);
        int[] counts = sampleRates;
        // At 44100 only index 13 yields a count; every other index leaves sampleCount at 0.
        if (sampleRate == 44100 && frameRateIndex == 13) {
            sampleCount = counts[frameRateIndex];
        } else {
            adjust: {
                if (sampleRate == 48000 && frameRateIndex < 14) {
                    sampleCount = counts[frameRateIndex];
                    // Adds 1 by sequenceCounter % 5: remainder 1 or 3 for index 3 or 8, 2 for 8 or
                    // 11, 4 for 3, 8 or 11, 0 never; e.g. counter 7, index 8 gives 800+1=801.
                    int remainder = sequenceCounter % 5;
                    if (remainder != 1) {
                        if (remainder == 2) {
                            if (frameRateIndex != 8 && frameRateIndex != 11) {
                                break adjust;
                            }
                            sampleCount++;
                            break adjust;
                        }
                        if (remainder != 3) {
                            if (remainder != 4 || frameRateIndex != 3 && frameRateIndex != 8 && frameRateIndex != 11) {
                                break adjust;
                            }
                            sampleCount++;
                            break adjust;
                        }
                    }
                    if (frameRateIndex == 3 || frameRateIndex == 8) {
                        sampleCount++;
                    }
                }
            }
        }
        return new SyncFrameInfo(version, 2, sampleRate, totalSize, sampleCount, null);
    }
}
