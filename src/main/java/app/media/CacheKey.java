/*
 * Immutable cache key that copies its fields from a CacheKeyBuilder and also stores a config and a
 * source. Both equality and the hash cover all ten fields. Title, subtitle and footer may be null.
 */
package app.media;

public final class CacheKey {

	public final String name;
	public final int index;
	public final String label;
	public final int width;
	public final int height;
	public final CacheConfig config;
	public final CacheSource source;
	public final String title;
	public final String subtitle;
	public final String footer;

	/**
	 * The marker argument is ignored; this public constructor only delegates to the private one.
	 */
	public CacheKey(CacheKeyBuilder builder, CacheConfig config, CacheSource source, CacheKeyMarker marker) {
		this(builder, config, source);
	}

	private CacheKey(CacheKeyBuilder builder, CacheConfig config, CacheSource source) {
		this.name = builder.name;
		this.index = builder.index;
		this.label = builder.label;
		this.width = builder.width;
		this.title = builder.title;
		this.subtitle = builder.subtitle;
		this.height = builder.height;
		this.footer = builder.footer;
		this.config = config;
		this.source = source;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || CacheKey.class != obj.getClass()) {
			return false;
		}
		CacheKey that = (CacheKey) obj;
		// name, label and source are compared with equals, so a null in any of them here throws
		// NullPointerException. config goes through EqualityUtil, and the three text fields go
		// through MediaUtil.equalsSafe.
		if (!name.equals(that.name) || index != that.index || !label.equals(that.label) || width != that.width || height != that.height || !EqualityUtil.areEqual(config, that.config) || !source.equals(that.source) || !MediaUtil.equalsSafe(title, that.title) || !MediaUtil.equalsSafe(subtitle, that.subtitle) || !MediaUtil.equalsSafe(footer, that.footer)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// 217 is 7 * 31, so the hash starts from 7 and folds in each field with a multiplier of
		// 31, in the same field order as equals.
		int result = ((name.hashCode() + 217) * 31 + index) * 31;
		result = ((label.hashCode() + result) * 31 + width) * 31 + height;
		result = (result * 31) + config.hashCode();
		result = (result * 31) + source.hashCode();
		// A null text field adds 0, so the hash does not throw on absent title, subtitle or
		// footer.
		result = (result * 31) + (title == null ? 0 : title.hashCode());
		result = (result * 31) + (subtitle == null ? 0 : subtitle.hashCode());
		return (result * 31) + (footer != null ? footer.hashCode() : 0);
	}
}
