package vip.qnjx.v.module.tools;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the old editing screens (video editing, watermark): each sets its toolbar as the action
 * bar with a back arrow, and the arrow goes back as the back key does.
 */
public abstract class EditBaseActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
