// Stand-in for MPAndroidChart, which Maven Central does not serve: only the members this project uses.
package com.github.mikephil.charting.highlight;

public class Highlight
{
}
