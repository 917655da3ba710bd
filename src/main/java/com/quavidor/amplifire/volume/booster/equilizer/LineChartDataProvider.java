/*
 * Contract for an object that stores and hands back a LineChartData instance.
 */
package com.quavidor.amplifire.volume.booster.equilizer;

import lecho.lib.hellocharts.model.LineChartData;

public interface LineChartDataProvider {

    public void setLineChartData(LineChartData data);
    
    public LineChartData getLineChartData();
    
}
