/*
 * A named thread that keeps calling the worker's runOnce until it returns false, rethrowing an
 * interruption as an IllegalStateException.
 */
package app.media;

public final class IoLoopThread
extends Thread {
    public final LoopWorker ioRunner;

    public IoLoopThread(LoopWorker worker, String name) {
        super(name);
        this.ioRunner = worker;
    }

    @Override
    public final void run() {
        // Calling getClass throws NullPointerException at once if the worker is null.
        this.ioRunner.getClass();
        try {
            while (this.ioRunner.runOnce()) {
            }
        }
        catch (InterruptedException interruptedException) {
            throw new IllegalStateException((Throwable)interruptedException);
        }
    }
}
