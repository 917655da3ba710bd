/*
 * Builds one label and one SeekBar per equalizer band at runtime and adds them to the
 * equalizer_bands layout. Every SeekBar writes straight to the static Equalizer, so level changes
 * take effect at once and stay when the tab's view is destroyed.
 */
package com.quavidor.amplifire.volume.booster.fragment;

import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.constant.Constant;

/**
 * Equalizer tab: one SeekBar per band of the equalizer on all output (audio session 0). The
 * equalizer is made once per process and outlives every instance of this tab.
 */
public class EqualizerFragment extends Fragment {
    /**
     * Created lazily by getEqualizer and never released here.
     */
    private static Equalizer equalizer;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public static Equalizer getEqualizer() {
        if (equalizer == null) {
            // Priority 0, session 0. If the constructor throws, the field stays null and the next
            // call tries again.
            equalizer = new Equalizer(0, 0);
            equalizer.setEnabled(true);
        }
        return equalizer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records this tab as position 1 each time its view is built; the booster, mode and
        // virtualizer tabs write 2, 3 and 4.
        Constant.currentPos = 1;
        View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        LinearLayout bands = view.findViewById(R.id.equalizer_bands);
        final Equalizer eq = getEqualizer();
        // The SeekBar runs from 0, so band levels are shifted by the lowest level of the range.
        final short minLevel = eq.getBandLevelRange()[0];
        // For a range of -1500 to 1500 mB the SeekBar runs from 0 to 3000. A band at 0 mB shows
        // progress 1500, and progress 750 writes 750 + (-1500) = -750 mB.
        short maxLevel = eq.getBandLevelRange()[1];
        for (short band = 0; band < eq.getNumberOfBands(); band++) {
            TextView label = new TextView(getActivity());
            // getCenterFreq returns milliHertz, so 60000 is shown as "60 Hz".
            label.setText(eq.getCenterFreq(band) / 1000 + " Hz");
            SeekBar seekBar = new SeekBar(getActivity());
            seekBar.setMax(maxLevel - minLevel);
            // The progress is set before the listener is attached, so showing the current level
            // does not write it back.
            seekBar.setProgress(eq.getBandLevel(band) - minLevel);
            // A final copy is needed because the anonymous listener cannot capture the loop
            // variable, which changes on each pass.
            final short thisBand = band;
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is ignored, so a progress change made in code writes the level too.
                    eq.setBandLevel(thisBand, (short) (progress + minLevel));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bands.addView(label);
            bands.addView(seekBar);
        }
        return view;
    }
}
