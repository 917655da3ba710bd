/*
 * Binds one SeekBar to the strength of a static Virtualizer and writes each change straight to the
 * effect.
 */
package com.quavidor.amplifire.volume.booster.fragment;

import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.constant.Constant;

/**
 * Virtualizer tab: the strength (0 to 1000) of a virtualizer on all output (audio session 0), made
 * once per process.
 */
public class VirtualizerFragment extends Fragment {
    /**
     * Created lazily by getVirtualizer and shared by every instance of the tab.
     */
    private static Virtualizer virtualizer;

    public static Virtualizer getVirtualizer() {
        if (virtualizer == null) {
            // Priority 0, session 0. If the constructor throws, the field stays null and the next
            // call tries again.
            virtualizer = new Virtualizer(0, 0);
            virtualizer.setEnabled(true);
        }
        return virtualizer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks the virtualizer tab as position 4.
        Constant.currentPos = 4;
        View view = inflater.inflate(R.layout.fragment_virtualizer, container, false);
        SeekBar seekBar = view.findViewById(R.id.seek_virtualizer);
        // Set before the listener is attached, so showing the current strength does not write it
        // back.
        seekBar.setProgress(getVirtualizer().getRoundedStrength());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is passed unchanged as a short, so the bar's maximum has to stay
                // within the 0 to 1000 strength range.
                getVirtualizer().setStrength((short) progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }
}
