/*
 * Empty holder; its public marker constructor only delegates to the private no-argument one.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UtilsHolder {
   public UtilsHolder(DefaultConstructorMarker marker) {
      this();
   }

   private UtilsHolder() {
   }
}
