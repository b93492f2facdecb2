/*
 * Binds a checkable tree row that shows only the node value's toString text; it has no arrow, and
 * selection changes go straight to the inherited handler. The layout and checkbox ids come from
 * the two getters.
 */
package net.ixviza.cadillacsalesassist.ui.examination.tree;

import android.view.View;
import android.widget.TextView;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

import net.ixviza.cadillacsalesassist.R;

public class ZeroNodeViewBinder extends CheckableNodeViewBinder {

    TextView textView;


    public ZeroNodeViewBinder(View itemView) {
        super(itemView);

        textView = (TextView) itemView.findViewById(R.id.node_name_view);
    }

    @Override
    public void bindView(TreeNode treeNode) {
        // A null node value throws here, because toString is called on it.
        textView.setText(treeNode.getValue().toString());
    }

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
        return R.layout.tree_item_zero_level;
    }
}
