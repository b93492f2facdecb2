/*
 * Compound row that inflates a title text view and a value text view into itself and binds them,
 * so callers can set their text, size, color and a bold title through this view rather than
 * through its layout.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.ixviza.cadillacsalesassist.R;

/**
 * 贷款金额的展示
 */
public class LayoutLoanResultItem extends ConstraintLayout{

  @BindView(R.id.textView_loan_title)
  TextView mTextViewLoanTitle;

  @BindView(R.id.textView_loan_value)
  TextView mTextViewLoanValue;

  public LayoutLoanResultItem(Context context) {
    this(context, null);
  }

  public LayoutLoanResultItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Inflating with this as the root attaches the layout's children directly to the row. Binding
   * must come after that, because every setter below uses the two fields, and they stay null until
   * binding runs.
   */
  public LayoutLoanResultItem(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View view = LayoutInflater.from(context)
        .inflate(R.layout.layout_loan_result_item, this);
    ButterKnife.bind(this, view);
  }

  public TextView getTitleView(){
    return mTextViewLoanTitle;
  }

  public TextView getTextViewLoanValue() {
    return mTextViewLoanValue;
  }

  public void setTitleSize(float size){
    mTextViewLoanTitle.setTextSize(size);
  }

  public void setValueSize(float size){
    mTextViewLoanValue.setTextSize(size);
  }

  public void setTitle(String title){
    mTextViewLoanTitle.setText(title);
  }

  public void setValue(String value){
    mTextViewLoanValue.setText(value);
  }

  /**
   * Sets the paint's fake bold flag, which thickens the strokes whatever the typeface is; nothing
   * here clears it again.
   */
  public void setTitleBold(){
    mTextViewLoanTitle.getPaint().setFakeBoldText(true);
  }

  public void setTitleColor(int color){
    mTextViewLoanTitle.setTextColor(color);
  }

}
