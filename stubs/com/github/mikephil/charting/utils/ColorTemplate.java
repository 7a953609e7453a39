// Stand-in for MPAndroidChart, which Maven Central does not serve: only the members this project uses.
package com.github.mikephil.charting.utils;

public class ColorTemplate
{
    /**
     * These colours differ from MPAndroidChart's own VORDIPLOM_COLORS.
     */
    public static final int[] VORDIPLOM_COLORS = {0xFF8DD3C7, 0xFFFFFFB3, 0xFFBEBADA, 0xFFFB8072, 0xFF80B1D3};
}
