/*
 * Binds the memo-adding screen's views to fields on a MemoAddActivity and routes three taps to its
 * single onClick handler. The constructor finds the toolbar, two text inputs and two image views
 * by id, and fails if one is missing or has the wrong type. It then attaches debounced listeners
 * to both images and to the add button, passing the clicked View so onClick can tell them apart by
 * id. unbind undoes this exactly once; a second call throws.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

/**
 * Holds the bound activity; it becomes null after unbind, which is how a repeated unbind is
 * detected.
 */
public class MemoAddActivity_ViewBinding implements Unbinder {
    private MemoAddActivity target;

    /**
     * Kept only so unbind can detach listeners; btn_add_memo has no field on the activity, so this
     * is its only reference.
     */
    private View ivTitleView;
    private View ivContentView;
    private View btnAddMemoView;

    @UiThread
    public MemoAddActivity_ViewBinding(MemoAddActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemoAddActivity_ViewBinding(final MemoAddActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_add_memo_title, "field 'etTitle'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_add_memo_content, "field 'etContent'", EditText.class);
        // This view is both a field and a click source, so it is found once, cast separately and
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_add_memo_title, "field 'ivTitle' and method 'onClick'");
        target.ivTitle = Utils.castView(view, R.id.iv_add_memo_title, "field 'ivTitle'", ImageView.class);
        ivTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_memo_content, "field 'ivContent' and method 'onClick'");
        target.ivContent = Utils.castView(view, R.id.iv_add_memo_content, "field 'ivContent'", ImageView.class);
        ivContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_memo, "method 'onClick'");
        btnAddMemoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MemoAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etTitle = null;
        target.etContent = null;
        target.ivTitle = null;
        target.ivContent = null;

        // Listeners are removed before the references are dropped, so the views stop calling back
        // into the activity.
        ivTitleView.setOnClickListener(null);
        ivTitleView = null;
        ivContentView.setOnClickListener(null);
        ivContentView = null;
        btnAddMemoView.setOnClickListener(null);
        btnAddMemoView = null;
    }
}
