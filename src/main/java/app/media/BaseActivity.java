package app.media;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's plain screens (those without injected fields).
 */
public abstract class BaseActivity extends AppCompatActivity {

    public BaseActivity() {
    }

    public BaseActivity(int contentLayoutId) {
        super(contentLayoutId);
    }
}
