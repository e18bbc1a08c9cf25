/*
 * Turns a map of permission names to granted flags into the arrays that
 * Fragment.onRequestPermissionsResult expects. It hands them to the fragment that made the oldest
 * pending request. Requests leave the FragmentManager's launched queue first in, first out, and
 * the owning fragment is found in the fragment store by its who key.
 */
package app.media;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class PermissionResultCallback implements PermissionCallback {
    public final FragmentManager fragmentManager;

    public PermissionResultCallback(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onPermissionResult(Object result) {
        Map map = (Map) result;
        Set keySet = map.keySet();
        // Names and results come from keySet and values of the same map, which iterate in matching
        // order, so strArr[i] lines up with iArr[i].
        String[] strArr = (String[]) keySet.toArray(new String[0]);
        Collection values = map.values();
        ArrayList arrayList = new ArrayList(values);
        int[] iArr = new int[arrayList.size()];
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            // true maps to 0 (PERMISSION_GRANTED) and false to -1 (PERMISSION_DENIED), so
            // {CAMERA=true, RECORD_AUDIO=false} gives [0, -1].
            iArr[i] = ((Boolean) arrayList.get(i)).booleanValue() ? 0 : -1;
        }
        FragmentManager fragmentManager = this.fragmentManager;
        // The request is removed from the queue before the fragment lookup, so it is consumed even
        // when its fragment is not found.
        PendingPermissionRequest pendingPermissionRequest = (PendingPermissionRequest) fragmentManager.mLaunchedFragments.pollFirst();
        if (pendingPermissionRequest == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String str = pendingPermissionRequest.who;
        FragmentStore fragmentStore = fragmentManager.mFragmentStore;
        Fragment fragment = fragmentStore.findFragmentByWho(str);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + str);
            return;
        }
        fragment.onRequestPermissionsResult(pendingPermissionRequest.requestCode, strArr, iArr);
    }
}
