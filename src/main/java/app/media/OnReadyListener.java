/*
 * Callback interface with a single no-argument onReady method.
 */
package app.media;

public interface OnReadyListener {

    void onReady();
}
