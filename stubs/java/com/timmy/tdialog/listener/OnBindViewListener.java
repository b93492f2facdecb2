// Stand-in for TDialog (com.timmy.tdialog): called once the dialog's view exists, to fill it.
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
