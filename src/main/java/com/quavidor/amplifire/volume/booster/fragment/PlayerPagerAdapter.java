/*
 * Supplies a single page, a new SeaBreathVisualizerView, to the pager. The tag lets
 * PlayerPagerFragment look the page up by tag after the pager has created it.
 */
package com.quavidor.amplifire.volume.booster.fragment;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quavidor.amplifire.volume.booster.constant.Constant;

/**
 * The player's one page: the sea breath visualizer, tagged Constant.SEA_PAGE_TAG so that
 * PlayerPagerFragment can find it.
 */
public class PlayerPagerAdapter extends PagerAdapter {
    private Activity activity;

    public PlayerPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SeaBreathVisualizerView page = new SeaBreathVisualizerView(activity);
        // The tag is set before the page is added, so the page is findable as soon as it is
        // attached.
        page.setTag(Constant.SEA_PAGE_TAG);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page from the pager.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // With a count of 1 the pager has a single page, position 0.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is itself the key object returned by instantiateItem.
        return view == object;
    }
}
