// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not on Maven Central): the chart description.
package com.github.mikephil.charting.components;

/** The description text of a chart; the stand-in keeps only whether it is shown. */
public class Description extends ComponentBase {
}
