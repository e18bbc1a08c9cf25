package app.media;

import androidx.activity.result.ActivityResultCallback;

/**
 * An activity result callback whose result arrives in onStateUpdate.
 */
public interface PermissionCallback2 extends ActivityResultCallback<Object> {
    void onStateUpdate(Object result);

    @Override
    default void onActivityResult(Object result) {
        onStateUpdate(result);
    }
}
