package app.media;

/**
 * Button and lifecycle callbacks of the app's dialogs. A dialog calls onPositive, onNegative,
 * onCancel and onShow; the implementations name these hooks in several ways, so each hook passes
 * on to its other names in turn and an implementation overrides the one name it uses.
 */
public interface DialogActionListener {

    /** The confirm button. Also named onPositiveClick and onConfirm. */
    default void onPositive(BaseDialog dialogInterface) {
        onPositiveClick(dialogInterface);
    }

    default void onPositiveClick(BaseDialog dialogInterface) {
        onConfirm(dialogInterface);
    }

    default void onConfirm(BaseDialog dialogInterface) {
    }

    /** The cancel button. Also named onNegativeClick and onCancel(BaseDialog). */
    default void onNegative(BaseDialog dialogInterface) {
        onNegativeClick(dialogInterface);
    }

    default void onNegativeClick(BaseDialog dialogInterface) {
        onCancel(dialogInterface);
    }

    default void onCancel(BaseDialog dialogInterface) {
    }

    /** The dialog was cancelled (back key or outside touch). Also named onShown. */
    default void onCancel() {
        onShown();
    }

    default void onShown() {
        onShow();
    }

    default void onShow() {
    }

    /** The close control of a progress dialog. Also named onClose, onDismiss and the like. */
    default void onShow(SimpleDialog simpleDialog) {
        onClose(simpleDialog);
    }

    default void onClose(SimpleDialog simpleDialog) {
        onDismiss(simpleDialog);
    }

    default void onDismiss(SimpleDialog simpleDialog) {
        onDialogDismissed(simpleDialog);
    }

    default void onDialogDismissed(SimpleDialog simpleDialog) {
        onDismissRequested(simpleDialog);
    }

    default void onDismissRequested(SimpleDialog simpleDialog) {
    }
}
