// Stand-in for TreeView (me.texy.treeview): makes the binder of a tree row for a node level.
// TreeView calls it first with a bare View only to read the binder's getLayoutId(), then with the
// row inflated from that layout.
package me.texy.treeview.base;

import android.view.View;

public abstract class BaseNodeViewFactory {
    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int level);
}
