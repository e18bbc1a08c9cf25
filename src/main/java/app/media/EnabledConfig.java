/*
 * Holds one immutable enabled flag set at construction.
 */
package app.media;

public final class EnabledConfig {

  public final boolean enabled;

  public EnabledConfig(boolean enabled, int first, int second, int third) {
    this.enabled = enabled;
  }
}
