package app.media;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A brush line of the image erase editor: its start, width and quadratic segments
 * {controlX, controlY, endX, endY}.
 */
public final class LineStroke {
    public float startX;
    public float startY;
    public float width;
    public ArrayList<float[]> points;

    public LineStroke(float startX, float startY, float width, ArrayList<float[]> points) {
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.points = points;
    }

    /** Kotlin's default-arguments constructor: start (0, 0) and an empty point list. */
    public LineStroke(float startX, float startY, float width, ArrayList<float[]> points, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0.0F : startX, (mask & 2) != 0 ? 0.0F : startY, (mask & 4) != 0 ? 55.0F : width,
                (mask & 8) != 0 || points == null ? new ArrayList<float[]>() : points);
    }
}
