/*
 * Hosts the main screen: a bottom menu swaps equalizer, volume booster, mode and virtualizer
 * fragments into frame_container, and a visualizer button opens the music player. init starts
 * MusicPlayerService and SupportService, registers three broadcast receivers that onDestroy
 * unregisters, and lets checkOpenMain pick the first fragment from the launching intent. Menu
 * clicks do nothing while Constant.canClickMenu is false, and volume keys are consumed while
 * Constant.editing is true. Interstitials come from the shared AdManager and are shown at random.
 */
package com.quavidor.amplifire.volume.booster.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.constant.Constant;
import com.quavidor.amplifire.volume.booster.fragment.EqualizerFragment;
import com.quavidor.amplifire.volume.booster.fragment.FragmentBoosterAll;
import com.quavidor.amplifire.volume.booster.fragment.FragmentMode;
import com.quavidor.amplifire.volume.booster.fragment.VirtualizerFragment;
import com.quavidor.amplifire.volume.booster.service.MusicPlayerService;
import com.quavidor.amplifire.volume.booster.service.MyCallReceiver;
import com.quavidor.amplifire.volume.booster.service.RestartServiceReceiver;
import com.quavidor.amplifire.volume.booster.service.SupportService;
import com.quavidor.amplifire.volume.booster.service.VolumeBroadcast;
import com.quavidor.amplifire.volume.booster.utils.AdManager;
import com.quavidor.amplifire.volume.booster.utils.SharedPreferencesUtil;

import java.util.Random;

public class MainActivity extends AppCompatActivity implements EqualizerFragment.OnFragmentInteractionListener{
    public static boolean loadOK = false;
    public static boolean loadAdsGotoMusicPlayer = false;
    /**
     * Static, so it is shared across instances; init resets it to zero each time the activity is
     * created.
     */
    public static int countToAds = 0;
    private ImageView iconEqualizer;
    private ImageView iconVolume;
    private ImageView iconMode;
    private ImageView iconVirtualizer;
    private View indicatorEqualizer;
    private View indicatorMode;
    private View indicatorVolume;
    private View indicatorVirtualizer;
    private EqualizerFragment equalizerFragment;
    private FragmentBoosterAll fragmentBoosterAll;
    private FragmentMode fragmentMode;
    private VirtualizerFragment virtualizerFragment;
    private RelativeLayout rlVirtualizer;
    private RestartServiceReceiver restartServiceReceiver;
    private VolumeBroadcast volumeBroadcast;
    private MyCallReceiver myCallReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        countToAds = 0;
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }

        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // status bar is not translucent, so both flags are set first.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_status_bar));
        }

        startService(new Intent(MainActivity.this, MusicPlayerService.class));
        setContentView(R.layout.activity_main);
        menu_action_bottom = findViewById(R.id.menu_action_bottom);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int screenWide = displayMetrics.widthPixels;

        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) menu_action_bottom.getLayoutParams();
        // The bottom menu gets one ninth of the screen height. For example, a 1920 px screen gives
        // 213 px, because integer division drops the remainder.
        relativeParams.height = height/9;
        // These instances are reused by the Mode and Volume clicks and by checkOpenMain. The
        // Equalizer and Virtualizer clicks create fresh fragments each time.
        equalizerFragment = new EqualizerFragment();
        fragmentBoosterAll = new FragmentBoosterAll();
        fragmentMode = new FragmentMode();
        rlMode = findViewById(R.id.layout_mode);
        rlVolume = findViewById(R.id.layout_volume);
        rlVisual = findViewById(R.id.layout_visualizer);
        rlEqualizer = findViewById(R.id.layout_equalizer);
        rlVirtualizer = findViewById(R.id.layout_virtualizer);
        indicatorEqualizer = findViewById(R.id.top_light_1);
        indicatorVolume = findViewById(R.id.top_light_2);
        indicatorMode = findViewById(R.id.top_light_3);
        indicatorVirtualizer = findViewById(R.id.top_light_4);
        iconMode = findViewById(R.id.mode_icon);
        iconVolume = findViewById(R.id.volume_image);
        iconEqualizer = findViewById(R.id.equalizer_image);
        iconVirtualizer = findViewById(R.id.virtulizer_image);
        // Enables the menu listeners, which do nothing while this flag is false.
        Constant.canClickMenu = true;
        // Failures here are swallowed so the screen still loads. The receivers are stored, so
        // onDestroy can unregister them.
        try {
            startService(new Intent(this, SupportService.class));
            restartServiceReceiver = new RestartServiceReceiver();
            volumeBroadcast = new VolumeBroadcast();
            myCallReceiver = new MyCallReceiver();
            // The first filter uses the app's own action string. The other two use the system
            // volume-changed and phone-state actions.
            registerReceiver(restartServiceReceiver, new IntentFilter("YouWillNeverKillMe"));
            registerReceiver(volumeBroadcast, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
            registerReceiver(myCallReceiver,new IntentFilter("android.intent.action.PHONE_STATE"));

        } catch (Exception e) {
        }
        // checkOpenMain must run after the indicator and icon views are found, since its
        // RSActivity branch changes them.
        checkOpenMain();
        rlMode.setOnClickListener(new ModeClickListener());
        rlVolume.setOnClickListener(new VolumeClickListener());
        rlVisual.setOnClickListener(new VisualizerClickListener());
        rlEqualizer.setOnClickListener(new EqualizerClickListener());
        rlVirtualizer.setOnClickListener(new VirtualizerClickListener());
        // The visualizer button's width is the screen width divided by 1.3 and truncated. For
        // example, 1080 px gives 830.
        rlVisual.getLayoutParams().width =(int)(screenWide/1.3);
        if (Build.VERSION.SDK_INT >= 23) {
            settingPermission();
        }

    }

    /**
     * Highlights the Mode indicator and icon. In these listeners, currentPos 1, 2, 3 and 4 stand
     * for equalizer, volume, mode and virtualizer, and a listener only replaces the fragment when
     * its own tab is not the current one.
     */
    class ModeClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if(Constant.canClickMenu) {
                indicatorEqualizer.setVisibility(View.INVISIBLE);
                indicatorVolume.setVisibility(View.INVISIBLE);
                indicatorMode.setVisibility(View.VISIBLE);
                indicatorVirtualizer.setVisibility(View.INVISIBLE);
                iconEqualizer.setImageResource(R.drawable.ic_equalizer_normal);
                iconVirtualizer.setImageResource(R.drawable.right_virtualizer);
                iconVolume.setImageResource(R.drawable.ic_booster_light_right);
                iconMode.setImageResource(R.drawable.ic_mode_light);
                if (Constant.currentPos != 3) {
                    // commitAllowingStateLoss lets the swap go through even after the activity
                    // state was saved. The cost is that the change can be lost if the activity is
                    // later restored.
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragmentMode).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Same pattern for the booster tab, using the shared fragmentBoosterAll; the swap is skipped
     * when currentPos is already 2.
     */
    class VolumeClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if(Constant.canClickMenu) {
                indicatorEqualizer.setVisibility(View.INVISIBLE);
                indicatorVolume.setVisibility(View.VISIBLE);
                indicatorMode.setVisibility(View.INVISIBLE);
                indicatorVirtualizer.setVisibility(View.INVISIBLE);
                iconEqualizer.setImageResource(R.drawable.ic_equalizer_light_right);
                iconVirtualizer.setImageResource(R.drawable.right_virtualizer);
                iconVolume.setImageResource(R.drawable.ic_booster_light);
                iconMode.setImageResource(R.drawable.ic_volume_light_left);
                if (Constant.currentPos != 2) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragmentBoosterAll).commitAllowingStateLoss();

                }
            }
        }
    }

    /**
     * Unlike the other menu entries, this one ignores canClickMenu. It schedules the random ad
     * check and starts MusicPlayerActivity at once, so the ad check runs 10 ms after the start is
     * requested.
     */
    class VisualizerClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            LoardAd();
            startActivity(new Intent(MainActivity.this, MusicPlayerActivity.class));
        }
    }

    private RelativeLayout rlMode;
    private RelativeLayout rlVolume;
    private RelativeLayout rlVisual;
    private RelativeLayout rlEqualizer;
    private LinearLayout menu_action_bottom;
    class EqualizerClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if(Constant.canClickMenu) {
                indicatorEqualizer.setVisibility(View.VISIBLE);
                indicatorVolume.setVisibility(View.INVISIBLE);
                indicatorMode.setVisibility(View.INVISIBLE);
                indicatorVirtualizer.setVisibility(View.INVISIBLE);
                iconEqualizer.setImageResource(R.drawable.ic_equalizer_light);
                iconVolume.setImageResource(R.drawable.ic_booster_light_left);
                iconVirtualizer.setImageResource(R.drawable.right_virtualizer);
                iconMode.setImageResource(R.drawable.ic_volume_normal);
                // A new EqualizerFragment is built on each switch, so the instance that was
                // replaced is never reused here.
                if (Constant.currentPos != 1) {
                    equalizerFragment = new EqualizerFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, equalizerFragment).commitAllowingStateLoss();

                }
            }
            }
    }

    class VirtualizerClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if(Constant.canClickMenu) {
                indicatorEqualizer.setVisibility(View.INVISIBLE);
                indicatorVolume.setVisibility(View.INVISIBLE);
                indicatorMode.setVisibility(View.INVISIBLE);
                indicatorVirtualizer.setVisibility(View.VISIBLE);
                iconEqualizer.setImageResource(R.drawable.ic_equalizer_normal);
                iconVirtualizer.setImageResource(R.drawable.press_virtualizer);
                iconVolume.setImageResource(R.drawable.ic_booster_light_left);
                iconMode.setImageResource(R.drawable.ic_volume_normal);
                // Like the equalizer, a fresh VirtualizerFragment is created on each switch;
                // currentPos 4 skips it.
                if (Constant.currentPos != 4) {
                    virtualizerFragment = new VirtualizerFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, virtualizerFragment).commitAllowingStateLoss();

                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        // super.onDestroy runs first. Exceptions from unregistering are ignored, for example when
        // init never registered a receiver.
        super.onDestroy();
        try {
            unregisterReceiver(restartServiceReceiver);
            unregisterReceiver(volumeBroadcast);
            unregisterReceiver(myCallReceiver);
        }catch (Exception ignored){}
    }

    /**
     * Opens the system screen where the user allows this app to modify system settings, and only
     * when that permission is not granted yet. The request is started with code 200.
     */
    public void settingPermission(){
        if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(getApplicationContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 200);
        }
    }
    /**
     * Picks the first fragment from the launching intent. FROM_NOTI_CALL shows mode and stores
     * FIRSTMISS as false. Otherwise FROM_NOTI_CHANGE_VOLUME shows the booster. Otherwise a FROM
     * extra of RSActivity shows the equalizer and highlights its tab. Any other case, including a
     * missing FROM extra, shows the booster.
     */
    public void checkOpenMain(){
        Intent intent = getIntent();
        if (intent != null) {
            if(intent.getBooleanExtra("FROM_NOTI_CALL", false)){
                Log.e("test_ads", "show ads tu miss call");
                SharedPreferencesUtil.setTagEnable(MainActivity.this, "FIRSTMISS", false);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragmentMode).commitAllowingStateLoss();
            }else {
                Log.e("test_ads", "noti khac null");
                if(intent.getBooleanExtra("FROM_NOTI_CHANGE_VOLUME", false)){
                    Log.e("test_ads", "show ads tu volume change noti");
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragmentBoosterAll).commitAllowingStateLoss();
                }else {
                    String strFrom = intent.getStringExtra("FROM");
                    if(strFrom==null) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragmentBoosterAll).commitAllowingStateLoss();
                    }else {
                        // The match ignores case, so "rsactivity" also selects the equalizer.
                        if(strFrom.equalsIgnoreCase("RSActivity")) {
                            indicatorEqualizer.setVisibility(View.VISIBLE);
                            indicatorVolume.setVisibility(View.INVISIBLE);
                            indicatorMode.setVisibility(View.INVISIBLE);
                            indicatorVirtualizer.setVisibility(View.INVISIBLE);
                            iconEqualizer.setImageResource(R.drawable.ic_equalizer_light);
                            iconVolume.setImageResource(R.drawable.ic_booster_light_left);
                            iconMode.setImageResource(R.drawable.ic_volume_normal);
                            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, equalizerFragment).commitAllowingStateLoss();

                        }else {
                            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragmentBoosterAll).commitAllowingStateLoss();

                        }
                    }
                }
            }
        }else{
            FragmentBoosterAll fragmentBoosterAll = new FragmentBoosterAll();
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragmentBoosterAll).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swallow volume keys while a value is being edited
        if(Constant.editing) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_UP:
                    return true;
            }
        }else {
            return super.dispatchKeyEvent(event);
        }
                return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("test","onKeyDown");
        if(!Constant.editing){
            return super.onKeyDown(keyCode,event);
        }else {
            Log.e("test","not key down not edtting");
            switch(keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_UP:
                    return false;
            }

            return true;
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Posts the check with a 10 ms delay on a Handler tied to the calling thread's looper.
     * Exceptions from AdManager or from showing the ad are ignored.
     */
    public void LoardAd(){
        // Shows a preloaded interstitial roughly one time in three
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                int rd  = random.nextInt(3);
                // nextInt(3) yields 0, 1 or 2, and only 1 continues.
                if(rd==1) {
                    try {
                        AdManager adManager = AdManager.getInstance();
                        InterstitialAd interstitialAd = adManager.getAd();
                        // When AdManager has no ad yet, createAd is asked to build one for a later
                        // call and nothing is shown now. An ad that exists but has not finished
                        // loading is skipped.
                        if(interstitialAd!=null) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }else adManager.createAd(MainActivity.this);
                    }catch (Exception e){}

                }
            }
        },10);
    }

}
