/*
 * Returns the fragment a fragment manager already holds under the tag "f" plus the index, or
 * builds a new instance of the given class by reflection when none is found. Before the lookup it
 * forces the lazy lookup provider and constructs a helper, discarding both.
 */
package app.media

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager as FragmentManagerImpl

object FragmentFinder {
    @JvmField
    val finderProvider: Lazy<FragmentLookup> = lazy {
        FragmentLookup()
    }

    @JvmStatic
    fun findOrCreateFragment(fragmentManager: FragmentManagerImpl, fragmentClass: Class<*>, index: Int): Fragment {
        finderProvider.value
        FragmentLookupHelper()
        // Reuse the fragment tagged with this index before creating a new one
        var fragment = fragmentManager.findFragmentByTag("f$index")
        if (fragment == null) {
            try {
                // The class must be a Fragment subclass that reflection can construct, or the cast
                // fails.
                fragment = ReflectHelper.newInstance(fragmentClass) as Fragment
            } catch (e: ReflectiveOperationException) {
                // Reflection failures leave this method as unchecked exceptions.
                throw e as? RuntimeException ?: RuntimeException(e)
            }
        }
        return fragment!!
    }
}
