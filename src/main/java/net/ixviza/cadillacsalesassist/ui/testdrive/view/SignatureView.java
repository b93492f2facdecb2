/*
 * Records all finger strokes in one Path and repaints it after each touch event. onTouchEvent
 * extends the path and sets mSigned on any finger-down, and onDraw strokes the whole path with the
 * paint set up in init. isSign reports mSigned, and clear resets both.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad: draws the finger's strokes; isSign() tells whether anything was drawn and
 * clear() wipes it.
 */
public class SignatureView extends View {

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint();
    private boolean mSigned = false;

    public SignatureView(Context context) {
        super(context);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Six density-independent pixels: on a density 2.0 screen the stroke is 12 px wide.
        mPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture in the middle of a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.moveTo(x, y);
                // This tiny segment makes a tap with no movement still draw a round dot, where a
                // bare moveTo would draw nothing.
                mPath.lineTo(x + 0.1f, y + 0.1f);
                mSigned = true;
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x, y);
                break;
            default:
                break;
        }
        // The view redraws after every event, including up and cancel. Returning true keeps the
        // rest of the gesture's moves coming to this view.
        invalidate();
        return true;
    }

    public boolean isSign() {
        return mSigned;
    }

    public void clear() {
        mPath.reset();
        mSigned = false;
        invalidate();
    }
}
