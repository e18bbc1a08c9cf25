/*
 * Contract for reading an image type from a HeaderReader, which may fail with IOException.
 */
package app.media;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface ImageTypeParser {
   ImageHeaderParser.ImageType parseType(HeaderReader reader) throws IOException;
}
