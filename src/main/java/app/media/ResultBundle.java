/*
 * Groups a primary result, a secondary result and an extra value in three final fields.
 */
package app.media;

public final class ResultBundle {
    public final PrimaryResult first;
    public final SecondaryResult second;
    public final ResultExtra third;

    public ResultBundle(PrimaryResult first, SecondaryResult second, ResultExtra third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
