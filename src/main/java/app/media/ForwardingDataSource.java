/*
 * ForwardingSource subclass that adds nothing; it only passes its WrappedSource to the superclass
 * constructor.
 */
package app.media;

public final class ForwardingDataSource extends ForwardingSource {

    public ForwardingDataSource(WrappedSource dataSource) {
        super(dataSource);
    }

}
