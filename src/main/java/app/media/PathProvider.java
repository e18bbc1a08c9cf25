/*
 * Abstract base for classes that build a Path from a start point to an end point. The Context and
 * AttributeSet constructor ignores both arguments.
 */
package app.media;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

public abstract class PathProvider {
    public PathProvider(Context context, AttributeSet attrs) {
        this();
    }

    public abstract Path createPath(float startX, float startY, float endX, float endY);

    public PathProvider() {
        super();
    }
}
