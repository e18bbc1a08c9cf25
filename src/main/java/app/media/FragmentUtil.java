/*
 * Adds a ContentFragment to R.id.fragment_container under a tag, records it on the back stack
 * under the same tag and commits it. It does so only when FragmentChecks.canAdd allows that
 * activity and tag.
 */
package app.media;

import vip.qnjx.v.R;

public final class FragmentUtil {
    public static void addFragment(HostActivity activity, String tag, ContentFragment fragment) {
        if (FragmentChecks.canAdd(activity, tag)) {
            TransactionRecord transaction = new TransactionRecord(activity.getHostFragmentManager());
            transaction.addOp(R.id.fragment_container, fragment, tag, 1);
            // Throws if the transaction forbids back-stack use, before the add is committed.
            if (!transaction.allowAddToBackStack) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            } else {
                transaction.addToBackStack = true;
                transaction.name = tag;
                transaction.commit();
            }
        }
    }
}
