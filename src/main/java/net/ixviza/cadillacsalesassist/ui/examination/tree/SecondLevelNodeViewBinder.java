/*
 * Binds a KsQuestionBank row at any depth: its name, an arrow that marks expansion, and blank
 * padding that grows with the bank's level. Rows are reused, so bindView resets both the
 * background and the arrow visibility on every call. Rows with children get back the background
 * captured at construction. Expanding a node posts a TreeEvent on the default EventBus before the
 * arrow animation starts, so subscribers learn which node opened; collapsing posts nothing.
 */
package net.ixviza.cadillacsalesassist.ui.examination.tree;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.event.TreeEvent;
import net.ixviza.cadillacsalesassist.data.bean.KsQuestionBank;

import org.greenrobot.eventbus.EventBus;

/**
 * 这里可以定义真正的树形控件层级
 *
 */
public class SecondLevelNodeViewBinder extends CheckableNodeViewBinder {

    TextView textView;

    ImageView imageView;

    View itemView;

    TextView tvIndent;

    /**
     * The background the inflated layout had before any binding, kept so that a reused row last
     * shown as a leaf can get it back.
     */
    private final Drawable defaultBackground;

    public SecondLevelNodeViewBinder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        defaultBackground = itemView.getBackground();
        textView = itemView.findViewById(R.id.tv_item_question_bank_choice);

        tvIndent = itemView.findViewById(R.id.tv_item_question_bank_choice_indent);
        imageView = itemView.findViewById(R.id.iv_item_expand);
    }

    @Override
    public void bindView(TreeNode treeNode) {
        final KsQuestionBank bank = (KsQuestionBank)treeNode.getValue();
        textView.setText(bank.getName());
        imageView.setRotation(treeNode.isExpanded() ? 90 : 0);
        // Builds 4 spaces per level plus a newline; for level 2 the pattern is "%8s\n" applied to
        // an empty string, which gives eight spaces.
        String space = String.format("%" +(4 * bank.getLevel()) +"s\n","");
        tvIndent.setText(space);
        // Leaf rows get the theme background and no arrow. Rows with children get the layout's
        // own background and a visible arrow.
        if(!treeNode.hasChild()){
            itemView.setBackgroundResource(R.color.theme_background);
            imageView.setVisibility(View.GONE);
        } else {
            itemView.setBackground(defaultBackground);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean isExpand) {
        // 设置展开和折叠的旋转动画
        if (isExpand) {
            EventBus.getDefault().post(new TreeEvent(treeNode));
            imageView.animate().rotation(90).setDuration(200).start();
        } else {
            imageView.animate().rotation(0).setDuration(200).start();
        }
    }

    @Override
    public int getCheckableViewId() {
        return R.id.cb_item_question_bank_choice;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_question_bank_choice_1;
    }
}
