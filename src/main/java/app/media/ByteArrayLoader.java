/*
 * Loads byte-array models: it claims every model and builds load data keyed on the array itself,
 * fetched through the stored converter.
 */
package app.media;

public final class ByteArrayLoader implements ModelLoader {

    public final ByteArrayConverter loaderFactory;

    public ByteArrayLoader(ByteArrayConverter loaderFactory) {
        this.loaderFactory = loaderFactory;
    }

    @Override
    public boolean handles(Object model) {
        // The cast throws ClassCastException for any model that is not a byte[]; every other call
        // returns true.
        byte[] bytes = (byte[]) model;
        return true;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        byte[] bytes = (byte[]) model;
        return new LoadData(
                new ObjectKey(bytes),
                new ByteArrayFetcher(bytes, loaderFactory));
    }
}
