/*
 * Maps the boost percentage to the target gain of a static LoudnessEnhancer, and maps the gain
 * back when the view is built, so the slider shows the gain that is already applied. The boost
 * button hands the current percent to ResultActivity, and the setting button opens
 * SettingActivity. While the slider is being dragged, Constant.editing is true.
 */
package com.quavidor.amplifire.volume.booster.fragment;

import android.content.Intent;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.activity.ResultActivity;
import com.quavidor.amplifire.volume.booster.activity.SettingActivity;
import com.quavidor.amplifire.volume.booster.constant.Constant;

/**
 * Booster tab: the boost in percent drives the target gain of a loudness enhancer on all output
 * (audio session 0), made once per process.
 */
public class FragmentBoosterAll extends Fragment {
    /**
     * The gain of a 100 % boost, in millibels.
     */
    private static final int MAX_GAIN_MB = 2000;
    /**
     * Created lazily by getLoudnessEnhancer and shared by every instance of the tab.
     */
    private static LoudnessEnhancer loudnessEnhancer;
    private SeekBar seekBoost;
    private TextView txvPercent;

    public static LoudnessEnhancer getLoudnessEnhancer() {
        if (loudnessEnhancer == null) {
            loudnessEnhancer = new LoudnessEnhancer(0);
            loudnessEnhancer.setEnabled(true);
        }
        return loudnessEnhancer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks the booster tab as position 2.
        Constant.currentPos = 2;
        View view = inflater.inflate(R.layout.fragment_booster, container, false);
        txvPercent = view.findViewById(R.id.txv_boost_percent);
        seekBoost = view.findViewById(R.id.seek_boost);
        // getTargetGain returns millibels as a float. A gain of 1000 mB gives 1000 × 100 / 2000 =
        // 50, so the slider starts at 50 %.
        int percent = Math.round(getLoudnessEnhancer().getTargetGain() * 100 / MAX_GAIN_MB);
        // Set before the listener is attached, so restoring the value does not write the gain
        // again.
        seekBoost.setProgress(percent);
        txvPercent.setText(percent + "%");
        seekBoost.setOnSeekBarChangeListener(new BoostChangeListener());
        view.findViewById(R.id.btn_boost).setOnClickListener(new BoostClickListener());
        view.findViewById(R.id.btn_setting).setOnClickListener(new SettingClickListener());
        return view;
    }

    class BoostChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Multiplying before dividing keeps whole millibels. Progress 37 gives 37 × 2000 / 100
            // = 740 mB, which maps back to 37 % on the next view.
            getLoudnessEnhancer().setTargetGain(progress * MAX_GAIN_MB / 100);
            txvPercent.setText(progress + "%");
        }

        // MainActivity swallows the volume keys while the boost is being dragged.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Constant.editing = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Cleared when the finger lifts, so the volume keys are handled normally again.
            Constant.editing = false;
        }
    }

    class BoostClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), ResultActivity.class);
            // Sends the percent as an int extra under the key "PERCENT"; the receiving activity
            // must read that same key.
            intent.putExtra("PERCENT", seekBoost.getProgress());
            startActivity(intent);
        }
    }

    class SettingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        }
    }
}
