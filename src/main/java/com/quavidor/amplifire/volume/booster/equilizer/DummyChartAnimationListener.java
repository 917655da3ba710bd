/*
 * No-op ChartAnimationListener whose start and finish callbacks do nothing, for places needing a
 * listener without any reaction.
 */
package com.quavidor.amplifire.volume.booster.equilizer;

import lecho.lib.hellocharts.animation.ChartAnimationListener;

public class DummyChartAnimationListener implements ChartAnimationListener {

	@Override
	public void onAnimationFinished() {
		// do nothing
	}

	@Override
	public void onAnimationStarted() {
		// do nothing
	}

}
