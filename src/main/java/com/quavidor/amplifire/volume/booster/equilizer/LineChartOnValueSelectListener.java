package com.quavidor.amplifire.volume.booster.equilizer;

public interface LineChartOnValueSelectListener extends OnValueDeselectListener{

    /**
     * Gives both the line index and the point index of the touched value.
     */
    public void onValueSelected(int lineIndex, int pointIndex, PointValue value);
}
