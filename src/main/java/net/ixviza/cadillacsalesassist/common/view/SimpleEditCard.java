/*
 * Provides a card whose header holds a title, a subtitle and two icon buttons, above a body that
 * collects views added by the caller. The card inflates its layout and binds the header and body
 * views, and callers then fill it through the setters and addItem.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.ixviza.cadillacsalesassist.R;

public class SimpleEditCard extends LinearLayout {

    @BindView(R.id.simple_edit_card_input_header_title)
    TextView mLabel;
    @BindView(R.id.simple_edit_card_input_header_sub_title)
    TextView mSubLabel;
    @BindView(R.id.simple_edit_card_input_header_icon)
    ImageButton mIcon;
    @BindView(R.id.simple_edit_card_input_header_icon2)
    ImageButton mIcon2;
    @BindView(R.id.simple_edit_card_input_body)
    LinearLayout mBody;


    private Context mContext;

    /**
     * Only this two-argument constructor exists, so the card is built by XML inflation or with an
     * attribute set.
     */
    public SimpleEditCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs, 0);
    }



    private void init(AttributeSet attrs, int defStyle) {
        View view = inflate(mContext, R.layout.widget_simple_edit_card, this);
        ButterKnife.bind(this, view);

        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.SimpleEditCard, defStyle, 0);


        typedArray.recycle();

    }

    public void setLabel(String text){
        mLabel.setText(text);
    }

    public void setSubLabel(String text){
        mSubLabel.setText(text);
    }

    /**
     * Views are appended to the body in call order; adding a view that already has a parent makes
     * ViewGroup.addView throw.
     */
    public void addItem(View view){
        mBody.addView(view);
    }

    public void setIconRight(int resId) {
        mIcon.setImageResource(resId);
    }

    public void setIcon2Right(int resId){
        mIcon2.setImageResource(resId);
    }

    /**
     * Setting a listener replaces any earlier one on the first icon; the second icon has its own
     * setter.
     */
    public void setIconListent(OnClickListener listener) {
        mIcon.setOnClickListener(listener);
    }

    public void setIcon2Listent(OnClickListener listener) {
        mIcon2.setOnClickListener(listener);
    }



}
