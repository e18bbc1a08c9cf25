/*
 * Holds encoded bytes with their MIME type; the array reference is kept as passed, not copied.
 */
package app.media;

public final class EncodedPayload {
  public final byte[] bytes;
  public final String mimeType;

  public EncodedPayload(byte[] bytes, String mimeType) {
    this.bytes = bytes;
    this.mimeType = mimeType;
  }
}
