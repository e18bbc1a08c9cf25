/*
 * Mutable holder of one int and three boolean flags, all public and starting at their defaults.
 */
package app.media;

public final class ViewFlags {
   public int value;
   public boolean firstFlag;
   public boolean secondFlag;
   public boolean thirdFlag;
}
