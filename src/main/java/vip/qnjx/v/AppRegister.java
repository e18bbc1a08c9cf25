/*
 * Registers the app with the shared App's getIwxapi() handle each time this receiver gets a
 * broadcast.
 */
package vip.qnjx.v;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        App.SharedInstance().getIwxapi().registerApp("YOUR_WX_APP_ID");
    }
}
