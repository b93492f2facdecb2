// Stand-in for the prize wheel library (com.cretin.www.wheelsruflibrary): callbacks of WheelSurfView.
package com.cretin.www.wheelsruflibrary.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {
    /** The wheel's go button was tapped. */
    void rotateBefore(ImageView goImg);

    /** Every frame of a spin. */
    void rotating(ValueAnimator valueAnimator);

    /** A spin stopped on 1-based position {@code position}, whose text is {@code des}. */
    void rotateEnd(int position, String des);
}
