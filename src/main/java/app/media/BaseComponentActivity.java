package app.media;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * The activity that the injectable base builds on; names the ComponentActivity calls as the
 * generated base uses them.
 */
public abstract class BaseComponentActivity extends BaseActivity {

    public BaseComponentActivity() {
    }

    public BaseComponentActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void addContextListener(OnContextAvailableListener listener) {
        addOnContextAvailableListener(listener);
    }

    public final CreationExtras getCreationExtras() {
        return getDefaultViewModelCreationExtras();
    }
}
