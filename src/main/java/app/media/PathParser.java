/*
 * Parses path-data strings into arrays of fk3 nodes, each built from a command character and its
 * float arguments, and draws them into an android.graphics.Path through fk3.b. parsePathData
 * splits the string at letters, reads each segment's numbers into an oversized buffer, and trims
 * it with resizeFloats. createPath and deepCopy build on it. canMorph checks that two node arrays
 * match index by index.
 */
package app.media;

import android.graphics.Path;

import java.util.ArrayList;

public final class PathParser {
   /**
    * Returns false when either array is null or their lengths differ. Otherwise each pair at the
    * same index must match on field a and on the length of b, so two empty arrays count as
    * morphable.
    */
   public static boolean canMorph(fk3[] nodesFrom, fk3[] nodesTo) {
      if (nodesFrom != null && nodesTo != null) {
         if (nodesFrom.length != nodesTo.length) {
            return false;
         }
         for (int i = 0; i < nodesFrom.length; i++) {
            fk3 from = nodesFrom[i];
            char type = from.a;
            fk3 to = nodesTo[i];
            if (type != to.a || from.b.length != to.b.length) {
               return false;
            }
         }
         return true;
      }
      return false;
   }

   /**
    * Returns a new array of newLength holding the first min(newLength, values.length) entries,
    * with any extra slots left at 0. For example, 5 values resized to 3 keep the first three, and
    * resized to 7 gain two zeros.
    */
   public static float[] resizeFloats(float[] values, int newLength) {
      if (newLength < 0) {
         throw new IllegalArgumentException();
      }
      int length = values.length;
      if (length < 0) {
         throw new ArrayIndexOutOfBoundsException();
      }
      int resultLength = newLength - 0;
      int copyLength = Math.min(resultLength, length - 0);
      float[] result = new float[resultLength];
      System.arraycopy(values, 0, result, 0, copyLength);
      return result;
   }

   /**
    * Null input gives null. The search for the next letter starts at index 1, so the first
    * character always opens the first segment.
    */
   public static fk3[] parsePathData(String pathData) {
      if (pathData == null) {
         return null;
      }
      ArrayList<fk3> nodes = new ArrayList<>();
      int start = 0;
      int end = 1;
      int count = 0;
      while (end < pathData.length()) {
         // advance to the next command letter; 'e' and 'E' belong to exponents
         for (; end < pathData.length(); end++) {
            char c = pathData.charAt(end);
            // Each product is zero or negative only when c lies in 'A'..'Z' or 'a'..'z'.
            if (((c - 90) * (c - 65) <= 0 || (c - 122) * (c - 97) <= 0) && c != 'e' && c != 'E') {
               break;
            }
         }
         // Surrounding spaces are trimmed, and a segment left empty adds no node.
         String segment = pathData.substring(start, end).trim();
         if (segment.length() > 0) {
            float[] values;
            // z and Z segments take no numbers and get an empty array.
            if (segment.charAt(0) != 'z' && segment.charAt(0) != 'Z') {
               try {
                  // The segment length is an upper bound on how many numbers it can hold, so the
                  // buffer never overflows. It is trimmed to count afterwards.
                  float[] results = new float[segment.length()];
                  ek3 result = new ek3();
                  int length = segment.length();
                  int startPosition = 1;
                  boolean foundSeparator = false;
                  // Scanning starts after the command letter. A number ends at a space, a comma, a
                  // '-' that is not its first character or right after an exponent, or a second
                  // '.'. For the last two cases the terminator also starts the next number, so
                  // result.a is set and the position is not skipped. For example, "M10-5.5.5"
                  // yields 10, -5.5 and 0.5.
                  while (startPosition < length) {
                     result.a = false;
                     boolean dotSeen = false;
                     boolean isExponential = false;
                     int position;
                     for (position = startPosition; position < segment.length(); position++) {
                        char c = segment.charAt(position);
                        if (c != ' ') {
                           if (c == 'E' || c == 'e') {
                              isExponential = true;
                           } else {
                              switch (c) {
                                 case ',':
                                    foundSeparator = true;
                                    break;
                                 case '-':
                                    if (position != startPosition && !isExponential) {
                                       result.a = true;
                                       foundSeparator = true;
                                    }
                                    break;
                                 case '.':
                                    if (!dotSeen) {
                                       dotSeen = true;
                                       break;
                                    }
                                    result.a = true;
                                    foundSeparator = true;
                                    break;
                                 default:
                                    break;
                              }
                              isExponential = false;
                           }
                        } else {
                           foundSeparator = true;
                           isExponential = false;
                        }
                        if (foundSeparator) {
                           break;
                        }
                     }
                     // Empty stretches, such as two spaces or commas in a row, add no number.
                     if (startPosition < position) {
                        results[count] = Float.parseFloat(segment.substring(startPosition, position));
                        count++;
                     }
                     if (!result.a) {
                        position++;
                     }
                     startPosition = position;
                     foundSeparator = false;
                  }
                  values = resizeFloats(results, count);
               } catch (NumberFormatException e) {
                  // Wraps the NumberFormatException in a RuntimeException whose message is built
                  // from the failing segment.
                  throw new RuntimeException(Helpers.concatTriple("error in parsing \"", segment, "\""), e);
               }
            } else {
               values = new float[0];
            }
            char type = segment.charAt(0);
            nodes.add(new fk3(type, values));
         }
         // count is declared outside the loop, so it must be reset here for the next segment's
         // buffer to fill from index 0.
         count = 0;
         // The letter that ended this scan starts the next segment, and scanning resumes one
         // character past it.
         start = end++;
      }
      // A string ending in a lone letter, such as "M1 1z" or just "z", leaves the loop before that
      // letter becomes a segment, so it is added here with no numbers. For "M1 1L2 2", start ends
      // equal to the length and nothing is added.
      if (end - start == 1 && start < pathData.length()) {
         char type = pathData.charAt(start);
         float[] values = new float[0];
         nodes.add(new fk3(type, values));
      }
      return nodes.toArray(new fk3[nodes.size()]);
   }

   /**
    * Returns null for null input. A RuntimeException from fk3.b is rethrown with the path string
    * in its message. Parse errors from parsePathData are not rewrapped, because that call sits
    * outside the try.
    */
   public static Path createPath(String pathData) {
      Path path = new Path();
      fk3[] nodes = parsePathData(pathData);
      if (nodes != null) {
         try {
            fk3.b(nodes, path);
            return path;
         } catch (RuntimeException e) {
            throw new RuntimeException(Helpers.concat("Error in parsing ", pathData), e);
         }
      }
      return null;
   }

   /**
    * Null gives null. Each element is rebuilt through fk3's copying constructor, so the new array
    * holds new node objects.
    */
   public static fk3[] deepCopy(fk3[] source) {
      if (source == null) {
         return null;
      } else {
         fk3[] copy = new fk3[source.length];

         for (int i = 0; i < source.length; ++i) {
            copy[i] = new fk3(source[i]);
         }

         return copy;
      }
   }

   private PathParser() {}
}
