/*
 * Inflates the pager, stores the pager, its adapter and the activity in static fields, and, when
 * the host's randno is 0 or 1, hands the sea page to updateVisualizer after a short delay.
 * updateVisualizer is also called by DrawingPanel when it is attached. Each call releases the
 * static Visualizer and builds a new one on MusicPlayerService's player, so only the view from the
 * latest call receives waveforms.
 */
package com.quavidor.amplifire.volume.booster.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.constant.Constant;
import com.quavidor.amplifire.volume.booster.service.MusicPlayerService;

/**
 * Shows the player view pager and feeds it the waveform of the music player's audio session.
 */
public class PlayerPagerFragment extends Fragment {

    /**
     * These statics are overwritten every time a view is created, so they always refer to the
     * latest instance.
     */
    public static   StaticViewPager playerPager ;
    public static PlayerPagerAdapter playerPagerAdapter;
    Bitmap stubBitmap;
    /**
     * One static Visualizer for all instances. It is released before each new one is created, and
     * when Visualizer_fragment's view is destroyed.
     */
    public static  Visualizer visualizer ;

    public static Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view =inflater.inflate(R.layout.fragment1,container,false);
        Log.e("count0","ghnfhfg");
        // Holds the latest host activity in a static field.
        activity=   getActivity();
        playerPager = view.findViewById(R.id.player_view_pager);
        playerPagerAdapter = new PlayerPagerAdapter(getActivity());
        playerPager.setAdapter(playerPagerAdapter);

        // Capture starts only when the host picked this visualizer (randno 0 or 1).
        if(Visualizer_fragment.randno<=1) {
            // Counts, in the host's static flag, each time capture is scheduled from here.
            Visualizer_fragment.flag++ ;
            // Waits 50 ms so the pager has had a chance to create the page tagged "vv_sea" before
            // the lookup. If the lookup returns null, the waveform updates hit the caught
            // NullPointerException.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("count0",String.valueOf(Visualizer_fragment.randno));
                    // findViewWithTag searches the pager's descendants for the page the adapter
                    // tagged.
                    updateVisualizer(playerPager.findViewWithTag(Constant.SEA_PAGE_TAG));
                }
            },50);

        }
        return view;
    }


    /**
     * Replaces any running capture with one on the current MusicPlayerService player. It does
     * nothing new when there is no player. Any failure while setting up is swallowed.
     */
    public static void updateVisualizer(final VisualizerView visualizerView) {
        // The old capture is released even when no new one can be made, so at most one capture
        // runs at a time. With no player, the released object stays in the field.
        if (visualizer!=null){
            Log.e("visualizer12","visualizer");
            visualizer.release();
        }
        try {

            if (MusicPlayerService.mMediaPlayer != null){
                Log.e("visualizer","visualizer");
                // capture the player's waveform and feed it to the view
                visualizer = new Visualizer(MusicPlayerService.mMediaPlayer.getAudioSessionId());
                // getCaptureSizeRange returns {min, max}, and index 1 selects the largest capture
                // size.
                visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                // Waveform capture is on and FFT capture is off. The rate is in milliHertz, so if
                // the maximum were 20000 mHz, half of it would give 10 captures a second.
                visualizer.setDataCaptureListener(
                        new Visualizer.OnDataCaptureListener() {
                            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                                try {
                                    // Each capture replaces the view's bytes and triggers a
                                    // redraw.
                                    visualizerView.updateVisualizer(bytes);
                                } catch (NullPointerException e) {
                                }
                            }
                            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                            }
                        },
                        Visualizer.getMaxCaptureRate() / 2, true, false);
                // Enabling comes last because setCaptureSize works only while the Visualizer is
                // disabled. Enabling starts the callbacks.
                visualizer.setEnabled(true);


            }
        }catch (Exception e){

        }

    }


}
