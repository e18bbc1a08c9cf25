/*
 * Lets one downstream subscription switch between upstream subscriptions while keeping track of
 * outstanding demand. The AtomicInteger value counts pending work. The caller that moves it from 0
 * applies its change directly. Other callers leave their subscription, request or production in
 * the pending atomics and increase the count, so the running thread applies them in drainLoop.
 * Demand is capped at Long.MAX_VALUE, which marks it unbounded. A newly installed subscription is
 * asked for the remaining demand.
 */
package app.media;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class SubscriptionArbiter extends AtomicInteger implements StreamSubscription {

    private static final long serialVersionUID = -2189523197179400958L;

    /**
     * Read and written only by the thread that holds the work counter.
     */
    public StreamSubscription current;

    /**
     * Outstanding demand. Long.MAX_VALUE means unbounded and is never reduced.
     */
    public long requested;

    public volatile boolean cancelled;

    public boolean unbounded;

    /**
     * When true, a subscription that gets replaced is cancelled.
     */
    public final boolean cancelOnReplace;

    public final AtomicReference pendingSubscription;

    public final AtomicLong pendingRequested;

    public final AtomicLong pendingProduced;

    public SubscriptionArbiter(boolean bl) {
        this.cancelOnReplace = bl;
        this.pendingSubscription = new AtomicReference<>();
        this.pendingRequested = new AtomicLong();
        this.pendingProduced = new AtomicLong();
    }

    final void drain() {
        // Only the caller that moves the counter from 0 runs the loop. Other callers just increase
        // it, so the running loop makes another pass for their pending work.
        if (this.getAndIncrement() == 0) {
            this.drainLoop();
        }
    }

    // Applies the pending subscription, requests and productions collected while another thread held the loop.
    public final void drainLoop() {
        // n is the amount of work being handled in this pass, l is the total to request once the
        // loop ends, and s is the subscription that request goes to.
        int n = 1;
        long l = 0;
        StreamSubscription s = null;
        do {
            StreamSubscription s2 = (StreamSubscription) this.pendingSubscription.get();
            long l3 = 0L;
            if (s2 != null) {
                // Pending values are swapped out only when one is seen, which avoids a write when
                // nothing is pending.
                s2 = (StreamSubscription) this.pendingSubscription.getAndSet(null);
            }
            long l4 = this.pendingRequested.get();
            if (l4 != 0L) {
                l4 = (long) this.pendingRequested.getAndSet(0L);
            }
            long l5 = this.pendingProduced.get();
            if (l5 != 0L) {
                l5 = (long) this.pendingProduced.getAndSet(0L);
            }
            StreamSubscription s3 = this.current;
            if (this.cancelled) {
                if (s3 != null) {
                    s3.cancel();
                    this.current = null;
                }
                if (s2 != null) {
                    s2.cancel();
                }
            } else {
                long l7 = this.requested;
                // Example: requested 5, pending requests 3 and pending produced 2 give 6. If more
                // was produced than requested, the error is reported and demand drops to 0.
                if (l7 != Long.MAX_VALUE) {
                    l7 = RequestMath.addCap(l7, l4);
                    if (l7 != Long.MAX_VALUE) {
                        l7 = l7 - l5;
                        l3 = 0L;
                        if (l7 < 0L) {
                            ErrorHooks.onError(new ProtocolViolation(Helpers.concatWithLong("More produced than requested: ", l7)));
                            l7 = 0L;
                        }
                    }
                    this.requested = l7;
                }
                if (s2 != null) {
                    if (s3 != null && this.cancelOnReplace) {
                        s3.cancel();
                    }
                    this.current = s2;
                    // l3 is 0 here, so a new subscription is asked for all outstanding demand
                    // whenever that demand is nonzero.
                    if (l7 != l3) {
                        l = RequestMath.addCap(l, l7);
                        s = s2;
                    }
                } else if (s3 != null && l4 != 0L) {
                    l = RequestMath.addCap(l, l4);
                    s = s3;
                }
            }
            // Subtracts the work just handled. Another pass runs if more arrived in the meantime.
            n = this.addAndGet(-n);
        } while (n != 0);
        if (l != 0L) {
            // The upstream request happens after the counter reaches 0, outside the loop.
            s.request(l);
        }
    }

    @Override
    public final void request(long l) {
        if (SubscriptionChecks.validate(l)) {
            if (this.unbounded) {
                return;
            }
            // Fast path: this thread won the counter and updates demand directly.
            if (this.get() == 0 && this.compareAndSet(0, 1)) {
                long l3 = this.requested;
                if (l3 != Long.MAX_VALUE) {
                    long l4 = RequestMath.addCap(l3, l);
                    // Reaching Long.MAX_VALUE sets unbounded, so later request and produced calls
                    // return at once.
                    if ((this.requested = l4) == Long.MAX_VALUE) {
                        this.unbounded = true;
                    }
                }
                StreamSubscription s = this.current;
                // current is read while the counter is still held. The new amount is requested
                // from it only after any queued work has been applied.
                if (this.decrementAndGet() != 0) {
                    this.drainLoop();
                }
                if (s != null) {
                    s.request(l);
                }
                return;
            }
            // Slow path: the amount is added to the pending requests for the thread that holds the
            // loop.
            RequestMath.add(this.pendingRequested, l);
            this.drain();
        }
    }

    @Override
    public final void cancel() {
        if (!this.cancelled) {
            // Volatile flag. The drain then cancels the current subscription and any pending one.
            this.cancelled = true;
            this.drain();
        }
    }

    public final void produced(long l) {
        if (this.unbounded) {
            return;
        }
        if (this.get() == 0 && this.compareAndSet(0, 1)) {
            long l2 = this.requested;
            if (l2 != Long.MAX_VALUE) {
                // Example: requested 10 and produced 4 leave 6.
                l2 -= l;
                if (l2 < 0L) {
                    ErrorHooks.onError(new ProtocolViolation(Helpers.concatWithLong("More produced than requested: ", l2)));
                    l2 = 0L;
                }
                this.requested = l2;
            }
            if (this.decrementAndGet() == 0) {
                return;
            }
            this.drainLoop();
            return;
        }
        RequestMath.add(this.pendingProduced, l);
        this.drain();
    }

    public final void setSubscription(StreamSubscription s) {
        // Once cancelled, every incoming subscription is cancelled immediately and never
        // installed.
        if (this.cancelled) {
            s.cancel();
            return;
        }
        Objects.requireNonNull(s, "s is null");
        if (this.get() == 0 && this.compareAndSet(0, 1)) {
            StreamSubscription s2 = this.current;
            if (s2 != null && this.cancelOnReplace) {
                s2.cancel();
            }
            this.current = s;
            // The new subscription is asked for all outstanding demand, read while the counter is
            // still held.
            long l = this.requested;
            if (this.decrementAndGet() != 0) {
                this.drainLoop();
            }
            if (l != 0L) {
                s.request(l);
            }
            return;
        }
        // Only the latest pending subscription is kept. The one it displaces is cancelled when
        // cancelOnReplace is set.
        StreamSubscription s3 = (StreamSubscription) this.pendingSubscription.getAndSet((Object) s);
        if (s3 != null && this.cancelOnReplace) {
            s3.cancel();
        }
        this.drain();
    }

    public void onSubscribe(StreamSubscription s) {
        this.setSubscription(s);
    }
}
