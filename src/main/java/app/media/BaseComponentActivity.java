package app.media;

/**
 * The activity that the injectable base builds on.
 */
public abstract class BaseComponentActivity extends BaseActivity {

    public BaseComponentActivity() {
    }

    public BaseComponentActivity(int contentLayoutId) {
        super(contentLayoutId);
    }
}
