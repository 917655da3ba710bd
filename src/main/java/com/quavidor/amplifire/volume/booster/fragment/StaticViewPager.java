/*
 * Turns off swiping on a ViewPager while its adapter still supplies the pages.
 */
package com.quavidor.amplifire.volume.booster.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that does not swipe: touches pass on to the views under it, where the visualizer
 * screen toggles its buttons.
 */
public class StaticViewPager extends ViewPager {

    /**
     * The constructor that takes attributes is the one used when the pager is inflated from XML.
     */
    public StaticViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The pager never takes touches away from its page.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch the page leaves unused is not consumed here either, so it goes on up the view
        // tree. setCurrentItem still changes pages from code.
        return false;
    }
}
