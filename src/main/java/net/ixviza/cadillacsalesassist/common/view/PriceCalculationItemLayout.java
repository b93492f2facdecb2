/*
 * Shows one editable price line, a name and a whole-number price in two EditTexts, with edit and
 * remove icons, for use as a child of a LinearLayout. ButterKnife binding wires the icons and the
 * root area to startEdit, removeItem and startEditclick. setEditAble and setFalseEnable switch the
 * row between editable and locked. getPrice and setPrice convert between an int and the field
 * text, and a slide-left animator removes the row from its parent when the animation ends.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import net.ixviza.cadillacsalesassist.R;

public class PriceCalculationItemLayout extends ConstraintLayout implements View.OnClickListener {
    /**
     * Holds the construction context; setEditAble casts it to Activity, so the row must be created
     * with an Activity context before editing is turned on.
     */
    Context mContext;
    ObjectAnimator objectAnimator;

    /**
     * Starts with the name and price filled in and the remove icon hidden.
     */
    public PriceCalculationItemLayout(Context context, String priceName, int price) {
        this(context, null);
        setPriceName(priceName);
        setPrice(price);
        setRemoveAble(false);
    }

    public void setRemoveAble(boolean flag) {
        if (flag) {
            mImageViewRemove.setVisibility(View.VISIBLE);
        } else {
            mImageViewRemove.setVisibility(View.GONE);
        }
    }

    public PriceCalculationItemLayout(Context context) {
        this(context, null);
    }

    public PriceCalculationItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private GestureDetector gestureDetector;

    public PriceCalculationItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        View view = inflate(context, R.layout.layout_price_calculation_item, this);
        ButterKnife.bind(this, view);
        gestureDetector = new GestureDetector(context, new MyGestureListenner());
        // Slides the row left by the full screen width over 200 ms, and onAnimationEnd then
        // detaches it through removeItem.
        objectAnimator = ObjectAnimator.ofFloat(PriceCalculationItemLayout.this,
                "translationX", 0f, -ScreenUtils.getScreenWidth());
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeItem();
                super.onAnimationEnd(animation);
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditTextPrice.requestFocus();
                KeyboardUtils.showSoftInput(PriceCalculationItemLayout.this);
                ToastUtils.showShort("2");
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector and then to the base class. Returning true
        // keeps the rest of the gesture coming to this view, so the base click handling can
        // complete.
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Reports flings and scrolls as handled without acting on them; onTouchEvent ignores that
     * result.
     */
    class MyGestureListenner extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            return true;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.constraintLayout_root)
    public void startEditclick() {
        setEditAble(true);
    }

    @OnClick(R.id.imageView_edit)
    public void startEdit() {
        setEditAble(true);
    }

    @OnClick(R.id.imageView_remove)
    public void removeItem() {
        // The parent must be a LinearLayout: a different parent throws ClassCastException, and no
        // parent throws NullPointerException.
        LinearLayout linearLayout = (LinearLayout) this.getParent();
        linearLayout.removeView(this);
    }

    @BindView(R.id.editText_price)
    public EditText mEditTextPrice;
    @BindView(R.id.editText_price_name)
    public EditText mEditTextPriceName;
    @BindView(R.id.imageView_edit)
    public ImageView mImageViewEdit;
    @BindView(R.id.imageView_remove)
    public ImageView mImageViewRemove;

    public String getPriceName() {
        return mEditTextPriceName.getText().toString();
    }

    public int getPrice() {
        // Empty text gives 0, so "" yields 0 and "1200" yields 1200. Any text that is not a whole
        // number within int range makes parseInt throw NumberFormatException.
        if (StringUtils.isEmpty(mEditTextPrice.getText().toString())) {
            return 0;
        } else {
            return Integer.parseInt(mEditTextPrice.getText().toString());
        }
    }

    public void setPriceName(String name) {
        mEditTextPriceName.setText(name);
    }

    public void setPrice(int price) {
        // Written as plain decimal text, so getPrice reads back the same value.
        mEditTextPrice.setText(price + "");
    }

    public void setEditAble(boolean edit) {
        if (edit) {
            mEditTextPrice.setEnabled(true);
            mEditTextPriceName.setEnabled(true);
            mEditTextPrice.requestFocus();
            KeyboardUtils.showSoftInput((Activity) mContext);
        } else {
            mEditTextPrice.setEnabled(false);
            mEditTextPriceName.setEnabled(false);
        }
    }

    /**
     * Locks both fields as setEditAble(false) does and also hides both icons. A later
     * startEditclick re-enables the fields but leaves the icons hidden.
     */
    public void setFalseEnable() {
        mEditTextPrice.setEnabled(false);
        mEditTextPriceName.setEnabled(false);

        mImageViewRemove.setVisibility(View.GONE);
        mImageViewEdit.setVisibility(View.GONE);
    }
}
