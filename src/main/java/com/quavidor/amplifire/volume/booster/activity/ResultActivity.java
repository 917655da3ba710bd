/*
 * Shows a full-screen result screen after a boost, built from the percentage passed in the
 * launching intent. onCreate styles the window, then initData reads the percentage before initView
 * formats it, so the order of those two calls matters. The same formatted text fills both the
 * title and the summary, and the pro-version panel is hidden. Buttons open the store rating page,
 * the music player screen or the main screen, and only the last one closes this screen.
 */
package com.quavidor.amplifire.volume.booster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.constant.RateApp;

public class ResultActivity extends Activity {

    private TextView txvTitleResult, txvSumRateApp;
    private ImageButton btnRateApp;
    private TextView btn_enable_visualizer, btn_enable_equalizer;
    private LinearLayout rlProVersion;
    private ImageButton imageButtonUpgrade;
    private int percentBooster;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }
        // Window features must be requested before setContentView, which the framework enforces by
        // throwing; the fullscreen flag hides the status bar.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_result);

        initData();
        initView();
    }

    public void initData() {
        Intent intent = getIntent();
        if(intent != null){
            // A missing "PERCENT" extra gives 10; with no intent at all the field keeps its
            // default of 0.
            percentBooster = intent.getIntExtra("PERCENT", 10);
        }
    }


    public void initView() {
        // The percentage is turned into a string before formatting, so the resource's placeholder
        // receives text, e.g. 25 becomes "25".
        String sumIR = String.format(getResources().getString(R.string.sum_rate_rs), "" + percentBooster);
        txvSumRateApp = findViewById(R.id.sum_rate_app);
        txvTitleResult = findViewById(R.id.tittle_result);

        btnRateApp = findViewById(R.id.btn_rate);
        btn_enable_visualizer = findViewById(R.id.btn_enable_visualizer);
        btn_enable_equalizer = findViewById(R.id.btn_enable_equalizer);
        rlProVersion = findViewById(R.id.layout_pro_version);
        imageButtonUpgrade = findViewById(R.id.btn_upgrade);
        imageButtonUpgrade.setOnClickListener(new UpgradeClickListener());
        rlProVersion.setVisibility(View.GONE);

        txvSumRateApp.setText(sumIR);
        txvTitleResult.setText(sumIR);

        btnRateApp.setOnClickListener(new RateAppClickListener());

        btn_enable_visualizer.setOnClickListener(new VisualizerClickListener());

        btn_enable_equalizer.setOnClickListener(new EqualizerClickListener());
    }

    class UpgradeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }


    class RateAppClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            new RateApp(getApplicationContext()).launchMarket();
        }
    }

    class VisualizerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Opens the player on top of this screen, so back returns here.
            Intent intent = new Intent(ResultActivity.this, MusicPlayerActivity.class);
            startActivity(intent);
        }
    }

    class EqualizerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent1 = new Intent(ResultActivity.this, MainActivity.class);
            // The "FROM" extra tells MainActivity where the user came from; this screen then
            // finishes so back does not return to the result.
            intent1.putExtra("FROM", "RSActivity");
            startActivity(intent1);
            ResultActivity.this.finish();
        }
    }
}
