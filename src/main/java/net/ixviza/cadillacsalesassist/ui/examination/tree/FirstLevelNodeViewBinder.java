/*
 * Binds a tree row whose node value is a KsQuestionBank. The row shows the bank's name and an
 * arrow whose rotation marks expansion. bindView sets the angle at once, so a reused row matches
 * its node's state. onNodeToggled animates between the same two angles, 0 and 90 degrees, over 200
 * ms.
 */
package net.ixviza.cadillacsalesassist.ui.examination.tree;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.KsQuestionBank;

/**
 * 这里可以定义真正的树形控件层级
 *
 */
public class FirstLevelNodeViewBinder extends CheckableNodeViewBinder {

    TextView textView;

    ImageView imageView;

    public FirstLevelNodeViewBinder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_item_question_bank_choice);
        imageView = itemView.findViewById(R.id.iv_item_expand);
    }

    @Override
    public void bindView(TreeNode treeNode) {
        // Precondition: the node value must be a KsQuestionBank, or this cast throws
        // ClassCastException.
        final KsQuestionBank bank = (KsQuestionBank)treeNode.getValue();
        textView.setText(bank.getName());

        // 根据展开状态设置箭头的旋转角度
        imageView.setRotation(treeNode.isExpanded() ? 90 : 0);
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean isExpand) {
        // 设置展开和折叠的旋转动画
        if (isExpand) {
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
        return R.layout.item_question_bank_choice_0;
    }
}
