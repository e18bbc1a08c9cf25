package app.media;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Starts the given intent for a result and hands back its result code and data as a ResultEvent.
 */
public final class StartForResultContract extends ActivityResultContract<Intent, ResultEvent> {

    @Override
    public final Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public final ResultEvent parseResult(int resultCode, Intent intent) {
        return new ResultEvent(resultCode, intent);
    }
}
