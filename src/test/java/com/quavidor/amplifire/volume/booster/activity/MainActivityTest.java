/*
 * Robolectric tests of the main screen. launch builds and resumes the activity with a given intent
 * and drains the main looper; tap clicks a tab and drains again. shownFragment reads what fills
 * frame_container, and iconRes reads which drawable resource an ImageView was built from. The
 * tests check the start-up tab, services and permission request, tab switching with its icons and
 * lights, the tab chosen by launch extras, and when volume keys are swallowed.
 */
package com.quavidor.amplifire.volume.booster.activity;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.constant.Constant;
import com.quavidor.amplifire.volume.booster.fragment.EqualizerFragment;
import com.quavidor.amplifire.volume.booster.fragment.FragmentBoosterAll;
import com.quavidor.amplifire.volume.booster.fragment.FragmentMode;
import com.quavidor.amplifire.volume.booster.fragment.TabsTest;
import com.quavidor.amplifire.volume.booster.fragment.VirtualizerFragment;
import com.quavidor.amplifire.volume.booster.service.MusicPlayerService;
import com.quavidor.amplifire.volume.booster.service.SupportService;
import com.quavidor.amplifire.volume.booster.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // editing is static and would carry into the next test, where volume keys would then be
        // swallowed.
        Constant.editing = false;
    }

    public static MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Fragment commits and other posted work run only when the looper is idled; without this,
        // the fragment would not yet be in place.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    public static void tap(MainActivity activity, int tabId) {
        activity.findViewById(tabId).performClick();
        // A tab switch posts its fragment transaction, so the looper is idled here as in launch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int iconRes(MainActivity activity, int id) {
        // Throws ClassCastException if the id does not name an ImageView.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchShowsBoosterTabStartsServicesAndAsksForWriteSettings() {
        // The write-settings app op is set to errored, the denied state, before launch; the
        // asserts at the end expect the activity then to request that access.
        Application app = RuntimeEnvironment.getApplication();
        ((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));

        assertTrue(shownFragment(activity) instanceof FragmentBoosterAll);
        assertEquals(2, Constant.currentPos);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // The bottom menu is one ninth of the screen height under integer division, so 1920 px
        // gives 213 px.
        assertEquals(screenHeight / 9, activity.findViewById(R.id.menu_action_bottom).getHeight());

        // getNextStartedService returns services in start order, so MusicPlayerService must start
        // before SupportService.
        assertEquals(MusicPlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ShadowActivity.IntentForResult writeSettings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, writeSettings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), writeSettings.intent.getDataString());
        // The request targets the write-settings screen for this package only, with request code
        // 200.
        assertEquals(200, writeSettings.requestCode);
    }

    @Test
    public void tabsSwapFragmentsAndIconsAndASecondTapSwapsNothing() {
        // Runs before the launch so that its setup is in place when the tab fragments are created.
        TabsTest.deviceAudioEffects();
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));

        // Positions run 1 equalizer, 2 booster, 3 mode and 4 virtualizer; the chosen tab gets its
        // light icon, and the booster beside it a side variant.
        tap(activity, R.id.layout_equalizer);
        Fragment equalizer = shownFragment(activity);
        assertTrue(equalizer instanceof EqualizerFragment);
        assertEquals(1, Constant.currentPos);
        assertEquals(R.drawable.ic_equalizer_light, iconRes(activity, R.id.equalizer_image));
        assertEquals(R.drawable.ic_booster_light_left, iconRes(activity, R.id.volume_image));

        tap(activity, R.id.layout_equalizer);
        // Tapping the current tab again must keep the same fragment instance rather than commit a
        // new one.
        assertSame(equalizer, shownFragment(activity));

        tap(activity, R.id.layout_mode);
        assertTrue(shownFragment(activity) instanceof FragmentMode);
        assertEquals(3, Constant.currentPos);
        assertEquals(R.drawable.ic_mode_light, iconRes(activity, R.id.mode_icon));
        // Leaving a tab puts its icon back to the normal drawable.
        assertEquals(R.drawable.ic_equalizer_normal, iconRes(activity, R.id.equalizer_image));

        tap(activity, R.id.layout_virtualizer);
        assertTrue(shownFragment(activity) instanceof VirtualizerFragment);
        assertEquals(4, Constant.currentPos);
        assertEquals(R.drawable.press_virtualizer, iconRes(activity, R.id.virtulizer_image));
        // One top light per position: the light for tab 4 shows while the light for tab 1 is
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_light_4).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.top_light_1).getVisibility());

        tap(activity, R.id.layout_volume);
        assertTrue(shownFragment(activity) instanceof FragmentBoosterAll);
        assertEquals(2, Constant.currentPos);
        assertEquals(R.drawable.ic_booster_light, iconRes(activity, R.id.volume_image));
        assertEquals(R.drawable.right_virtualizer, iconRes(activity, R.id.virtulizer_image));
    }

    @Test
    public void launchIntentPicksTheFirstTab() {
        TabsTest.deviceAudioEffects();
        // Stored true first, so reading with default true below proves the launch wrote false.
        SharedPreferencesUtil.setTagEnable(RuntimeEnvironment.getApplication(), "FIRSTMISS", true);
        // Each launch is a new activity, and the extras alone choose the tab: missed call gives
        // mode, volume change gives booster, FROM rsactivity gives equalizer, and any other FROM
        // falls back to booster.
        MainActivity missedCall = launch(new Intent().putExtra("FROM_NOTI_CALL", true));
        assertTrue(shownFragment(missedCall) instanceof FragmentMode);
        assertFalse(SharedPreferencesUtil.isTagEnable(missedCall, "FIRSTMISS", true));

        assertTrue(shownFragment(launch(new Intent().putExtra("FROM_NOTI_CHANGE_VOLUME", true))) instanceof FragmentBoosterAll);

        MainActivity fromResult = launch(new Intent().putExtra("FROM", "rsactivity"));
        assertTrue(shownFragment(fromResult) instanceof EqualizerFragment);
        assertEquals(R.drawable.ic_equalizer_light, iconRes(fromResult, R.id.equalizer_image));

        assertTrue(shownFragment(launch(new Intent().putExtra("FROM", "elsewhere"))) instanceof FragmentBoosterAll);
    }

    /** Counts the key presses that get past dispatchKeyEvent to the system's handling. */
    public static class KeyCountingMainActivity extends MainActivity {
        int keyDowns;

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            keyDowns++;
            // Calls through so the superclass still handles every counted key.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Test
    public void volumeKeysAreSwallowedOnlyWhileEditing() {
        // Built directly rather than through launch, because this subclass is needed and no
        // fragment is read.
        KeyCountingMainActivity activity = Robolectric.buildActivity(KeyCountingMainActivity.class).setup().get();
        KeyEvent volumeUp = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);

        Constant.editing = true;
        // While editing, both volume keys report handled and never reach onKeyDown.
        assertTrue(activity.dispatchKeyEvent(volumeUp));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(0, activity.keyDowns);
        // Other keys still pass through while editing, which raises the count to 1.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals(1, activity.keyDowns);

        Constant.editing = false;
        // Once editing is off, the same volume event reaches onKeyDown again, making 2.
        activity.dispatchKeyEvent(volumeUp);
        assertEquals(2, activity.keyDowns);
    }
}
