/*
 * Builds a horizontally scrolling row of text options inside one LinearLayout, since a
 * HorizontalScrollView takes a single child. mItems mirrors the container's children in order, and
 * mCurIndex points into it, with -1 for no selection. All styling of selected and unselected
 * options happens in select, which addDataList, clicks and setCurSelect all go through.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;

/**
 * 一行可单选的文字选项。点选时回调序号；setCurSelect 只改变显示，不回调。
 */
public class SimpleSelectBoxHorizontal extends HorizontalScrollView {

    private final LinearLayout mContainer;
    private final List<TextView> mItems = new ArrayList<>();
    /**
     * Default option padding in pixels, in the order left, top, right, bottom.
     */
    private int[] mPadding = {40, 20, 40, 20};
    /**
     * -1 means nothing is selected.
     */
    private int mCurIndex = -1;
    private MyListener mListener;

    public SimpleSelectBoxHorizontal(Context context) {
        this(context, null);
    }

    public SimpleSelectBoxHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 每个选项的内边距 {左, 上, 右, 下}（像素）
     */
    public void setPadding(int[] padding) {
        // The array needs at least four entries; it is kept by reference and is also used for
        // options added later.
        mPadding = padding;
        for (TextView item : mItems) {
            item.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }

    /**
     * 用新的选项替换原有的；原来选中的文字仍在新选项中时保持选中
     */
    public void addDataList(String[] dataList) {
        // Reads the selected text before the old views are removed, so that it can be restored.
        String selected = mCurIndex >= 0 ? mItems.get(mCurIndex).getText().toString() : null;
        mContainer.removeAllViews();
        mItems.clear();
        mCurIndex = -1;
        // 4 dp converted to pixels, e.g. 12 px at density 3.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < dataList.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(dataList[i]);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setSingleLine(true);
            item.setPadding(mPadding[0], mPadding[1], mPadding[2], mPadding[3]);
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restyles first, then notifies the listener with the tapped option's index.
                    select(index);
                    if (mListener != null) {
                        mListener.onSelectChangeListener(index);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            mContainer.addView(item, params);
            mItems.add(item);
        }
        // Example: with B selected among A, B, C, the new list B, D reselects B at index 0; a text
        // missing from the new list leaves nothing selected.
        if (selected != null) {
            setCurSelect(selected);
        } else {
            // New options have no background yet, so select(-1) also gives them the unselected
            // style.
            select(-1);
        }
    }

    public void setOnSelectChangeListener(MyListener listener) {
        mListener = listener;
    }

    /**
     * 选中文字为 text 的选项（没有时都不选中）
     */
    public void setCurSelect(String text) {
        int index = -1;
        for (int i = 0; i < mItems.size(); i++) {
            // With duplicate texts, the first match wins.
            if (mItems.get(i).getText().toString().equals(text)) {
                index = i;
                break;
            }
        }
        select(index);
    }

    private void select(int index) {
        mCurIndex = index;
        int red = ContextCompat.getColor(getContext(), R.color.theme_red);
        int gray = ContextCompat.getColor(getContext(), R.color.theme_text_gray);
        for (int i = 0; i < mItems.size(); i++) {
            TextView item = mItems.get(i);
            // Builds a fresh drawable per option on each call, with corner radius 8 px; unselected
            // options get a 2 px gray border.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(8);
            if (i == index) {
                bg.setColor(red);
                item.setTextColor(Color.WHITE);
            } else {
                bg.setColor(Color.WHITE);
                bg.setStroke(2, gray);
                item.setTextColor(gray);
            }
            item.setBackground(bg);
            // Sets the selected state too, so that state-based resources on the option can react.
            item.setSelected(i == index);
        }
    }

    public interface MyListener {
        void onSelectChangeListener(int index);
    }
}
