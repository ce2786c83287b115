// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not on Maven Central): one data point.
package com.github.mikephil.charting.data;

/** A point of a chart: its x and y value. */
public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
