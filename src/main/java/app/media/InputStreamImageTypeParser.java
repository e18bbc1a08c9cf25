/*
 * Reads an image type from the held stream through a HeaderReader, then rewinds the stream for
 * later readers.
 */
package app.media;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamImageTypeParser implements ImageTypeParser {
   public final InputStream stream;

   public InputStreamImageTypeParser(InputStream stream) {
      this.stream = stream;
   }

   @Override
   public final ImageHeaderParser.ImageType parseType(HeaderReader parser) throws IOException {
      ImageHeaderParser.ImageType type;
      try {
         type = parser.readType(this.stream);
      } finally {
         // Rewinds even if readType throws; an exception thrown by reset replaces one thrown by
         // readType.
         this.stream.reset();
      }

      return type;
   }
}
