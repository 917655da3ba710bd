/*
 * Builds the settings screen and wires each row to an action: opening the language or guide
 * screens, the rating page, a policy page in the browser, or a launcher shortcut request. The
 * notification switch is the stateful part. Its on or off state lives in the "ENABLE_NOTI"
 * preference, which defaults to on, and toggling it starts or stops SupportService and registers
 * or unregisters three receivers held in fields. onDestroy relies on myCallReceiver being non-null
 * only while those receivers are registered, so the toggle and onDestroy must keep that field in
 * step.
 */
package com.quavidor.amplifire.volume.booster.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.constant.RateApp;
import com.quavidor.amplifire.volume.booster.service.MyCallReceiver;
import com.quavidor.amplifire.volume.booster.service.RestartServiceReceiver;
import com.quavidor.amplifire.volume.booster.service.SupportService;
import com.quavidor.amplifire.volume.booster.service.VolumeBroadcast;
import com.quavidor.amplifire.volume.booster.utils.SharedPreferencesUtil;

public class SettingActivity extends Activity {

    private RelativeLayout rlLanguageSetting, rlPolicy, rlRating, rlCreateShortCut, rlTips, rlPro;
    private ImageView imgNotification;
    private TextView txvProTitle, txvProDes;
    /**
     * These three receivers are created and registered together by the notification switch, and
     * unregistered together when it is switched off or the screen is destroyed.
     */
    private RestartServiceReceiver restartServiceReceiver;
    private VolumeBroadcast volumeBroadcast;
    private MyCallReceiver myCallReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }
        // Feature requests have to precede setContentView; the screen then runs without a title
        // bar and in fullscreen.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);
        rlCreateShortCut = findViewById(R.id.create_shortcut);
        rlRating = findViewById(R.id.setting_rate);
        rlTips = findViewById(R.id.setting_tip);
        rlPro = findViewById(R.id.setting_pro);

        txvProTitle = findViewById(R.id.setting_pro_title);
        txvProDes = findViewById(R.id.setting_pro_des);
        // The pro row always shows its bought title and description, set once here rather than
        // from any stored state.
        txvProTitle.setText(getResources().getString(R.string.pro_bought));
        txvProDes.setText(getResources().getString(R.string.pro_des));

        rlCreateShortCut.setOnClickListener(new ShortcutClickListener());
        rlLanguageSetting = findViewById(R.id.setting_language_container);

        rlLanguageSetting.setOnClickListener(new LanguageClickListener());

        rlPolicy = findViewById(R.id.setting_policy);
        rlPolicy.setOnClickListener(new PolicyClickListener());

        rlRating.setOnClickListener(new RatingClickListener());

        rlTips.setOnClickListener(new TipsClickListener());

        rlPro.setOnClickListener(new ProClickListener());

        imgNotification = findViewById(R.id.notification_on_off);

        // The icon mirrors the stored preference; with no stored value the switch starts out on,
        // matching the default used by the toggle listener.
        if (SharedPreferencesUtil.isTagEnable(this, "ENABLE_NOTI", true)) {
            imgNotification.setImageResource(R.drawable.on);
        } else {
            imgNotification.setImageResource(R.drawable.off);

        }

        imgNotification.setOnClickListener(new NotificationToggleListener());
    }

    class ProClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }

    class NotificationToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The stored value, not the icon, decides which way the switch flips, so the icon is
            // redrawn here to match the new state.
            if (SharedPreferencesUtil.isTagEnable(SettingActivity.this, "ENABLE_NOTI", true)) {
                imgNotification.setImageResource(R.drawable.off);
                try {
                    Intent i = new Intent(SettingActivity.this, SupportService.class);
                    stopService(i);
                    // Any exception while stopping or unregistering is caught and printed, and the
                    // preference is still written as false afterwards.
                    unregisterReceiver(restartServiceReceiver);
                    unregisterReceiver(volumeBroadcast);
                    unregisterReceiver(myCallReceiver);
                    // Clearing this field keeps onDestroy from unregistering the same receivers a
                    // second time.
                    myCallReceiver = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SharedPreferencesUtil.setTagEnable(SettingActivity.this, "ENABLE_NOTI", false);

            } else {
                imgNotification.setImageResource(R.drawable.on);

                try {
                    Intent i = new Intent(SettingActivity.this, SupportService.class);
                    startService(i);

                    // These receivers are registered on this activity's context for the custom
                    // "YouWillNeverKillMe" action, volume changes and phone state, until the switch
                    // is turned off or this screen is destroyed.
                    restartServiceReceiver = new RestartServiceReceiver();
                    volumeBroadcast = new VolumeBroadcast();
                    myCallReceiver = new MyCallReceiver();
                    registerReceiver(restartServiceReceiver, new IntentFilter("YouWillNeverKillMe"));
                    registerReceiver(volumeBroadcast, new
                            IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
                    registerReceiver(myCallReceiver, new
                            IntentFilter("android.intent.action.PHONE_STATE"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The preference is written as true even when starting the service or registering
                // a receiver threw, since the exception is only printed.
                SharedPreferencesUtil.setTagEnable(SettingActivity.this, "ENABLE_NOTI", true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // myCallReceiver is set only while the switch's receivers are registered.
        if (myCallReceiver != null) {
            unregisterReceiver(restartServiceReceiver);
            unregisterReceiver(volumeBroadcast);
            unregisterReceiver(myCallReceiver);
        }
    }

    class TipsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SettingActivity.this, GuideActivity.class);
            startActivity(intent);
            // Both the guide and language rows finish this screen after launching, so back skips
            // the settings screen.
            finish();
        }
    }

    class RatingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            new RateApp(getApplicationContext()).launchMarket();

        }
    }

    class PolicyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // ACTION_VIEW with a web address hands the page to whichever app handles it, and this
            // screen stays open beneath it.
            Intent launchBrowser = new Intent(
                    Intent.ACTION_VIEW);
            launchBrowser
                    .setData(Uri.parse("https://policy.example/"));
            startActivity(launchBrowser);

        }
    }

    class LanguageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SettingActivity.this, LanguageActivity.class);
            startActivity(intent);
            finish();
        }
    }

    class ShortcutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The toast appears straight after the broadcast is sent; nothing here waits for the
            // launcher to act on it.
            addShortcut();
            Toast.makeText(SettingActivity.this, "Shortcut was created successly !!", Toast.LENGTH_SHORT).show();
        }
    }

    private void addShortcut() {
        // The shortcut's target is an implicit intent with a custom action and the default
        // category, so tapping the shortcut starts whatever activity declares that action.
        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction("com.volumebooster.volume.visualizer.shortcut");
        shortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);

        //Now Create the Shortcut using shortcutIntent
        Intent addIntent = new Intent();

        //Shortcut target and name
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Volume Booster");

        //Shortcut Icon
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                        R.drawable.shortcut_192));

        //Sending broadcast that shortcutIntent is created
        addIntent.putExtra("duplicate", false);
        addIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The INSTALL_SHORTCUT action makes this a request to the launcher, which reads the
        // target, name and icon extras from it; "duplicate" set to false asks it not to add a
        // second copy.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(addIntent);
    }
}
