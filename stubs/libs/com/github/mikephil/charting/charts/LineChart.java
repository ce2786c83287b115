// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not on Maven Central): the line chart view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws each series as a line through its points (x grows to the right, y upwards), optionally filled below,
 * with grid lines, axis lines and labels from the axes.
 */
public class LineChart extends Chart<LineData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The scale and pinch-zoom flags are only stored here, and this stub handles no touch
     * gestures; the library uses these flags to zoom and pan the chart by touch.
     */
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return mScaleEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoom;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        // The range here is the data's own minimum and maximum, so the lines touch the top and
        // bottom of the content; the library's YAxis adds 10 percent of space above and below by
        // default.
        if (xMax == xMin) { xMin -= 1f; xMax += 1f; }
        if (yMax == yMin) { yMin -= 1f; yMax += 1f; }

        // room for the labels of the axes that are shown
        float pad = dp(4f);
        float textHeight = mTextPaint.getTextSize();
        RectF content = new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
        if (showsLabels(mAxisLeft)) content.left += labelWidth(mAxisLeft, yMin, yMax) + pad;
        if (showsLabels(mAxisRight)) content.right -= labelWidth(mAxisRight, yMin, yMax) + pad;
        XAxis.XAxisPosition position = mXAxis.getPosition();
        boolean xTop = position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xBottom = position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED;
        float xGap = textHeight + dp(mXAxis.getYOffset());
        if (showsLabels(mXAxis) && xTop) content.top += xGap;
        if (showsLabels(mXAxis) && xBottom) content.bottom -= xGap;
        // the top and bottom y labels are centred on their grid lines: keep them inside the view
        if (showsLabels(mAxisLeft) || showsLabels(mAxisRight)) {
            content.top = Math.max(content.top, textHeight / 2f + pad);
            content.bottom = Math.min(content.bottom, getHeight() - textHeight / 2f - pad);
        }
        if (content.width() <= 0 || content.height() <= 0) return;

        drawYAxis(canvas, mAxisLeft, content, yMin, yMax, content.left, Paint.Align.RIGHT, -pad);
        drawYAxis(canvas, mAxisRight, content, yMin, yMax, content.right, Paint.Align.LEFT, pad);
        drawXAxis(canvas, content, xMin, xMax, xTop, xBottom, textHeight);

        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = toPx(e.getX(), xMin, xMax, content.left, content.right);
                float py = toPx(e.getY(), yMin, yMax, content.bottom, content.top);
                if (i == 0) line.moveTo(px, py); else line.lineTo(px, py);
            }
            if (set.isDrawFilledEnabled()) drawFill(canvas, set, line, content, xMin, xMax);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = toPx(e.getX(), xMin, xMax, content.left, content.right);
                float py = toPx(e.getY(), yMin, yMax, content.bottom, content.top);
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor(i));
                    canvas.drawCircle(px, py, dp(4f), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(px, py, dp(2f), mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setColor(set.getColor(i));
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    // Point values are printed with the left axis's formatter; the library formats
                    // them with the data set's own value formatter instead.
                    canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(e.getY(), mAxisLeft),
                            px, py - dp(6f), mTextPaint);
                }
            }
        }
    }

    private static float toPx(float value, float min, float max, float from, float to) {
        return from + (value - min) / (max - min) * (to - from);
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float labelWidth(AxisBase axis, float min, float max) {
        float widest = 0f;
        for (float value : labelValues(axis, min, max)) {
            widest = Math.max(widest, mTextPaint.measureText(axis.getValueFormatter().getFormattedValue(value, axis)));
        }
        return widest;
    }

    /** The values that get a label and a grid line: evenly spread over min..max. */
    private float[] labelValues(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        float[] values = new float[count];
        // Labels are always spread evenly from min to max, whatever isForceLabelsEnabled says; the
        // library spreads them this way only when forced, and otherwise picks rounded steps.
        for (int i = 0; i < count; i++) values[i] = min + (max - min) * i / (count - 1);
        axis.mEntryCount = count;
        return values;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF content, float yMin, float yMax, float x,
                           Paint.Align align, float labelShift) {
        if (!axis.isEnabled()) return;
        for (float value : labelValues(axis, yMin, yMax)) {
            float y = toPx(value, yMin, yMax, content.bottom, content.top);
            if (axis.isDrawGridLinesEnabled()) {
                drawRule(canvas, axis.getGridColor(), content.left, y, content.right, y);
            }
            if (axis.isDrawLabelsEnabled()) {
                mTextPaint.setColor(axis.getTextColor());
                mTextPaint.setTextAlign(align);
                canvas.drawText(axis.getValueFormatter().getFormattedValue(value, axis), x + labelShift,
                        y + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            drawRule(canvas, axis.getAxisLineColor(), x, content.top, x, content.bottom);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content, float xMin, float xMax, boolean top, boolean bottom,
                           float textHeight) {
        if (!mXAxis.isEnabled()) return;
        float offset = dp(mXAxis.getYOffset());
        for (float value : labelValues(mXAxis, xMin, xMax)) {
            float x = toPx(value, xMin, xMax, content.left, content.right);
            if (mXAxis.isDrawGridLinesEnabled()) {
                drawRule(canvas, mXAxis.getGridColor(), x, content.top, x, content.bottom);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = mXAxis.getValueFormatter().getFormattedValue(value, mXAxis);
                mTextPaint.setColor(mXAxis.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float half = mTextPaint.measureText(label) / 2f;
                float lx = Math.max(half, Math.min(getWidth() - half, x));
                if (bottom) canvas.drawText(label, lx, content.bottom + offset + textHeight, mTextPaint);
                if (top) canvas.drawText(label, lx, content.top - offset, mTextPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            int color = mXAxis.getAxisLineColor();
            if (bottom) drawRule(canvas, color, content.left, content.bottom, content.right, content.bottom);
            if (top) drawRule(canvas, color, content.left, content.top, content.right, content.top);
        }
    }

    /** A thin straight line: grid lines and axis lines. */
    private void drawRule(Canvas canvas, int color, float x0, float y0, float x1, float y1) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(color);
        canvas.drawLine(x0, y0, x1, y1, mPaint);
    }

    private void drawFill(Canvas canvas, LineDataSet set, Path line, RectF content, float xMin, float xMax) {
        Path area = new Path(line);
        Entry last = set.getEntryForIndex(set.getEntryCount() - 1);
        Entry first = set.getEntryForIndex(0);
        // The fill always goes down to the bottom of the content; the library's default fill
        // formatter works out the level from the data, and it fills to zero when a series crosses
        // it.
        area.lineTo(toPx(last.getX(), xMin, xMax, content.left, content.right), content.bottom);
        area.lineTo(toPx(first.getX(), xMin, xMax, content.left, content.right), content.bottom);
        area.close();
        Drawable fill = set.getFillDrawable();
        if (fill != null) {
            int save = canvas.save();
            canvas.clipPath(area);
            fill.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            fill.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            mPaint.setAlpha(85);
            canvas.drawPath(area, mPaint);
            mPaint.setAlpha(255);
        }
    }
}
