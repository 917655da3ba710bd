/*
 * Adds a per-point selection callback, with line and point indices, to the hellocharts deselect
 * listener.
 */
package com.quavidor.amplifire.volume.booster.equilizer;

import lecho.lib.hellocharts.listener.OnValueDeselectListener;
import lecho.lib.hellocharts.model.PointValue;

public interface LineChartOnValueSelectListener extends OnValueDeselectListener{

    public void onValueSelected(int lineIndex, int pointIndex, PointValue value);
}
