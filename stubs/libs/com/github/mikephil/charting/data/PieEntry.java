// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not on Maven Central): one pie slice value.
package com.github.mikephil.charting.data;

/** A slice of a pie: its value (kept as y) and label. */
public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
