/*
 * Contract for writing a SubcolumnValue as text into a char buffer and returning an int.
 */
package com.quavidor.amplifire.volume.booster.equilizer;

import lecho.lib.hellocharts.model.SubcolumnValue;

public interface ColumnChartValueFormatter {

	public int formatChartValue(char[] formattedValue, SubcolumnValue value);
}
