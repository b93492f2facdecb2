// Stand-in for the Weibo SDK's LoadingBar (com.sina.weibo.sdk.web.view): a thin bar along the
// top edge that fills towards 90 % while it is shown, as a "still loading" sign.
package com.sina.weibo.sdk.web.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class LoadingBar extends View {
    private static final long FILL_MILLIS = 3000;
    private final Paint mPaint = new Paint();
    private long mShownAt;

    public LoadingBar(Context context) {
        this(context, null);
    }

    public LoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#a7131a"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mShownAt = SystemClock.uptimeMillis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long elapsed = SystemClock.uptimeMillis() - mShownAt;
        float fraction = 0.9f * Math.min(1f, (float) elapsed / FILL_MILLIS);
        float height = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(0, 0, getWidth() * fraction, height, mPaint);
        if (elapsed < FILL_MILLIS) {
            postInvalidateDelayed(50);
        }
    }
}
