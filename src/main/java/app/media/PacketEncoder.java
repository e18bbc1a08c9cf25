/*
 * Joins byte segments into one array, each preceded by its length written as five ASCII decimal
 * digits. Instances also hold a checksummed flag and a 24-character boundary string from
 * StringGenerator, but encode is static and takes only its arguments.
 */
package app.media;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class PacketEncoder {
    public final boolean checksummed;
    public final String boundary;

    public PacketEncoder(boolean checksummed) {
        this.checksummed = checksummed;
        this.boundary = StringGenerator.create(24);
    }

    /**
     * Returns null when no segments are given, or when writing fails, in which case the exception
     * is reported. For example, segments {1,2,3} and {} produce the bytes of 00003, then 1,2,3,
     * then the bytes of 00000. A null segment throws inside the try and so also leads to null.
     */
    public static byte[] encode(byte[]... segments) {
        if (segments.length == 0) {
            return null;
        }

        DataOutputStream dataOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] resultBytes = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);

            // each segment is prefixed with its length as five decimal digits
            for (byte[] segment : segments) {
                int length = segment.length;
                // %05d pads with zeros up to five digits, but a length of 100000 or more prints
                // all its digits, so the prefix is then wider than five.
                byte[] lengthPrefix = String.format(Locale.US, "%05d", Integer.valueOf(length)).getBytes();
                dataOutputStream.write(lengthPrefix);
                dataOutputStream.write(segment);
            }

            // The stream is flushed before the bytes are read, so every written byte is included.
            dataOutputStream.flush();
            resultBytes = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            ErrorReporter.report(e);
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e ) {
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (Exception e ) {
                }
            }
        }
        return resultBytes;
    }
}
