/*
 * Chooses the binder for a tree node from its depth and from which activity hosts the tree.
 */
package net.ixviza.cadillacsalesassist.ui.examination.tree;

import android.view.View;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;

import net.ixviza.cadillacsalesassist.ui.examination.organizetest.PersonnelTreeActivity;

/**
 * 树形控件各层的节点视图。
 * 组织架构树（PersonnelTreeActivity，节点值为名称）：0层 Zero，1、2层 Third（展开时发 TreeEvent），3层人员 Four；
 * 题库目录树（节点值为 KsQuestionBank）：顶层（level 0）一种样式，下级各层按层级缩进。
 */
public class MyNodeViewFactory extends BaseNodeViewFactory {

    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
        // The host is detected through the view's context, so the same factory serves both trees.
        if (view.getContext() instanceof PersonnelTreeActivity) {
            switch (level) {
                case 0:
                    return new ZeroNodeViewBinder(view);
                case 3:
                    return new FourLevelNodeViewBinder(view);
                // Levels 1 and 2, and any level deeper than 3, share this binder.
                default:
                    return new ThirdLevelNodeViewBinder(view);
            }
        }
        if (level == 0) {
            return new FirstLevelNodeViewBinder(view);
        }
        // Outside the personnel tree, every level from 1 down uses the same binder.
        return new SecondLevelNodeViewBinder(view);
    }
}
