/*
 * Shows a labelled form row that works either as an editable field or as read-only text, with an
 * optional right icon and bottom line. XML attributes choose the starting mode, hint, text, icon
 * and label, and later calls switch the mode, change the text and attach listeners. The EditText
 * and the read-only TextView are kept in step: setText writes both, and setCanEditable shows
 * exactly one of them.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.ixviza.cadillacsalesassist.R;

public class SimpleInputItem extends android.support.constraint.ConstraintLayout {

    private Context mContext;

    @BindView(R.id.cl_item)
    View mClItem;
    @BindView(R.id.ib_simple_input_item)
    ImageButton mImageButton;
    @BindView(R.id.tv_simple_input_item)
    TextView mLable;
    @BindView(R.id.et_simple_input_item)
    EditText mEditText;
    @BindView(R.id.tv_simple_input_item_text)
    TextView mTextView;
    @BindView(R.id.v_simple_input_line)
    View mLine;

    /**
     * Passing null attrs makes every attribute read in init return its default, so the row starts
     * editable with its line shown.
     */
    public SimpleInputItem(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public SimpleInputItem(Context context, AttributeSet attrs){
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    public EditText getmEditText(){
        return mEditText;
    }

    void init(AttributeSet attrs) {
        View view = inflate(mContext, R.layout.widget_simple_input_item, this);
        ButterKnife.bind(this, view);

        // Each index below is a position in the SimpleInputItem styleable, and each read has its
        // own default for when the attribute is absent.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.SimpleInputItem);
        if (null != typedArray) {

            //设置editText大样式
            boolean singleStyle = typedArray.getBoolean(3, false);
            if(singleStyle){
                mEditText.setTextColor(getResources().getColor(R.color.theme_text_gray));
                mEditText.setTextSize(16);
            }

            // When editing is off, the read-only text replaces the field, and the field also
            // refuses focus, long press and typing through TYPE_NULL input.
            boolean canedit = typedArray.getBoolean(1, true);
            if (!canedit) {
                mTextView.setVisibility(VISIBLE);
                mEditText.setVisibility(GONE);
            }
            //设置FIELD是否能编辑          
            mEditText.setFocusable(canedit);
            mEditText.setFocusableInTouchMode(canedit);
            mEditText.setLongClickable(canedit);
            mEditText.setInputType(canedit?InputType.TYPE_CLASS_TEXT:InputType.TYPE_NULL);
            //Hint
            String hintText = typedArray.getString(2);
            // The hint goes to both views, so in read-only mode it appears as the text until
            // setText overwrites it.
            if (!TextUtils.isEmpty(hintText)) {
                mTextView.setText(hintText);
                mEditText.setHint(hintText);
            }
            //Text
            String filedText = typedArray.getString(5);
            if (!TextUtils.isEmpty(filedText)) {
                mEditText.setText(filedText);
            }
            //设置右侧Icon
            int iconResId = typedArray.getResourceId(6, -1);
            if (iconResId != -1) {
                mImageButton.setImageResource(iconResId);
            }

            String labelText = typedArray.getString(7);
            if (!TextUtils.isEmpty(labelText)) {
                mLable.setText(labelText);
            }

            Boolean lineVisible = typedArray.getBoolean(0, true);
            mLine.setVisibility(lineVisible ? VISIBLE : INVISIBLE);


            typedArray.recycle();
        }

    }

    public void setBottomLine(boolean visible) {
        mLine.setVisibility(visible ? VISIBLE : INVISIBLE);

    }


    public void setLabel(String text) {
        mLable.setText(text);
    }

    /**
     * The given input type is applied after setText(String), so it replaces the number type.
     */
    public void setText(String text, int inputType) {
        setText(text);
        mEditText.setInputType(inputType);
    }

    public void setText(String text) {
        // text must not be null, because its length is read. Example: "42" sets number input,
        // places the cursor at 2 after the last digit, and writes "42" to the read-only view as
        // well.
        mEditText.setText(text);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setSelection(text.length());
        mTextView.setText(text);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setIconRight(int resId) {
        mImageButton.setImageResource(resId);
    }

    /**
     * Passing true shows the field again and hides the read-only text.
     */
    public void setCanEditable(boolean canEdit) {
        // Only focus and visibility change here; the input type and the long-click setting stay as
        // init or an earlier setter left them.
        mEditText.setFocusableInTouchMode(canEdit);
        mEditText.setFocusable(canEdit);

        if (!canEdit) {
            mTextView.setVisibility(VISIBLE);
            mEditText.setVisibility(GONE);
        } else {
            mTextView.setVisibility(GONE);
            mEditText.setVisibility(VISIBLE);
        }
    }

    public void setInputTypeNumber() {
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setIconClick(OnClickListener listener) {
        mImageButton.setOnClickListener(listener);
        mImageButton.setClickable(true);
    }

    public void setItemClick(OnClickListener listener) {
        mClItem.setOnClickListener(listener);
        mClItem.setClickable(true);
    }
    /**
     * Watchers accumulate on the field, and each one stays attached; a watcher also fires for text
     * set through setText.
     */
    public void setOnChangeListener(TextWatcher listener) {
        mEditText.addTextChangedListener(listener);
    }

}
