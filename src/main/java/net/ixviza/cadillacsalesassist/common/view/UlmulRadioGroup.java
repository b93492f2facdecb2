/*
 * Extends RadioGroup's single choice to RadioButtons nested inside child layouts. RadioGroup
 * itself handles direct RadioButton children. For any other child, attachNested walks its subtree
 * when it is added and puts one shared listener on each nested button. That listener unchecks the
 * previously checked nested button and reports the new id through the group's listener, and
 * getCheckedRadioButtonId and clearCheck cover both kinds of button.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 可以多行排列的 RadioGroup：放在子布局（如每行一个 LinearLayout）里的 RadioButton 也互斥单选
 */
public class UlmulRadioGroup extends RadioGroup {

    /**
     * Id of the checked nested button, or NO_ID; direct children are tracked by RadioGroup.
     */
    private int mNestedCheckedId = View.NO_ID;
    /**
     * True while the previous button is being unchecked, so that callbacks caused by that change
     * are ignored.
     */
    private boolean mUpdating;
    private RadioGroup.OnCheckedChangeListener mGroupListener;

    private final CompoundButton.OnCheckedChangeListener mNestedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mUpdating || !isChecked) {
                return;
            }
            mUpdating = true;
            if (mNestedCheckedId != View.NO_ID && mNestedCheckedId != buttonView.getId()) {
                View previous = findViewById(mNestedCheckedId);
                if (previous instanceof RadioButton) {
                    ((RadioButton) previous).setChecked(false);
                }
            }
            mUpdating = false;
            // The new id is recorded only after the old button is unchecked, since the
            // findViewById call above needs the previous id.
            mNestedCheckedId = buttonView.getId();
            if (mGroupListener != null) {
                mGroupListener.onCheckedChanged(UlmulRadioGroup.this, mNestedCheckedId);
            }
        }
    };

    public UlmulRadioGroup(Context context) {
        super(context);
    }

    public UlmulRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only buttons already in the subtree when it is added are attached; buttons put into a
        // nested layout later are not tracked.
        if (!(child instanceof RadioButton)) {
            attachNested(child);
        }
    }

    private void attachNested(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // Buttons need an id so that findViewById can locate them when another button is
                // checked.
                button.setId(View.generateViewId());
            }
            if (button.isChecked()) {
                mNestedCheckedId = button.getId();
            }
            // Replaces any checked-change listener the button already had.
            button.setOnCheckedChangeListener(mNestedListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachNested(group.getChildAt(i));
            }
        }
    }

    @Override
    public int getCheckedRadioButtonId() {
        int id = super.getCheckedRadioButtonId();
        // A checked direct child takes precedence over the nested selection.
        return id != View.NO_ID ? id : mNestedCheckedId;
    }

    @Override
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        // Kept so that nested changes are reported to the same listener.
        mGroupListener = listener;
    }

    @Override
    public void clearCheck() {
        super.clearCheck();
        if (mNestedCheckedId != View.NO_ID) {
            // Unchecks the nested button as well, which RadioGroup's own clearCheck does not
            // reach.
            View nested = findViewById(mNestedCheckedId);
            mNestedCheckedId = View.NO_ID;
            if (nested instanceof RadioButton) {
                ((RadioButton) nested).setChecked(false);
            }
        }
    }
}
