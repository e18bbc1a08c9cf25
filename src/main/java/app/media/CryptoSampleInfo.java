/*
 * Mutable per-sample record that pairs a MediaCodec.CryptoInfo, created once per instance, with
 * buffer index, track, timestamp, offset and flags fields.
 */
package app.media;

import android.media.MediaCodec;

public final class CryptoSampleInfo {
   public final MediaCodec.CryptoInfo cryptoInfo;
   public int bufferIndex;
   public int trackId;
   public long presentationTimeUs;
   public int offset;
   public int flags;

   public CryptoSampleInfo() {
      MediaCodec.CryptoInfo info = new MediaCodec.CryptoInfo();
      this.cryptoInfo = info;
   }
}
