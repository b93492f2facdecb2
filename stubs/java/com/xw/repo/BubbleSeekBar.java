// Stand-in for BubbleSeekBar (com.xw.repo): a horizontal seek bar over [min, max] with section
// marks and their texts, a thumb that follows touch, and the value shown above the thumb unless
// the bubble is hidden. setProgress clamps to the range and reports to the listener
// (fromUser = false); dragging reports with fromUser = true.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {
    private float mMin = 0;
    private float mMax = 100;
    private int mSectionCount = 10;
    private boolean mHideBubble;
    private float mProgress;
    private boolean mTouching;
    private OnProgressChangedListener mListener;
    private CustomSectionTextArray mSectionTextArray;
    private SparseArray<String> mSectionTexts = new SparseArray<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * mDensity);
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder(this);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    public void setCustomSectionTextArray(CustomSectionTextArray array) {
        mSectionTextArray = array;
        updateSectionTexts();
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = clamp(progress);
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, getProgress(), mProgress, false);
            mListener.getProgressOnFinally(this, getProgress(), mProgress, false);
        }
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    /** The bar has no cached screen position to fix here: it maps touches from its own bounds. */
    public void correctOffsetWhenContainerOnScrolling() {
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(mMin, Math.min(mMax, value));
    }

    private void updateSectionTexts() {
        mSectionTexts = new SparseArray<>();
        if (mSectionTextArray != null) {
            mSectionTexts = mSectionTextArray.onCustomize(mSectionCount, mSectionTexts);
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + 16 * mDensity;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 16 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (64 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float y = getPaddingTop() + 30 * mDensity;
        float range = mMax - mMin;
        float thumbX = range <= 0 ? left : left + (right - left) * (mProgress - mMin) / range;
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(left, y, right, y, mPaint);
        mPaint.setColor(Color.parseColor("#a7131a"));
        canvas.drawLine(left, y, thumbX, y, mPaint);
        int sections = Math.max(1, mSectionCount);
        for (int i = 0; i <= sections; i++) {
            float x = left + (right - left) * i / sections;
            mPaint.setColor(x <= thumbX ? Color.parseColor("#a7131a") : Color.LTGRAY);
            canvas.drawCircle(x, y, 3 * mDensity, mPaint);
            String text = mSectionTexts.get(i);
            if (text == null && mSectionTextArray == null && (i == 0 || i == sections)) {
                text = String.valueOf(Math.round(i == 0 ? mMin : mMax));
            }
            if (text != null) {
                mPaint.setColor(Color.GRAY);
                canvas.drawText(text, x, y + 22 * mDensity, mPaint);
            }
        }
        mPaint.setColor(Color.parseColor("#a7131a"));
        canvas.drawCircle(thumbX, y, 8 * mDensity, mPaint);
        // This stub draws the value as plain text above the thumb at all times unless hideBubble
        // was set, whereas the library pops up a floating bubble only while the thumb is dragged,
        // unless it is configured to always show it.
        if (!mHideBubble) {
            canvas.drawText(String.valueOf(getProgress()), thumbX, y - 14 * mDensity, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float left = trackLeft();
        float right = trackRight();
        float fraction = right > left ? (event.getX() - left) / (right - left) : 0;
        float value = clamp(mMin + fraction * (mMax - mMin));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: a tap moves the thumb too
            case MotionEvent.ACTION_MOVE:
                if (!mTouching) {
                    return false;
                }
                mProgress = value;
                invalidate();
                if (mListener != null) {
                    mListener.onProgressChanged(this, getProgress(), mProgress, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mTouching) {
                    return false;
                }
                mTouching = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    mProgress = value;
                    invalidate();
                }
                if (mListener != null) {
                    mListener.getProgressOnActionUp(this, getProgress(), mProgress);
                    mListener.getProgressOnFinally(this, getProgress(), mProgress, true);
                }
                performClick();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    public static class ConfigBuilder {
        private final BubbleSeekBar mBar;
        private float min;
        private float max;
        private int sectionCount;
        private boolean hideBubble;

        ConfigBuilder(BubbleSeekBar bar) {
            mBar = bar;
            min = bar.mMin;
            max = bar.mMax;
            sectionCount = bar.mSectionCount;
            hideBubble = bar.mHideBubble;
        }

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder sectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
            return this;
        }

        public ConfigBuilder hideBubble() {
            hideBubble = true;
            return this;
        }

        /** Applies the settings; the progress is clamped into the new range without a report. */
        public void build() {
            mBar.mMin = min;
            mBar.mMax = Math.max(min, max);
            mBar.mSectionCount = sectionCount;
            mBar.mHideBubble = hideBubble;
            mBar.mProgress = mBar.clamp(mBar.mProgress);
            mBar.updateSectionTexts();
            mBar.invalidate();
        }
    }
}
