/*
 * Reveals views in the order they were added. startForMe calls showFrom(0), and each view's end
 * action calls showFrom for the next index, so only one view animates at a time. When the index
 * reaches the list size, the listener fires.
 */
package com.quavidor.amplifire.volume.booster.view;

import android.view.View;

import java.util.ArrayList;

/**
 * Shows its views one after another, each growing from nothing, then tells the listener that the
 * list is done.
 */
public class BaseMultiView {
    private static final long DURATION = 150;
    private ArrayList<View> views = new ArrayList<>();
    private ListenNerBaseMultiView listener;

    public interface ListenNerBaseMultiView {
        void onEndListAnimation();
    }

    public void addView(View view) {
        views.add(view);
    }

    public void setListenter(ListenNerBaseMultiView listener) {
        this.listener = listener;
    }

    public void startForMe() {
        showFrom(0);
    }

    private void showFrom(final int index) {
        // Equality with the size ends the chain; with no views added, the listener fires at once,
        // and a null listener is skipped.
        if (index == views.size()) {
            if (listener != null) {
                listener.onEndListAnimation();
            }
            return;
        }
        View view = views.get(index);
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                showFrom(index + 1);
            }
        });
    }
}
