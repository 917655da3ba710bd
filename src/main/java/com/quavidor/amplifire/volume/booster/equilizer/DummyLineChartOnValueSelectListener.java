/*
 * No-op LineChartOnValueSelectListener: the selection and deselection callbacks ignore their
 * arguments and return at once.
 */
package com.quavidor.amplifire.volume.booster.equilizer;

import lecho.lib.hellocharts.model.PointValue;

public class DummyLineChartOnValueSelectListener implements LineChartOnValueSelectListener {

	@Override
	public void onValueDeselected() {
        // do nothing
	}

	@Override
	public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
        // do nothing
	}

}
