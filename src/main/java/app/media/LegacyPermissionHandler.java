/*
 * Subclass of LegacyPermissionBase that adds no members of its own.
 */
package app.media;

public class LegacyPermissionHandler extends LegacyPermissionBase {
}
