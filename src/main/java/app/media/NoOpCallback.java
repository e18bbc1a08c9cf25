/*
 * Callback whose call method does nothing.
 */
package app.media;

public final class NoOpCallback implements Callback {

    @Override
    public void call() {
    }
}
