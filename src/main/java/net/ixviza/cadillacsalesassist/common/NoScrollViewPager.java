/*
 * A ViewPager that ignores all touch input, so pages change only through code. The one-argument
 * setCurrentItem uses the stored animation flag instead of the pager's own default.
 */
package net.ixviza.cadillacsalesassist.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的 ViewPager；setAnimation(false) 关闭切换页面时的滚动动画
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * True until setAnimation(false); it is read on each one-argument setCurrentItem call.
     */
    private boolean mAnimation = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(boolean animation) {
        mAnimation = animation;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, mAnimation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent lets touches reach child views inside pages
        // while the pager itself never swipes.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
