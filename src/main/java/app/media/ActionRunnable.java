/*
 * Runnable that runs one of two actions on a TeletypeController, chosen by an index fixed at
 * construction: action 0 calls update, and any other value calls complete(false).
 */
package app.media;

public final class ActionRunnable implements Runnable {

    public final int action;
    public final TeletypeController target;

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                target.update();
                break;
            default:
                TeletypeController controller = this.target;
                controller.complete(false);
                break;
        }
    }

    public ActionRunnable(TeletypeController target, int index) {
        this.action = index;
        this.target = target;
    }
}
