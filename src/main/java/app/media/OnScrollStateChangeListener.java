package app.media;

/**
 * Told by the thumbnail strip (vip.qnjx.v.widget.CustomHorizontalScrollView) that the user drags it.
 */
public interface OnScrollStateChangeListener {
}
