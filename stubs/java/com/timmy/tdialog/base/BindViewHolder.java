// Stand-in for TDialog (com.timmy.tdialog): finds (and caches) the views of a shown TDialog.
package com.timmy.tdialog.base;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;

import com.timmy.tdialog.TDialog;

public class BindViewHolder {

    public final View bindView;
    private final TDialog dialog;
    private final SparseArray<View> views = new SparseArray<>();

    public BindViewHolder(View view, TDialog dialog) {
        this.bindView = view;
        this.dialog = dialog;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = bindView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
