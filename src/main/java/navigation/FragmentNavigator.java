/*
 * Begins a new transaction on the support fragment manager; the caller adds operations and commits
 * it.
 */
package navigation;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/** A fragment transaction on the activity's fragment manager. */
public class FragmentNavigator {
    public static FragmentTransaction from(FragmentActivity activity) {
        return activity.getSupportFragmentManager().beginTransaction();
    }
}
