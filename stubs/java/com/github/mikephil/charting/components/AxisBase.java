// Stand-in for MPAndroidChart (com.github.mikephil.charting): settings shared by the x and y axes.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected float mGranularity = 1f;
    protected boolean mDrawGridLines = true;
    protected boolean mCustomMax;
    protected boolean mCustomMin;
    protected float mAxisMaximum;
    protected float mAxisMinimum;

    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    /** The axis maximum: the one set, or the given data maximum. */
    public float getAxisMaximum(float dataMax) {
        return mCustomMax ? mAxisMaximum : dataMax;
    }

    /** The axis minimum: the one set, or the given data minimum. */
    public float getAxisMinimum(float dataMin) {
        return mCustomMin ? mAxisMinimum : dataMin;
    }
}
