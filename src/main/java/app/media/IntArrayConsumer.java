/*
 * Adapts an IntArrayReceiver to ValueConsumer. Each accepted object is cast to int[] and passed
 * with the receiver to IntArrayReceiver.handleIntArray, so any other type throws
 * ClassCastException.
 */
package app.media;

public final class IntArrayConsumer implements ValueConsumer {

    public final IntArrayReceiver receiver;

    public IntArrayConsumer(IntArrayReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void accept(Object obj) {
        IntArrayReceiver.handleIntArray(this.receiver, (int[]) obj);
    }
}
