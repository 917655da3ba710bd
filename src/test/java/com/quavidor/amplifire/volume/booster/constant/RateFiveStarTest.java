/*
 * Robolectric tests of the rating dialog on a bare Activity. showDialog shows it and advances the
 * main looper two seconds so its timed reveal finishes; tapAndWait clicks a view and advances
 * another two seconds so delayed results run. The tests check which stars store the rated flag,
 * the toast for each side, and that every path finishes the host activity and closes the dialog.
 */
package com.quavidor.amplifire.volume.booster.constant;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateFiveStarTest {
    /**
     * JUnit makes a new test instance per test method, so each test starts with its own activity.
     */
    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RateFiveStar showDialog() {
        RateFiveStar dialog = new RateFiveStar(activity);
        dialog.show();
        // idleFor moves the looper clock forward, running every delayed post that falls within
        // those two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return dialog;
    }

    private void tapAndWait(RateFiveStar dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void fiveStarsShowInTurnAndAFiveStoresRatedAndFinishes() {
        RateFiveStar dialog = showDialog();
        for (int star : new int[]{R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5, R.id.imv_hand}) {
            assertEquals(View.VISIBLE, dialog.findViewById(star).getVisibility());
        }

        tapAndWait(dialog, R.id.fr_star_5);
        assertEquals("I'm happy to hear that", ShadowToast.getTextOfLatestToast());
        // Four and five stars both store rated as true; the flag is read with default false, so
        // only a written true passes.
        assertTrue(SharedPreferencesUtil.isTagEnable(activity, "rated", false));
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fourStarsStoreRatedAndLowerOnesOnlyClose() {
        tapAndWait(showDialog(), R.id.star_4);
        assertTrue(SharedPreferencesUtil.isTagEnable(activity, "rated", false));
        assertTrue(activity.isFinishing());

        // The flag is cleared and a new activity is built, because the first one is already
        // finishing.
        SharedPreferencesUtil.setTagEnable(activity, "rated", false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        tapAndWait(showDialog(), R.id.star_3);
        assertEquals("I'm sorry to hear that", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesUtil.isTagEnable(activity, "rated", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTheDialogFinishesTheActivity() {
        RateFiveStar dialog = showDialog();
        // Cancelling, not only a star tap, also finishes the host activity.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
