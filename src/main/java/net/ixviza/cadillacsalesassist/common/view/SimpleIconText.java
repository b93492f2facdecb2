/*
 * Builds a vertical, centred tile with an image above a caption, entirely in code and without a
 * layout file. XML attributes set the caption text, its colour and the image. setParameter,
 * setTextColor and setGap change these afterwards, and setParameter returns the tile for chained
 * calls.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixviza.cadillacsalesassist.R;

public class SimpleIconText extends LinearLayout {

    private TextView mTextView;
    private ImageView mImageView;

    public SimpleIconText(Context context) {
        this(context, null);
    }

    public SimpleIconText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SimpleIconText setParameter(String text, int resourceId) {
        mImageView.setImageResource(resourceId);
        mTextView.setText(text);
        return this;
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }


    /**
     * This replaces the whole padding, not just the top: the gap above the caption is in pixels,
     * and left, right and bottom go to zero.
     */
    public void setGap(int height) {
        mTextView.setPadding(0, height, 0, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        //init data
        mTextView = new TextView(context);
        mTextView.setPadding(0, 10, 0, 0);
        mTextView.setTextSize(14);
        mImageView = new ImageView(context);

        mTextView.setGravity(Gravity.CENTER_HORIZONTAL);

        // Without attrs, as from the one-argument constructor, the reads below fall back to their
        // defaults: no text, black colour and the launcher icon.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SimpleIconText);
        if (null != ta) {
            //获取文本
            String text = ta.getString(4);
            mTextView.setText(text);
//获取文字颜色
            int textColor = ta.getColor(2, Color.BLACK);
            mTextView.setTextColor(textColor);
            //获取图片ID
            int drawableRes = ta.getResourceId(3, R.mipmap.ic_launcher);
            mImageView.setImageResource(drawableRes);
        }
        ta.recycle();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.style_border_1);
        // Match-parent on both axes is set here; a parent that adds the tile with its own layout
        // params replaces them.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        //重新添加子view
        addView(mImageView);
        addView(mTextView);
    }

}
