/*
 * Renders a menu tile with an image, a label and an optional sub label, all taken from XML
 * attributes. Every constructor inflates the layout, binds the three views and reads the
 * attributes once in init. The card offers no setters afterwards.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;

import net.ixviza.cadillacsalesassist.R;

public class SimpleMenuCard extends LinearLayout {

    @BindView(R.id.iv_simple_menu_card)
    ImageView mImageView;
    @BindView(R.id.tv_simple_menu_card)
    TextView mTextView;
    @BindView(R.id.tv_simple_menu_card_sub)
    TextView mTextViewSub;

    public SimpleMenuCard(Context context) {
        super(context);
        // Null attrs make every read in init fall back to its default, which gives no label and
        // the launcher icon.
        init(null,0);
    }

    public SimpleMenuCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs,0);


    }

    public SimpleMenuCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    private void init(AttributeSet attrs, int defStyle) {
        View view = inflate(getContext(), R.layout.widget_simple_menu_card, this);
        ButterKnife.bind(this, view);
        //get attrs
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SimpleMenuCard, defStyle, 0);
        if (null != typedArray){

            String labelText = typedArray.getString(1);
            mTextView.setText(labelText);
            String subText = typedArray.getString(2);
            // The sub label is made visible only for non-empty text; otherwise it keeps the
            // visibility the layout gives it.
            if (!StringUtils.isEmpty(subText)){
                mTextViewSub.setVisibility(VISIBLE);
                mTextViewSub.setText(subText);
            }
            // A missing image attribute falls back to the launcher icon.
            int ImageResId = typedArray.getResourceId(0,R.mipmap.ic_launcher);
            mImageView.setImageResource(ImageResId);

        }
        typedArray.recycle();
    }
}
