package app.media;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A circled area of the image erase editor: its start, quadratic segments and, once the finger is
 * lifted, its end point (closed).
 */
public final class CircleStroke {
    public float startX;
    public float startY;
    public ArrayList<float[]> points;
    public boolean closed;
    public float endX;
    public float endY;

    public CircleStroke(float startX, float startY, ArrayList<float[]> points, boolean closed, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.points = points;
        this.closed = closed;
        this.endX = endX;
        this.endY = endY;
    }

    /** Kotlin's default-arguments constructor: zeros, an empty point list, not closed. */
    public CircleStroke(float startX, float startY, ArrayList<float[]> points, boolean closed, float endX, float endY, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0.0F : startX, (mask & 2) != 0 ? 0.0F : startY,
                (mask & 4) != 0 || points == null ? new ArrayList<float[]>() : points,
                (mask & 8) == 0 && closed, (mask & 16) != 0 ? 0.0F : endX, (mask & 32) != 0 ? 0.0F : endY);
    }
}
