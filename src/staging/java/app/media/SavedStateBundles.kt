/*
 * Rebuilds a SavedState from a restored bundle that holds parallel "keys" and "values" lists or,
 * when nothing was restored, from the launch bundle's entries.
 */
package app.media

import android.os.Bundle
import android.os.Parcelable

object SavedStateBundles {
    fun restoreFrom(restoredBundle: Bundle?, unsafeLaunchingBundle: Bundle?): SavedState {
        if (restoredBundle == null) {
            return if (unsafeLaunchingBundle == null) SavedState() else {
                val state = HashMap<String, Any?>()
                for (key in unsafeLaunchingBundle.keySet()) {
                    state[key] = unsafeLaunchingBundle.get(key)
                }
                SavedState(state)
            }
        }
        val keys = restoredBundle.getParcelableArrayList<Parcelable>("keys")
        val values = restoredBundle.getParcelableArrayList<Parcelable>("values")
        // A missing list or a length mismatch means keys can't be paired with values by index, so
        // it throws instead of restoring partial state.
        if (keys == null || values == null || keys.size != values.size) {
            throw IllegalStateException("Invalid bundle passed as restored state")
        }
        val state = LinkedHashMap<String, Any?>()
        for (i in keys.indices) {
            state[keys[i] as String] = values[i]
        }
        return SavedState(state)
    }
}
