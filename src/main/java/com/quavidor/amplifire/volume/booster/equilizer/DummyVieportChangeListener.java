/*
 * No-op ViewportChangeListener that ignores every viewport change it receives and keeps no state.
 */
package com.quavidor.amplifire.volume.booster.equilizer;

import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Viewport;

public class DummyVieportChangeListener implements ViewportChangeListener {

    @Override
    public void onViewportChanged(Viewport newViewport) {
        // do nothing
    }

}
