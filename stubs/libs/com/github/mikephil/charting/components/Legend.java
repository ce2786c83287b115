// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not on Maven Central): the chart legend.
package com.github.mikephil.charting.components;

/** The legend of a chart; the stand-in keeps only whether it is shown. */
public class Legend extends ComponentBase {
}
