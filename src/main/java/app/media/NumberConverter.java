/*
 * Single-method contract that turns a ValueSource into a Number.
 */
package app.media;

public interface NumberConverter {
   Number convert(ValueSource source);
}
