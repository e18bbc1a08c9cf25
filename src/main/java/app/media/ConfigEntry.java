/*
 * Holds a tl1 value and an enabled flag, both fixed at construction.
 */
package app.media;

public final class ConfigEntry {
   public final tl1 config;
   public final boolean enabled;

   public ConfigEntry(tl1 config, boolean enabled) {
      this.config = config;
      this.enabled = enabled;
   }
}
