/*
 * Binds four SeekBars in the layout to the ring, notification, alarm and system stream volumes.
 * Each bar starts at the stream's current volume and writes every change straight to AudioManager.
 */
package com.quavidor.amplifire.volume.booster.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.constant.Constant;

/**
 * Mode tab: the volumes of the ring, notification, alarm and system streams.
 */
public class FragmentMode extends Fragment {
    /**
     * The two arrays are paired by index. The loop runs over STREAMS.length and reads SEEK_BAR_IDS
     * at the same index, so both must keep the same length and order.
     */
    private static final int[] SEEK_BAR_IDS = {R.id.seek_ring, R.id.seek_notification, R.id.seek_alarm, R.id.seek_system};
    private static final int[] STREAMS = {AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION,
            AudioManager.STREAM_ALARM, AudioManager.STREAM_SYSTEM};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks the mode tab as position 3.
        Constant.currentPos = 3;
        View view = inflater.inflate(R.layout.fragment_mode, container, false);
        final AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        for (int i = 0; i < STREAMS.length; i++) {
            // A final copy is kept so that each listener controls its own stream.
            final int stream = STREAMS[i];
            SeekBar seekBar = view.findViewById(SEEK_BAR_IDS[i]);
            // The bar's range equals the stream's volume steps, so progress maps one-to-one to a
            // volume index; a stream with maximum 7 gives a bar from 0 to 7.
            seekBar.setMax(audioManager.getStreamMaxVolume(stream));
            // Set before the listener is attached, so the current volume is not written back.
            seekBar.setProgress(audioManager.getStreamVolume(stream));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flags 0 sets the volume without showing the system volume UI or playing a
                    // sound.
                    audioManager.setStreamVolume(stream, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        return view;
    }
}
