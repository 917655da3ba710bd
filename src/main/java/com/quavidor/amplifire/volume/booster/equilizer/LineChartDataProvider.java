package com.quavidor.amplifire.volume.booster.equilizer;

public interface LineChartDataProvider {

    /**
     * Supplies the data the line chart draws.
     */
    public void setLineChartData(LineChartData data);
    
    public LineChartData getLineChartData();
    
}
