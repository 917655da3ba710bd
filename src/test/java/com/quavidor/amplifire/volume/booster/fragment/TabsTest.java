/*
 * Robolectric tests that drive MainActivity's tabs and check that each control reaches the audio
 * object behind it: the loudness enhancer's target gain, the equalizer's band levels, the
 * virtualizer's strength and the AudioManager's stream volumes. Each test launches the activity
 * through the shared launch and tap helpers, moves a control, reads the effect or service back,
 * then taps another tab and back to check that the rebuilt view still shows the value. Tests that
 * read equalizer or virtualizer values call deviceAudioEffects before launch, so the tabs find a
 * level range and starting levels when they build their bars.
 */
package com.quavidor.amplifire.volume.booster.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.activity.MainActivity;
import com.quavidor.amplifire.volume.booster.activity.ResultActivity;
import com.quavidor.amplifire.volume.booster.activity.SettingActivity;
import com.quavidor.amplifire.volume.booster.constant.Constant;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quavidor.amplifire.volume.booster.activity.MainActivityTest.launch;
import static com.quavidor.amplifire.volume.booster.activity.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * The device's part: the host's effects report no equalizer level range, band levels or
     * virtualizer strength until they are set, as a real device's would be.
     */
    public static void deviceAudioEffects() {
        VirtualizerFragment.getVirtualizer().setStrength((short) 0);
        Equalizer equalizer = EqualizerFragment.getEqualizer();
        // The range is packed as two native-order shorts, minimum then maximum, so the equalizer
        // tab sees -1500 to 1500, a span of 3000.
        equalizer.setParameter(Equalizer.PARAM_LEVEL_RANGE,
                ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putShort((short) -1500).putShort((short) 1500).array());
        // Every band starts at level 0, which is the midpoint 1500 of a 0..3000 bar; the test
        // later checks that band 0 is still 0.
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            equalizer.setBandLevel(band, (short) 0);
        }
    }

    private static void touch(SeekBar seekBar, int action) {
        // The touch lands at 40% of the bar's width and half its height, so the progress it sets
        // should be above zero.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, seekBar.getWidth() * 0.4f, seekBar.getHeight() / 2f, 0));
    }

    @Test
    public void boostDrivesTheLoudnessGainAndOpensResultAndSettings() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        SeekBar seekBoost = activity.findViewById(R.id.seek_boost);

        // Constant.editing is shared static state that is true only between the press and the
        // release.
        touch(seekBoost, MotionEvent.ACTION_DOWN);
        assertTrue(Constant.editing);
        touch(seekBoost, MotionEvent.ACTION_UP);
        assertFalse(Constant.editing);
        int percent = seekBoost.getProgress();
        assertTrue(percent > 0);
        // The target gain is expected to be 20 times the percent, so 40% should give 800 in the
        // effect.
        assertEquals(percent * 20, FragmentBoosterAll.getLoudnessEnhancer().getTargetGain(), 0.5f);

        tap(activity, R.id.layout_mode);
        tap(activity, R.id.layout_volume);
        // Switching tabs rebuilds the views, so the bar is looked up again before its progress is
        // compared.
        seekBoost = activity.findViewById(R.id.seek_boost);
        assertEquals(percent, seekBoost.getProgress());

        activity.findViewById(R.id.btn_boost).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // settings launch.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(percent, result.getIntExtra("PERCENT", -1));

        activity.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void equalizerBandsSetTheirOwnLevels() {
        deviceAudioEffects();
        Equalizer equalizer = EqualizerFragment.getEqualizer();
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        tap(activity, R.id.layout_equalizer);
        ViewGroup bands = activity.findViewById(R.id.equalizer_bands);
        // Each band adds two children to the container, so the second band's bar is child 3.
        assertEquals(equalizer.getNumberOfBands() * 2, bands.getChildCount());

        SeekBar secondBand = (SeekBar) bands.getChildAt(3);
        assertEquals(3000, secondBand.getMax());
        assertEquals(1500, secondBand.getProgress());
        secondBand.setProgress(2000);
        // A progress of 2000 minus the 1500 offset gives level 500, and only band 1 changes.
        assertEquals(500, equalizer.getBandLevel((short) 1));
        assertEquals(0, equalizer.getBandLevel((short) 0));

        tap(activity, R.id.layout_mode);
        tap(activity, R.id.layout_equalizer);
        bands = activity.findViewById(R.id.equalizer_bands);
        assertEquals(2000, ((SeekBar) bands.getChildAt(3)).getProgress());
    }

    @Test
    public void modeSeekBarsSetTheirStreamVolumes() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        tap(activity, R.id.layout_mode);
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int[] seekBars = {R.id.seek_ring, R.id.seek_notification, R.id.seek_alarm, R.id.seek_system};
        int[] streams = {AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_ALARM, AudioManager.STREAM_SYSTEM};
        for (int i = 0; i < seekBars.length; i++) {
            SeekBar seekBar = activity.findViewById(seekBars[i]);
            // Each bar's maximum must equal its stream's maximum volume, so progress maps one to
            // one onto volume.
            assertEquals(audioManager.getStreamMaxVolume(streams[i]), seekBar.getMax());
            // Volumes 2 to 5 are set, one per stream, so each stream can be checked separately.
            seekBar.setProgress(i + 2);
        }
        for (int i = 0; i < streams.length; i++) {
            assertEquals(i + 2, audioManager.getStreamVolume(streams[i]));
        }

        tap(activity, R.id.layout_volume);
        tap(activity, R.id.layout_mode);
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.seek_ring)).getProgress());
    }

    @Test
    public void virtualizerSeekBarSetsTheStrength() {
        deviceAudioEffects();
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        tap(activity, R.id.layout_virtualizer);
        SeekBar seekBar = activity.findViewById(R.id.seek_virtualizer);
        // 1000 is the top of the virtualizer's 0..1000 strength range, so progress is the strength
        // itself.
        assertEquals(1000, seekBar.getMax());
        seekBar.setProgress(600);
        assertEquals(600, VirtualizerFragment.getVirtualizer().getRoundedStrength());

        tap(activity, R.id.layout_mode);
        tap(activity, R.id.layout_virtualizer);
        assertEquals(600, ((SeekBar) activity.findViewById(R.id.seek_virtualizer)).getProgress());
    }
}
