/*
 * Runnable that delivers one event to the owner's EventCollector, taking the int and the PeriodId
 * from a Pair. The kind field selects the callback.
 */
package app.media;

import android.util.Pair;

public final class PairDispatchTask implements Runnable {
    public final int kind;
    public final ForwardingListener host;

    public final Pair pair;

    public PairDispatchTask(ForwardingListener host, Pair pair, int kind) {
        this.kind = kind;
        this.host = host;
        this.pair = pair;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // pair.first must be an Integer and pair.second a PeriodId, or the casts throw
        // ClassCastException. A null first throws NullPointerException when it is unboxed.
        Pair pair = this.pair;
        ForwardingListener host = this.host;
        // 0 calls onLoaded, 1 onRestored and 2 onRemoved. Any other kind, negative values
        // included, calls onReleased.
        switch (kind) {
            case 0:
                ((EventCollector) host.owner.eventListener).onLoaded(((Integer) pair.first).intValue(), (PeriodId) pair.second);
                break;
            case 1:
                ((EventCollector) host.owner.eventListener).onRestored(((Integer) pair.first).intValue(), (PeriodId) pair.second);
                break;
            case 2:
                ((EventCollector) host.owner.eventListener).onRemoved(((Integer) pair.first).intValue(), (PeriodId) pair.second);
                break;
            default:
                ((EventCollector) host.owner.eventListener).onReleased(((Integer) pair.first).intValue(), (PeriodId) pair.second);
                break;
        }
    }
}
