/*
 * Binds a tree row that shows the node value's toString text and an arrow whose rotation, 0 or 90
 * degrees, marks expansion. bindView sets the angle directly for reused rows, and onNodeToggled
 * animates it over 200 ms.
 */
package net.ixviza.cadillacsalesassist.ui.examination.tree;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.event.TreeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 这里可以定义真正的树形控件层级
 *
 */
public class ThirdLevelNodeViewBinder extends CheckableNodeViewBinder {

    TextView textView;

    ImageView imageView;

    public ThirdLevelNodeViewBinder(View itemView) {
        super(itemView);

        textView = itemView.findViewById(R.id.node_name_view);
        imageView = itemView.findViewById(R.id.arrow_img);
    }

    @Override
    public void bindView(TreeNode treeNode) {
        textView.setText(treeNode.getValue().toString());

        // 根据展开状态设置箭头的旋转角度
        imageView.setRotation(treeNode.isExpanded() ? 90 : 0);
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean isExpand) {
        // 设置展开和折叠的旋转动画
        if (isExpand) {
            // Only expanding posts a TreeEvent carrying the node to the default EventBus, so
            // subscribers hear about each opening but not about closings; the post happens before
            // the animation starts.
            EventBus.getDefault().post(new TreeEvent(treeNode));
            imageView.animate().rotation(90).setDuration(200).start();
        } else {
            imageView.animate().rotation(0).setDuration(200).start();
        }
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tree_item_third_level;
    }
}
