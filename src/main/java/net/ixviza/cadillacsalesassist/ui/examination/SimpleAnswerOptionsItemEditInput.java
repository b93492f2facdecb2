/*
 * A custom LinearLayout row for a short-answer question with a text-input area; building it with a
 * Context immediately inflates its layout into itself and binds any annotated views.
 */
package net.ixviza.cadillacsalesassist.ui.examination;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.ixviza.cadillacsalesassist.R;

/**
 * 简答题题目，带输入描述
 */

public class SimpleAnswerOptionsItemEditInput extends LinearLayout {
    private Context mContext;

    public SimpleAnswerOptionsItemEditInput(Context context) {
        super(context);
        this.mContext = context;

        init();
    }

    private void init() {
        // The layout is inflated with this view as root, so its children attach directly inside
        // this LinearLayout.
        View v = LayoutInflater.from(mContext).inflate(R.layout.widget_simple_answer_option_item_edit_input, this);
        ButterKnife.bind(this, v);
    }
}
