// Stand-in for VoiceLineView (com.carlos.voiceline.mylibrary): a horizontal wave line whose
// amplitude follows the last volume given (0..100); each new volume moves the wave along.
package com.carlos.voiceline.mylibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class VoiceLineView extends View {
    private static final int MAX_VOLUME = 100;
    private int mVolume;
    private float mPhase;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        // Colour and stroke width are fixed here, while the library's view reads its settings from
        // XML attributes, which this stub ignores.
        mPaint.setColor(Color.parseColor("#a7131a"));
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setVolume(int volume) {
        mVolume = Math.max(0, Math.min(MAX_VOLUME, volume));
        mPhase += 0.6f;
        invalidate();
    }

    public int getVolume() {
        return mVolume;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        float mid = getHeight() / 2f;
        float amplitude = (getHeight() / 2f - mPaint.getStrokeWidth()) * mVolume / MAX_VOLUME;
        mPath.reset();
        mPath.moveTo(0, mid);
        for (int x = 1; x <= w; x += 2) {
            float t = (float) x / Math.max(1, w);
            // the wave is strongest in the middle and calm at both ends
            float envelope = (float) Math.sin(Math.PI * t);
            float y = mid - amplitude * envelope * (float) Math.sin(t * 6 * Math.PI + mPhase);
            mPath.lineTo(x, y);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
