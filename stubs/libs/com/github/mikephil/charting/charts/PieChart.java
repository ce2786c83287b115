// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not on Maven Central): the pie chart view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.Locale;

/**
 * Draws the slices of its one series clockwise from the top, each sized by its share of the sum, as a ring around
 * a hole whose size is a percentage of the radius.
 */
public class PieChart extends Chart<PieData> {

    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = Math.max(0f, Math.min(100f, percent));
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float sum = set.getValueSum();
        float radius = Math.min(getWidth(), getHeight()) / 2f - dp(2f);
        if (sum <= 0f || radius <= 0f) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float inner = radius * mHoleRadiusPercent / 100f;
        RectF outerOval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        RectF innerOval = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);
        // the gap between slices, as an angle at the outer edge
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
        float angle = 270f;
        int shown = 0;
        for (PieEntry e : set.getEntries()) if (e.getValue() != 0f) shown++;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / sum * 360f;
            if (sweep == 0f) continue;
            float drawn = shown > 1 ? Math.max(0.5f, sweep - gap) : sweep;
            float start = shown > 1 ? angle + (sweep - drawn) / 2f : angle;
            mPaint.setColor(set.getColor(i));
            Path slice = new Path();
            if (drawn >= 360f) {
                slice.addOval(outerOval, Path.Direction.CW);
                if (inner > 0f) slice.addOval(innerOval, Path.Direction.CCW);
            } else {
                slice.arcTo(outerOval, start, drawn);
                if (inner > 0f) slice.arcTo(innerOval, start + drawn, -drawn); else slice.lineTo(cx, cy);
                slice.close();
            }
            canvas.drawPath(slice, mPaint);
            if (set.isDrawValuesEnabled()) {
                double middle = Math.toRadians(start + drawn / 2f);
                float r = (radius + inner) / 2f;
                mTextPaint.setColor(Color.WHITE);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                // Values are always written with one decimal in US form; the library passes them
                // through the data set's value formatter.
                canvas.drawText(String.format(Locale.US, "%.1f", set.getEntryForIndex(i).getValue()),
                        cx + (float) Math.cos(middle) * r, cy + (float) Math.sin(middle) * r, mTextPaint);
            }
            angle += sweep;
        }
        // Only the plain hole is drawn. By default the library also draws a half-transparent
        // circle just outside the hole and a label for each slice, and this stub draws neither.
        if (inner > 0f && Color.alpha(mHoleColor) > 0) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, inner, mPaint);
        }
    }
}
