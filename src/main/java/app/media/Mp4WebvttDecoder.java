/*
 * Decodes MP4-embedded WebVTT samples. It walks the top-level boxes in the given byte range,
 * builds one cue per 'vttc' box from its settings and payload children, and skips every other box.
 * All cues are handed to the consumer at once as a single TimedCues. The buffer field is reset on
 * each call, so calls on one instance must not overlap.
 */
package app.media;

import java.util.ArrayList;
import java.util.Collections;

public final class Mp4WebvttDecoder implements SubtitleDecoder {
    public final ParsableByteArray buffer = new ParsableByteArray();

    @Override
    public final void decode(byte[] data, int offset, int length, DecodeOptions options, CueConsumer consumer) {
        ParsableByteArray parsableByteArray = this.buffer;
        // The limit is set to offset + length and then the position to offset, so reading covers
        // exactly that slice of data.
        parsableByteArray.reset(length + offset, data);
        parsableByteArray.setPosition(offset);
        ArrayList arrayList = new ArrayList();
        while (true) {
            int bytesLeft = parsableByteArray.limit - parsableByteArray.position;
            if (bytesLeft <= 0) {
                break;
            }
            // Each box header is a 4-byte size followed by a 4-byte type, hence the 8-byte
            // minimum.
            Preconditions2.checkInput("Incomplete Mp4Webvtt Top Level box header found.", bytesLeft >= 8);
            int boxSize = parsableByteArray.readInt();
            // 'vttc' cue box
            if (parsableByteArray.readInt() == 1987343459) {
                // The box size includes its own 8-byte header, so a 40-byte cue box leaves 32
                // bytes for its children.
                int cueBytesLeft = boxSize - 8;
                CueBuilder builder = null;
                CharSequence complexText = null;
                while (cueBytesLeft > 0) {
                    Preconditions2.checkInput("Incomplete vtt cue box header found.", cueBytesLeft >= 8);
                    int childSize = parsableByteArray.readInt();
                    int childType = parsableByteArray.readInt();
                    cueBytesLeft -= 8;
                    // Each child's payload is decoded as UTF-8 and skipped before its type is
                    // checked, so children of unknown types are consumed as well.
                    int payloadSize = childSize - 8;
                    byte[] bytes = parsableByteArray.data;
                    int position = parsableByteArray.position;
                    String str = new String(bytes, position, payloadSize, TextCharsets.UTF_8);
                    parsableByteArray.skipBytes(payloadSize);
                    cueBytesLeft -= payloadSize;
                    // 'sttg' settings box
                    if (childType == 1937011815) {
                        VttCueInfo info = new VttCueInfo();
                        VttCueParser.parseSettings(str, info);
                        // If a cue holds several settings or payload children, the last one of
                        // each kind wins.
                        builder = info.toCueBuilder();
                    // 'payl' text box
                    } else if (childType == 1885436268) {
                        complexText = VttCueParser.parseText(null, str.trim(), Collections.emptyList());
                    }
                }
                // A cue box without a payload child still yields a cue, with empty text.
                if (complexText == null) {
                    complexText = "";
                }
                SubtitleCue cue;
                if (builder != null) {
                    builder.text = complexText;
                    cue = builder.build();
                } else {
                    // Without a settings child, the cue is built from default VttCueInfo values.
                    VttCueInfo defaultInfo = new VttCueInfo();
                    defaultInfo.text = complexText;
                    cue = defaultInfo.toCueBuilder().build();
                }
                arrayList.add(cue);
                continue;
            }
            // For boxes that are not cues, the body is skipped, and reading resumes at the next
            // top-level box.
            parsableByteArray.skipBytes(boxSize - 8);
        }
        // The consumer is called even when no cue was found, and then it receives an empty list.
        consumer.accept(new TimedCues(arrayList, -9223372036854775807L, -9223372036854775807L));
    }
}
