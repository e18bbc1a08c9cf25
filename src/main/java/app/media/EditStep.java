package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One step of the image erase editor: a brush line, a circled area, or the erased image that the
 * server returned (snapshot), which the later steps are drawn on.
 */
public final class EditStep {
    public LineStroke line;
    public CircleStroke circle;
    public EraseSnapshot snapshot;

    public EditStep(LineStroke line, CircleStroke circle, EraseSnapshot snapshot) {
        this.line = line;
        this.circle = circle;
        this.snapshot = snapshot;
    }

    /** Kotlin's default-arguments constructor: a set bit of mask leaves that argument null. */
    public EditStep(LineStroke line, CircleStroke circle, EraseSnapshot snapshot, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : line, (mask & 2) != 0 ? null : circle, (mask & 4) != 0 ? null : snapshot);
    }
}
