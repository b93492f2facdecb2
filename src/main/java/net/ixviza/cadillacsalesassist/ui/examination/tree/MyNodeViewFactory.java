package net.ixviza.cadillacsalesassist.ui.examination.tree;

import android.view.View;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;

/**
 * 题库目录树的节点视图：顶层（level 0）一种样式，下级各层按层级缩进
 */
public class MyNodeViewFactory extends BaseNodeViewFactory {

    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
        if (level == 0) {
            return new FirstLevelNodeViewBinder(view);
        }
        return new SecondLevelNodeViewBinder(view);
    }
}
