/*
 * Draws a vertical index strip of 26 letters plus "#", each in an equal slice of the view height.
 * A touch maps the finger's y position to a slice, reports a newly reached letter to the listener
 * and echoes it in the optional overlay TextView; lifting or cancelling hides the overlay. Two
 * highlights are kept: mChoose for the letter under the finger and mIndex for the letter set from
 * outside by updateLetterIndexView. The touched one wins while a touch is in progress.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.ixviza.cadillacsalesassist.R;

/**
 * 右侧字母索引条：触摸字母时回调该字母，并在浮层 TextView 中显示它
 */
public class SideBarView extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    private int mChoose = -1;   //正在触摸的字母
    private int mIndex = -1;    //列表首个可见行的字母
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBarView(Context context) {
        super(context);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * 高亮列表首个可见行所在的字母
     *
     * @param sectionChar 字母的字符码
     */
    public void updateLetterIndexView(int sectionChar) {
        // A code that matches no entry leaves index at -1, which clears the highlight.
        int index = -1;
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].charAt(0) == sectionChar) {
                index = i;
                break;
            }
        }
        // Redraws only when the highlighted slot actually changes.
        if (index != mIndex) {
            mIndex = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float itemHeight = (float) getHeight() / LETTERS.length;
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        for (int i = 0; i < LETTERS.length; i++) {
            // While a letter is touched, mIndex is not shown at all.
            boolean active = i == mChoose || (mChoose == -1 && i == mIndex);
            mPaint.setColor(ContextCompat.getColor(getContext(), active ? R.color.theme_red : R.color.theme_text_gray));
            mPaint.setFakeBoldText(active);
            float x = width / 2f - mPaint.measureText(LETTERS[i]) / 2f;
            // Centres the text vertically in its slice. The ascent is negative, so subtracting
            // half of descent plus ascent moves the baseline down from the middle of the slice.
            float y = itemHeight * i + itemHeight / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Slice from position: with a height of 540 px each of the 27 slices is 20 px, so y = 45
        // gives 45 / 540 * 27 = 2.25, truncated to 2, which is "C".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Fires only on entering a different slot, so moving within one letter does not
                // repeat the callback. Positions past the bottom edge give an index of 27 or more
                // and are dropped by the range check.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
