// Stand-in for TreeView (me.texy.treeview): a row with a checkable view (getCheckableViewId).
// Ticking it selects the node and all its children; unticking clears them and the node's
// ancestors; onNodeSelectedChanged is told.
package me.texy.treeview.base;

import android.view.View;

import me.texy.treeview.TreeNode;

public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {

    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getCheckableViewId();

    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {
    }
}
