/*
 * Provides the placeholder that ContactListView gives its adapter for an empty list by inflating
 * layout_empty_show into this ConstraintLayout. Every constructor routes to the three-argument
 * one, which does the inflation and binding.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;

import net.ixviza.cadillacsalesassist.R;

public class EmptyView extends ConstraintLayout {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = inflate(context, R.layout.layout_empty_show, this);
        ButterKnife.bind(this, view);
    }

    public void initData() {

    }
}
