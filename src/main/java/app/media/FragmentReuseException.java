package app.media;

import androidx.fragment.app.Fragment;

/**
 * Reports reuse of a fragment that already has a previous ID; the message carries both.
 */
public final class FragmentReuseException extends FragmentException {

    /**
     * Creates an instance.
     *
     * @param fragment The fragment.
     * @param previousFragmentId The fragment's previous ID.
     */
    public FragmentReuseException(Fragment fragment, String previousFragmentId) {
        super(
                fragment,
                "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
    }
}
