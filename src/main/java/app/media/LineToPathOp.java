/*
 * Appends a line in this operation's own coordinates. The path is mapped back by the inverse
 * matrix, extended to (x, y), then mapped forward again.
 */
package app.media;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LineToPathOp
extends PathOperation {
    public float x;
    public float y;

    @Override
    public final void transform(Matrix matrix, Path path) {
        Matrix mCloseMatrix = this.scratchMatrix;
        matrix.invert(mCloseMatrix);
        path.transform(mCloseMatrix);
        path.lineTo(this.x, this.y);
        path.transform(matrix);
    }
}
