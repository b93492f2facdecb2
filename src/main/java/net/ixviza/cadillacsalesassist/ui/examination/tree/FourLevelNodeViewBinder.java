/*
 * Binds a checkable tree row that shows only the node value's toString text, with no arrow or
 * expansion handling. The tree library gets the layout and checkbox ids from the two getters.
 */
package net.ixviza.cadillacsalesassist.ui.examination.tree;

import android.view.View;
import android.widget.TextView;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

import net.ixviza.cadillacsalesassist.R;

public class FourLevelNodeViewBinder extends CheckableNodeViewBinder {

    TextView textView;


    public FourLevelNodeViewBinder(View itemView) {
        super(itemView);

        textView = itemView.findViewById(R.id.node_name_view);
    }

    @Override
    public void bindView(TreeNode treeNode) {
        textView.setText(treeNode.getValue().toString());
    }

    /**
     * Adds nothing to the inherited selection handling; it only passes the call on.
     */
    @Override
    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {
        super.onNodeSelectedChanged(treeNode, selected);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tree_item_four_level;
    }
}
