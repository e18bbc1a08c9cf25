/*
 * Casts the argument to DemandSubscription and requests Long.MAX_VALUE from it. Any other type
 * throws ClassCastException.
 */
package app.media;

public final class MaxDurationConsumer
implements ItemConsumer {
    @Override
    public final void accept(Object subscription) {
        ((DemandSubscription)subscription).request(Long.MAX_VALUE);
    }
}
