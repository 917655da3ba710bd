/*
 * Creates a DrawingPanel whose style comes from Visualizer_fragment.randno, and toggles the host's
 * buttons on touch. State is shared only through Visualizer_fragment's static fields: isVisible,
 * button, buttonpre, mHandler and mRunnable. Because the panel claims the waveform capture when it
 * is attached, showing this fragment moves the capture onto the panel.
 */
package com.quavidor.amplifire.volume.booster.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Full-view DrawingPanel whose style number depends on the host's randno at creation time.
 */
public class DrawingPanelFragment extends Fragment {
    ImageView imageView;
    boolean isVisible =true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // v starts null and is set only by the matching branch. Through DrawingPanel's style % 3,
        // the styles chosen draw bars for 10, 16 and 13, the plain line for 15 and 12, and dots
        // for 17.
        View v=null;
        // randno 2..7 map to styles 10, 16, 13, 15, 12 and 17. The branch for 8 is never reached,
        // since randno comes from nextInt(8). For any other value v stays null, the caught
        // NullPointerException skips the listener, and the fragment returns no view.
        if(Visualizer_fragment.randno==2)
             v= new DrawingPanel(getActivity(),10,0,0,true);
        else if(Visualizer_fragment.randno==3)
            v= new DrawingPanel(getActivity(),16,0,0,true);
        else if(Visualizer_fragment.randno==4)
            v= new DrawingPanel(getActivity(),13,0,0,true);
        else if(Visualizer_fragment.randno==5)
            v= new DrawingPanel(getActivity(),15,0,0,true);
        else if(Visualizer_fragment.randno==6)
            v= new DrawingPanel(getActivity(),12,0,0,true);
        else if(Visualizer_fragment.randno==7)
            v= new DrawingPanel(getActivity(),17,0,0,true);
        else if(Visualizer_fragment.randno==8)
            v= new DrawingPanel(getActivity(),18,0,0,true);

        try {
            // Same button toggle as the host's root listener. It cancels the pending auto-hide so
            // the toggle sticks. Returning true consumes the touch.
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Logs every touch event the panel receives, not only the presses that toggle.
                    Log.e("onTouch11", "ontouch");


                    // Only a press toggles. Moves and releases reach this listener too, because
                    // the press was consumed, but they change nothing.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (Visualizer_fragment.isVisible == true) {
                            // The shared flag is flipped before the buttons change, so the next
                            // press takes the other branch.
                            Visualizer_fragment.isVisible=false;
                            Visualizer_fragment.button.setVisibility(View.GONE);
                            Visualizer_fragment.buttonpre.setVisibility(View.GONE);
                            Visualizer_fragment.mHandler.removeCallbacks(Visualizer_fragment.mRunnable);


                        } else {
                            // Showing clears any pending callback as well, so the buttons stay
                            // visible until the next press.
                            Visualizer_fragment.isVisible=true;
                            Visualizer_fragment.button.setVisibility(View.VISIBLE);
                            Visualizer_fragment.buttonpre.setVisibility(View.VISIBLE);
                            Visualizer_fragment.mHandler.removeCallbacks(Visualizer_fragment.mRunnable);
                        }
                    }
                    // Returning true for the press keeps the rest of the gesture coming to this
                    // view rather than to the views behind it.
                    return true;
                }
            });

        }catch (NullPointerException e){

        }
      return v;
    }
}
