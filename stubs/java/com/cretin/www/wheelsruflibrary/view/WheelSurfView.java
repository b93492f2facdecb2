// Stand-in for the prize wheel library (com.cretin.www.wheelsruflibrary): WheelSurfView draws a
// wheel of sectors (colour, text, optional icon) with a "go" pointer in the middle. Sector 0 sits
// under the pointer and the others follow clockwise. startRotate(position) spins the wheel
// clockwise (ValueAnimator) and stops with 1-based position p under the pointer, p counting
// counter-clockwise from sector 0 (p = 1 is sector 0, p = 2 the last sector, ...), then calls
// rotateEnd(p, text of that sector). Tapping the pointer calls rotateBefore.
package com.cretin.www.wheelsruflibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cretin.www.wheelsruflibrary.listener.RotateListener;

import java.util.ArrayList;
import java.util.List;

public class WheelSurfView extends FrameLayout {
    private final WheelView mWheel;
    private final ImageView mGoImg;
    private Builder mBuilder = new Builder();
    private RotateListener mRotateListener;
    private ValueAnimator mAnimator;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set goes to FrameLayout, but no wheel setting is read from it, so a wheel set
     * only in layout XML keeps the Builder defaults here. The library reads its wheel options from
     * layout attributes.
     */
    public WheelSurfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWheel = new WheelView(context);
        addView(mWheel, new LayoutParams(-1, -1));
        float density = getResources().getDisplayMetrics().density;
        mGoImg = new ImageView(context);
        mGoImg.setImageDrawable(new GoDrawable(density));
        addView(mGoImg, new LayoutParams(-2, -2, Gravity.CENTER));
        mGoImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRotateListener != null) {
                    mRotateListener.rotateBefore(mGoImg);
                }
            }
        });
    }

    public void setConfig(Builder builder) {
        mBuilder = builder;
        mWheel.setRotation(0);
        mWheel.invalidate();
    }

    public void setRotateListener(RotateListener listener) {
        mRotateListener = listener;
    }

    private int sectorCount() {
        if (mBuilder.mDeses != null && mBuilder.mDeses.length > 0) {
            return mBuilder.mDeses.length;
        }
        return Math.max(1, mBuilder.mTypeNum);
    }

    /** Spins the wheel and stops with 1-based position {@code position} under the pointer. */
    public void startRotate(final int position) {
        final int n = sectorCount();
        final int k = ((position - 1) % n + n) % n;
        final float sweep = 360f / n;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        float start = mWheel.getRotation() % 360f;
        float end = Math.max(1, mBuilder.mMinTimes) * 360f + k * sweep;
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration((long) (mBuilder.mVarTime * (Math.max(1, mBuilder.mMinTimes) + (float) k / n)));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWheel.setRotation((Float) animation.getAnimatedValue());
                if (mRotateListener != null) {
                    mRotateListener.rotating(animation);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                int slot = (n - k) % n;
                String des = mBuilder.mDeses != null && slot < mBuilder.mDeses.length ? mBuilder.mDeses[slot] : "";
                if (mRotateListener != null) {
                    mRotateListener.rotateEnd(position, des);
                }
            }
        });
        mAnimator.start();
    }

    /** Turns icon i by i sectors' angle, so each icon points outward from its own sector. */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> source) {
        List<Bitmap> result = new ArrayList<>();
        int n = source.size();
        for (int i = 0; i < n; i++) {
            Bitmap b = source.get(i);
            Matrix matrix = new Matrix();
            matrix.setRotate(360f * i / n);
            result.add(Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true));
        }
        return result;
    }

    private class WheelView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mOval = new RectF();
        private final RectF mIconRect = new RectF();

        WheelView(Context context) {
            super(context);
            mTextPaint.setColor(Color.parseColor("#8b3a1e"));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int n = sectorCount();
            float sweep = 360f / n;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = Math.min(cx, cy) * 0.96f;
            mOval.set(cx - r, cy - r, cx + r, cy + r);
            Integer[] colors = mBuilder.mColors;
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                if (colors != null && colors.length > 0 && colors[i % colors.length] != null) {
                    mPaint.setColor(colors[i % colors.length]);
                } else {
                    mPaint.setColor(i % 2 == 0 ? Color.parseColor("#ffdecc") : Color.parseColor("#fbc6a9"));
                }
                canvas.drawArc(mOval, -90 - sweep / 2 + i * sweep, sweep, true, mPaint);
            }
            for (int i = 0; i < n; i++) {
                if (mBuilder.mDeses != null && i < mBuilder.mDeses.length && mBuilder.mDeses[i] != null) {
                    canvas.save();
                    canvas.rotate(i * sweep, cx, cy);
                    canvas.drawText(mBuilder.mDeses[i], cx, cy - r * 0.78f, mTextPaint);
                    canvas.restore();
                }
                if (mBuilder.mIcons != null && i < mBuilder.mIcons.size() && mBuilder.mIcons.get(i) != null) {
                    Bitmap icon = mBuilder.mIcons.get(i);
                    double a = Math.toRadians(i * sweep);
                    float ix = cx + (float) (Math.sin(a) * r * 0.5f);
                    float iy = cy - (float) (Math.cos(a) * r * 0.5f);
                    float half = r / 7f;
                    float scale = Math.min(2 * half / icon.getWidth(), 2 * half / icon.getHeight());
                    float w = icon.getWidth() * scale / 2;
                    float h = icon.getHeight() * scale / 2;
                    mIconRect.set(ix - w, iy - h, ix + w, iy + h);
                    canvas.drawBitmap(icon, null, mIconRect, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(r * 0.04f);
            mPaint.setColor(Color.parseColor("#e4463b"));
            canvas.drawCircle(cx, cy, r, mPaint);
        }
    }

    /** The pointer: a red disc with an upward tip and the text "GO". */
    private static class GoDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final float mDensity;

        GoDrawable(float density) {
            mDensity = density;
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) (64 * mDensity);
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) (104 * mDensity);
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            float r = Math.min(getBounds().width(), getBounds().height()) / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#e4463b"));
            mPath.reset();
            mPath.moveTo(cx, getBounds().top);
            mPath.lineTo(cx - r * 0.45f, cy - r * 0.6f);
            mPath.lineTo(cx + r * 0.45f, cy - r * 0.6f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
            canvas.drawCircle(cx, cy, r, mPaint);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(r * 0.7f);
            mPaint.setFakeBoldText(true);
            canvas.drawText("GO", cx, cy + r * 0.25f, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public static class Builder {
        Integer[] mColors;
        String[] mDeses;
        List<Bitmap> mIcons;
        /**
         * Stored but never read: every type draws the same painted sectors and GO pointer. In the
         * library, type 2 shows images supplied by the app for the wheel and pointer instead.
         */
        int mType = 1;
        int mMinTimes = 3;
        int mVarTime = 75;
        int mTypeNum = 6;

        public Builder setmColors(Integer[] colors) {
            mColors = colors;
            return this;
        }

        public Builder setmDeses(String[] deses) {
            mDeses = deses;
            return this;
        }

        public Builder setmIcons(List<Bitmap> icons) {
            mIcons = icons;
            return this;
        }

        public Builder setmType(int type) {
            mType = type;
            return this;
        }

        public Builder setmMinTimes(int minTimes) {
            mMinTimes = minTimes;
            return this;
        }

        public Builder setmVarTime(int varTime) {
            mVarTime = varTime;
            return this;
        }

        public Builder setmTypeNum(int typeNum) {
            mTypeNum = typeNum;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
