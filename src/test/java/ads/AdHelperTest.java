/*
 * Checks that showAdThen runs its action exactly once when no ad is shown.
 */
package ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    @Test
    public void theActionRunsOnceWhenNoAdIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] runs = new int[1];

        // The count is read right after the call, so the action must run before showAdThen
        // returns, not later on the looper.
        AdHelper.showAdThen(activity, () -> runs[0]++, false, false);

        assertEquals(1, runs[0]);
    }
}
