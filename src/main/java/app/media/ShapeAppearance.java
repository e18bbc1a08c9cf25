/*
 * Describes a shape through four corner treatments, four corner sizes and four edge treatments. A
 * fresh instance starts with rounded treatments, sizes of 0 and default EdgeTreatment objects. The
 * builder constructor takes all twelve fields by reference from a ShapeAppearanceBuilder, and
 * toBuilder passes this instance to a new builder. The four setters replace one corner size each
 * with a new AbsoluteCornerSize.
 */
package app.media;

public final class ShapeAppearance {
    public CornerTreatment topLeftCorner = new RoundedCornerTreatment();
    public CornerTreatment topRightCorner = new RoundedCornerTreatment();
    public CornerTreatment bottomRightCorner = new RoundedCornerTreatment();
    public CornerTreatment bottomLeftCorner = new RoundedCornerTreatment();
    /**
     * Sizes stay 0 until a setter or the builder constructor replaces them.
     */
    public CornerSize topLeftCornerSize = new AbsoluteCornerSize(0.0f);
    public CornerSize topRightCornerSize = new AbsoluteCornerSize(0.0f);
    public CornerSize bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
    public CornerSize bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
    public EdgeTreatment topEdge = new EdgeTreatment();
    public EdgeTreatment rightEdge = new EdgeTreatment();
    public EdgeTreatment bottomEdge = new EdgeTreatment();
    public EdgeTreatment leftEdge = new EdgeTreatment();

    public ShapeAppearance() {
    }

    public final ShapeAppearanceBuilder toBuilder() {
        return new ShapeAppearanceBuilder(this, null);
    }

    /**
     * Each setter swaps in a new AbsoluteCornerSize instead of changing the current object, so a
     * size object shared with a builder is left as it was.
     */
    public final void setBottomLeftCornerSize(float f) {
        this.bottomLeftCornerSize = new AbsoluteCornerSize(f);
    }

    public final void setBottomRightCornerSize(float f) {
        this.bottomRightCornerSize = new AbsoluteCornerSize(f);
    }

    public final void setTopLeftCornerSize(float f) {
        this.topLeftCornerSize = new AbsoluteCornerSize(f);
    }

    public final void setTopRightCornerSize(float f) {
        this.topRightCornerSize = new AbsoluteCornerSize(f);
    }

    /**
     * Reads the size field of rounded or cut treatments, and returns -1 for any other subtype so
     * callers can tell it apart from a real size of 0; a RoundedCornerTreatment of size 8 gives
     * 8f.
     */
    public static float cornerSizeOf(CornerTreatment cornerTreatment) {
        if (cornerTreatment instanceof RoundedCornerTreatment) {
            return ((RoundedCornerTreatment) cornerTreatment).size;
        }
        if (cornerTreatment instanceof CutCornerTreatment) {
            return ((CutCornerTreatment) cornerTreatment).size;
        }
        return -1.0f;
    }

    /**
     * Assigns each field as is, so this instance shares the builder's treatment, size and edge
     * objects rather than holding copies.
     */
    public ShapeAppearance(ShapeAppearanceBuilder shapeAppearanceBuilder) {
        this.topLeftCorner = shapeAppearanceBuilder.topLeftCorner;
        this.topRightCorner = shapeAppearanceBuilder.topRightCorner;
        this.bottomRightCorner = shapeAppearanceBuilder.bottomRightCorner;
        this.bottomLeftCorner = shapeAppearanceBuilder.bottomLeftCorner;
        this.topLeftCornerSize = shapeAppearanceBuilder.topLeftCornerSize;
        this.topRightCornerSize = shapeAppearanceBuilder.topRightCornerSize;
        this.bottomRightCornerSize = shapeAppearanceBuilder.bottomRightCornerSize;
        this.bottomLeftCornerSize = shapeAppearanceBuilder.bottomLeftCornerSize;
        this.topEdge = shapeAppearanceBuilder.topEdge;
        this.rightEdge = shapeAppearanceBuilder.rightEdge;
        this.bottomEdge = shapeAppearanceBuilder.bottomEdge;
        this.leftEdge = shapeAppearanceBuilder.leftEdge;
    }
}
