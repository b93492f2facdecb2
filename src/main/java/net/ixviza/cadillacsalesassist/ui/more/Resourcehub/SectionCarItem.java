/*
 * A layout that inflates item_resource_car into itself, binds its one text view, and shows a
 * SectionCar as either its car type or its car model. Callers switch the look with setSelect and
 * setUnSelect. These swap the text color and background and record the state that isSelect
 * returns.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.SectionCar;

public class SectionCarItem extends ConstraintLayout {
    @BindView(R.id.textView_section_car)
    TextView mTextViewCar;
    SectionCar mSectionCar;
    Context mContext;
    /**
     * Starts false and changes only through setSelect or setUnSelect. It does not read the view's
     * look, so the first appearance comes from the layout.
     */
    boolean isSelect;

    public TextView getmTextViewCar() {
        return mTextViewCar;
    }

    public SectionCar getmSectionCar() {
        return mSectionCar;
    }

    public SectionCarItem(Context context) {
        this(context, null);
    }

    public SectionCarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. inflate with this as root attaches the layout to this
     * item and returns it, so ButterKnife finds textView_section_car among its children.
     */
    public SectionCarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        ButterKnife.bind(this, inflate(context, R.layout.item_resource_car, this));
    }

    public void setCar(SectionCar sectionCar) {
        mSectionCar = sectionCar;
        mTextViewCar.setText(sectionCar.getCarType());
    }

    /**
     * Stores the bean just as setCar does, but shows its model instead of its type.
     */
    public void setCarModel(SectionCar sectionCar) {
        mSectionCar = sectionCar;
        mTextViewCar.setText(sectionCar.getCarModel());
    }

    public void setSelect() {
        mTextViewCar.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        mTextViewCar.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_rounded_corners_bg));
        isSelect = true;
    }

    public void setUnSelect() {
        mTextViewCar.setTextColor(ContextCompat.getColor(mContext, R.color.theme_text_black));
        mTextViewCar.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_rounded_corners_rice_bg));
        isSelect = false;
    }

    public boolean isSelect() {
        return isSelect;
    }
}
