/*
 * Holds a static int token; the public constructor ignores its mo0 argument and delegates to the
 * private one.
 */
package app.media;

public final class DefaultsHolder {
   public static int token;

   public DefaultsHolder(mo0 marker) {
      this();
   }

   private DefaultsHolder() {}
}
