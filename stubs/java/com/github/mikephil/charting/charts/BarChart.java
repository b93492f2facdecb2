// Stand-in for MPAndroidChart (com.github.mikephil.charting): BarChart holds a BarData and draws
// plain bars with y-axis labels and grid, x labels, legend and description. zoom() multiplies the
// x/y scale (never below 1, as the real chart); when zoomed in, a horizontal drag pans.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {
    private BarData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    /** Left end of the visible x range, as a fraction of the whole range. */
    private float mOffset;
    private float mPhaseY = 1f;
    private float mLastTouchX;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private final RectF mBar = new RectF();
    private final float mDensity;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(10 * mDensity);
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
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

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Back to the whole chart: no zoom, no pan. */
    public void fitScreen() {
        mScaleX = 1f;
        mScaleY = 1f;
        mOffset = 0f;
        invalidate();
    }

    /** Multiplies the current scale; x and y are the pixel to zoom around. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float oldScale = mScaleX;
        mScaleX = Math.max(1f, mScaleX * scaleX);
        mScaleY = Math.max(1f, mScaleY * scaleY);
        if (mContent.width() > 0) {
            float rel = Math.max(0f, Math.min(1f, (x - mContent.left) / mContent.width()));
            float valueAt = mOffset + rel / oldScale;
            mOffset = valueAt - rel / mScaleX;
        }
        clampOffset();
        invalidate();
    }

    /** Grows the bars from zero to their height in the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void clampOffset() {
        mOffset = Math.max(0f, Math.min(1f - 1f / mScaleX, mOffset));
    }

    private static String format(float value) {
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textH = mPaint.getTextSize();
        float pad = 6 * mDensity;
        boolean hasData = mData != null && mData.getEntryCount() > 0;

        float xMin = 0, xMax = 0, yMin = 0, yMax = 0;
        if (hasData) {
            xMin = Float.MAX_VALUE;
            xMax = -Float.MAX_VALUE;
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                IBarDataSet set = mData.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        YAxis valueAxis = mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
        float axisMin = valueAxis.getAxisMinimum(yMin);
        float axisMax = valueAxis.getAxisMaximum(yMax > yMin ? yMax * 1.05f : yMin + 1);
        if (axisMax <= axisMin) {
            axisMax = axisMin + 1;
        }
        axisMax = axisMin + (axisMax - axisMin) / mScaleY;

        boolean legend = mLegend.isEnabled() && hasData;
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        float labelW = mPaint.measureText(format(axisMax)) + pad;
        mContent.set(getPaddingLeft() + pad + (mAxisLeft.isEnabled() ? labelW : 0),
                getPaddingTop() + pad + (mXAxis.isEnabled() && xTop ? textH + pad : 0),
                getWidth() - getPaddingRight() - pad - (mAxisRight.isEnabled() ? labelW : 0),
                getHeight() - getPaddingBottom() - pad - (legend ? textH + pad : 0)
                        - (mXAxis.isEnabled() && xBottom ? textH + pad : 0));
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }

        // y axis: grid lines and labels
        int count = valueAxis.getLabelCount();
        mPaint.setStrokeWidth(1);
        for (int i = 0; i < count; i++) {
            float v = axisMin + (axisMax - axisMin) * i / (count - 1);
            float y = mContent.bottom - mContent.height() * i / (count - 1);
            if (valueAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.rgb(220, 220, 220));
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            mPaint.setColor(Color.DKGRAY);
            if (mAxisLeft.isEnabled()) {
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format(v), mContent.left - pad / 2, y + textH / 3, mPaint);
            }
            if (mAxisRight.isEnabled()) {
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(format(v), mContent.right + pad / 2, y + textH / 3, mPaint);
            }
        }

        if (hasData) {
            float barWidth = mData.getBarWidth();
            float rangeStart = xMin - barWidth / 2;
            float fullRange = Math.max(xMax - xMin + barWidth, 1e-3f);
            float visible = fullRange / mScaleX;
            float start = rangeStart + mOffset * fullRange;
            float unit = mContent.width() / visible;
            canvas.save();
            canvas.clipRect(mContent);
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                IBarDataSet set = mData.getDataSetByIndex(s);
                mPaint.setColor(set.getColor());
                mPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    float left = mContent.left + (e.getX() - barWidth / 2 - start) * unit;
                    float top = mContent.bottom - (Math.max(e.getY(), axisMin) - axisMin) * mPhaseY
                            / (axisMax - axisMin) * mContent.height();
                    mBar.set(left, top, left + barWidth * unit, mContent.bottom);
                    canvas.drawRect(mBar, mPaint);
                }
            }
            canvas.restore();

            // x axis: labels (and vertical grid lines) every granularity step
            if (mXAxis.isEnabled()) {
                float step = Math.max(mXAxis.getGranularity(), 1e-3f);
                float minGap = mPaint.measureText(format(xMax)) + pad;
                while (step * unit < minGap) {
                    step *= 2;
                }
                float first = (float) Math.ceil(start / step) * step;
                mPaint.setTextAlign(Paint.Align.CENTER);
                for (float v = first; v <= start + visible; v += step) {
                    float x = mContent.left + (v - start) * unit;
                    if (mXAxis.isDrawGridLinesEnabled()) {
                        mPaint.setColor(Color.rgb(220, 220, 220));
                        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                    }
                    mPaint.setColor(Color.DKGRAY);
                    if (xTop) {
                        canvas.drawText(format(v), x, mContent.top - pad / 2, mPaint);
                    }
                    if (xBottom) {
                        canvas.drawText(format(v), x, mContent.bottom + textH + pad / 2, mPaint);
                    }
                }
            }
        }
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);

        float baseline = getHeight() - getPaddingBottom() - pad;
        if (legend) {
            float x = mContent.left;
            mPaint.setTextAlign(Paint.Align.LEFT);
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                IBarDataSet set = mData.getDataSetByIndex(s);
                mPaint.setColor(set.getColor());
                canvas.drawRect(x, baseline - textH * 0.8f, x + textH * 0.8f, baseline, mPaint);
                x += textH + pad / 2;
                mPaint.setColor(Color.DKGRAY);
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, baseline, mPaint);
                x += mPaint.measureText(label) + pad * 2;
            }
        }
        if (mDescription.isEnabled() && mDescription.getText().length() > 0) {
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - pad, baseline, mPaint);
        }
        if (!hasData) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", mContent.centerX(), mContent.centerY(), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScaleX <= 1f || mContent.width() <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset -= (event.getX() - mLastTouchX) / mContent.width() / mScaleX;
                mLastTouchX = event.getX();
                clampOffset();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
