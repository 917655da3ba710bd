/*
 * Robolectric tests of the guide, language, settings and result screens. Each test builds an
 * activity, clicks its views, and reads the started activities, services, broadcasts, receivers,
 * toasts and stored flags through shadows. nextStarted pops the next activity started by a given
 * activity, and assertOpensStorePage pops the next one started from the application. Each helper
 * therefore consumes one start, so call it once per click and in click order.
 */
package com.quavidor.amplifire.volume.booster.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.service.SupportService;
import com.quavidor.amplifire.volume.booster.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The shared application, whose shadow records services, broadcasts, receivers and activities
     * started with it as context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private void assertOpensStorePage() {
        // Read from the application's shadow, so the store page is expected to start from the
        // application context, which on Android requires FLAG_ACTIVITY_NEW_TASK.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void guidePagesThroughFourPagesAndSkipClearsIntroAndOpensMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vpg_intro);
        TextView skip = guide.findViewById(R.id.btn_skip);
        // Four intro pages: the last one relabels the skip button OK, and moving back restores
        // Skip.
        assertEquals(4, pager.getAdapter().getCount());

        pager.setCurrentItem(3);
        assertEquals("OK", skip.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("Skip", skip.getText().toString());

        // Stored true first, so reading with default true proves the click wrote false.
        SharedPreferencesUtil.setTagEnable(app, "INTRO", true);
        skip.performClick();
        assertFalse(SharedPreferencesUtil.isTagEnable(app, "INTRO", true));
        assertEquals(MainActivity.class.getName(), nextStarted(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void pickingALanguageSetsItsLocaleAndShowsSettings() {
        LanguageActivity english = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Row 0 switches the resources' configuration to English.
        shadowOf((ListView) english.findViewById(R.id.language_list)).performItemClick(0);
        assertEquals("en", english.getResources().getConfiguration().locale.getLanguage());

        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = language.findViewById(R.id.language_list);
        // A ListView has no row views until laid out; populateItems creates them so getChildAt(1)
        // is not null.
        shadowOf(list).populateItems();
        // Row 1 is labelled in its own language.
        assertEquals("Tiếng Việt", ((TextView) list.getChildAt(1)).getText().toString());

        // Picking a row opens settings and closes the list; the new settings screen then shows its
        // Pro title translated, so the locale carries into later activities.
        shadowOf(list).performItemClick(1);
        Intent settings = shadowOf(language).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(language.isFinishing());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        assertEquals("Bản Pro", ((TextView) setting.findViewById(R.id.setting_pro_title)).getText().toString());
    }

    @Test
    public void notificationSwitchFlipsTheFlagIconAndService() {
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = screen.get();
        ImageView toggle = setting.findViewById(R.id.notification_on_off);
        assertEquals(R.drawable.on, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        // The first click turns the flag off and stops SupportService; reading with default true
        // proves false was stored.
        toggle.performClick();
        assertFalse(SharedPreferencesUtil.isTagEnable(app, "ENABLE_NOTI", true));
        assertEquals(R.drawable.off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // The second click stores true again and restarts SupportService, and default false proves
        // the write.
        toggle.performClick();
        assertTrue(SharedPreferencesUtil.isTagEnable(app, "ENABLE_NOTI", false));
        assertEquals(R.drawable.on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        toggle.performClick();
        // Neither further clicks nor destroy leave a receiver registered with the application.
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        toggle.performClick();
        screen.destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void settingRowsOpenTheirScreens() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.create_shortcut).performClick();
        // The shortcut request is the last broadcast sent, and its inner intent must resolve to
        // the main screen.
        Intent install = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(shortcut, 0).activityInfo.name);
        assertEquals("Shortcut was created successly !!", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.setting_policy).performClick();
        // The policy row starts an activity whose data is the policy address.
        assertEquals("https://policy.example/", shadowOf(setting).getNextStartedActivity().getDataString());

        setting.findViewById(R.id.setting_rate).performClick();
        assertOpensStorePage();

        setting.findViewById(R.id.setting_tip).performClick();
        assertEquals(GuideActivity.class.getName(), nextStarted(setting));
        assertTrue(setting.isFinishing());

        // The tip row finished the first settings screen, so a new one is built before the
        // language row is tried.
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_language_container).performClick();
        assertEquals(LanguageActivity.class.getName(), nextStarted(setting));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void resultShowsThePercentAndItsButtonsOpenTheirScreens() {
        // PERCENT sets the text of both the summary and the title; without the extra, the text
        // falls back to 10%, as the last assert shows.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                new Intent(app, ResultActivity.class).putExtra("PERCENT", 40)).setup().get();
        assertEquals("Volume boosted by 40%", ((TextView) result.findViewById(R.id.sum_rate_app)).getText().toString());
        assertEquals("Volume boosted by 40%", ((TextView) result.findViewById(R.id.tittle_result)).getText().toString());
        // The pro version block stays hidden on this screen.
        assertEquals(View.GONE, result.findViewById(R.id.layout_pro_version).getVisibility());

        result.findViewById(R.id.btn_rate).performClick();
        assertOpensStorePage();

        // The visualizer button opens the player and keeps this screen, whereas the equalizer
        // button passes FROM to the main screen and finishes.
        result.findViewById(R.id.btn_enable_visualizer).performClick();
        assertEquals(MusicPlayerActivity.class.getName(), nextStarted(result));
        assertFalse(result.isFinishing());

        result.findViewById(R.id.btn_enable_equalizer).performClick();
        Intent main = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("RSActivity", main.getStringExtra("FROM"));
        assertTrue(result.isFinishing());

        ResultActivity withoutPercent = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertEquals("Volume boosted by 10%", ((TextView) withoutPercent.findViewById(R.id.sum_rate_app)).getText().toString());
    }
}
