package com.quavidor.amplifire.volume.booster.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.quavidor.amplifire.volume.booster.R;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Hosts one randomly chosen visualizer child in R.id.frame and swaps it every 15 seconds. Touching
 * the screen toggles the next and previous buttons. The static fields are shared with
 * PlayerPagerFragment and DrawingPanelFragment, which read randno, flag, isVisible and the buttons.
 */
public class Visualizer_fragment extends Fragment {

    View view;

    static Context context;
    public static ImageButton button,buttonpre ;

    public static Fragment fragment;

    public static Runnable mRunnable ;
    Runnable mChangeRunnable;
    public static Random rnd;
    /**
     * Always set from nextInt(8), so it is 0..7. Values 0 and 1 mean PlayerPagerFragment and higher
     * values mean DrawingPanelFragment, which also reads it to pick a drawing style.
     */
    public static int randno;
    public static int flag;

    public static Handler mHandler =new  Handler();
    public static boolean fullscreen;
    /**
     * True while the buttons are meant to be shown. Both this fragment and DrawingPanelFragment
     * flip it on ACTION_DOWN, and the auto-hide in mRunnable flips it too.
     */
    public static boolean isVisible =true;
    public static Handler change_visualizer =new Handler();
    FrameLayout frameLayout;
    Activity activity;
    ScheduledExecutorService myScheduledExecutorService;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.visualizerfragment,container,false);
        activity=      getActivity();
        init();
        click();

        return view;
    }



    public void init(){
        context =getActivity();
        button =view.findViewById(R.id.btnnext1);
        buttonpre =view.findViewById(R.id.btnPrevious);
        frameLayout =view.findViewById(R.id.frame);
        rnd =new Random();
        // Must be set before show_layout, because the child fragments read randno in their own
        // onCreateView.
        randno =rnd.nextInt(8);
        Log.e("RandomNumber",String.valueOf(randno));
        show_layout();
        myScheduledExecutorService= Executors.newScheduledThreadPool(1);


        // Hides the buttons if isVisible is true and shows them otherwise, and flips isVisible to
        // match.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if(isVisible==true){


                    isVisible=false;
                    buttonpre.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                }else {
                    isVisible=true;
                    buttonpre.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);

                }
            }
        };


        // Auto-hides the buttons two seconds after the view is built, unless a touch removes this
        // callback first.
        mHandler.postDelayed(mRunnable, 2000);




        // switch to a random visualizer every 15 seconds
        mChangeRunnable = new Runnable() {
            @Override
            public void run() {
                randno=  rnd.nextInt(8);
                show_layout();
                // Reposts itself, so a new random visualizer is chosen every 15000 ms until
                // onDestroyView removes it.
                change_visualizer.postDelayed(this,15000);
            }
        };
        change_visualizer.postDelayed(mChangeRunnable,15000);


    }




    /**
     * randno 0 or 1 gives PlayerPagerFragment, and 2..7 gives DrawingPanelFragment. The else-if is
     * always true once the first test fails. A missing fragment manager (NullPointerException) or
     * a commit after state was saved (IllegalStateException) is logged and the switch is skipped.
     */
    public void show_layout(){
        try {
            if (randno <=1) {
                fragment = new PlayerPagerFragment();
            }
            else if(randno>=1){
                fragment=new DrawingPanelFragment();
            }
            if (fragment != null) {
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame, fragment).commit();
                Log.e("Fragment","fragment");
            }
        } catch (NullPointerException e) {
            Log.e("AllSong_Fragment", "Error in creating fragment   "+ e);
        }catch (IllegalStateException e){
            Log.e("AllSong_Fragment12", "Error in creating fragment   "+ e);
        }catch (Exception e){

        }
    }

    public void click(){
        // Each ACTION_DOWN flips the buttons and cancels the pending auto-hide, so that hide
        // cannot undo the toggle. Returning true consumes the touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("onTouch","ontouch");




                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if(isVisible==true){
                        button.setVisibility(View.GONE);
                        buttonpre.setVisibility(View.GONE);
                        isVisible=false;
                        mHandler.removeCallbacks(mRunnable);
                    }
                    else {

                        isVisible=true;
                        button.setVisibility(View.VISIBLE);
                        buttonpre.setVisibility(View.VISIBLE);
                        mHandler.removeCallbacks(mRunnable);
                    }




                }
                return true;

            }
        });




        // randno 0 or 1 gives PlayerPagerFragment and 2..7 gives DrawingPanelFragment, as in
        // show_layout. The randno < 9 test always holds for nextInt(8).
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("count",String.valueOf(randno));
                randno=  rnd.nextInt(8);
                if(randno<=1) {
                    fragment = new PlayerPagerFragment();
                }
                else  if(randno>=1) {
                    if (randno < 9) {
                        Log.e("count?>>",String.valueOf(randno));
                        fragment = new DrawingPanelFragment();
                    } else {
                        fragment = new PlayerPagerFragment();
                    }
                }
                if (fragment != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.frame, fragment).commit();
                    Log.e("Fragment","fragment");
                } else {
                    Log.e("AllSong_Fragment", "Error in creating fragment");
                }
            }
        });
        // Re-arms the two second auto-hide, then picks a child. randno above 2 gives
        // DrawingPanelFragment with flag 1, and 0..1 gives PlayerPagerFragment with flag 0.
        // randno 2 assigns nothing, so the previous fragment object is committed again.
        buttonpre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                randno=  rnd.nextInt(8);
                mHandler.postDelayed(mRunnable, 2000);
                if (randno > 2) {
                    flag=1;
                    Log.e("count........1",String.valueOf(randno));
                    fragment = new DrawingPanelFragment();

                }
                else if(randno<=1){
                    flag=0;
                    if(randno>=0) {
                        Log.e("count........",String.valueOf(randno));
                        fragment = new PlayerPagerFragment();
                    }
                }
                if (fragment != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.frame, fragment).commit();
                    Log.e("Fragment","fragment");


                } else {
                    Log.e("AllSong_Fragment", "Error in creating fragment");
                }
            }
        });

    }

    /**
     * The switching loop and the capture feed this view, so they end with it. onCreateView starts
     * both again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        change_visualizer.removeCallbacks(mChangeRunnable);
        if (PlayerPagerFragment.visualizer != null) {
            PlayerPagerFragment.visualizer.release();
            PlayerPagerFragment.visualizer = null;
        }
    }

}
