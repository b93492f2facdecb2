// Stand-in for TreeView (me.texy.treeview): shows the nodes under a root as a RecyclerView. Only
// the children of expanded nodes are listed; rows come from the BaseNodeViewFactory by level.
// Tapping a row expands/collapses its node (a leaf too, and the binder is told); ticking a row's
// checkable view selects the node with its whole subtree.
package me.texy.treeview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class TreeView {

    private final TreeNode root;
    private final Context context;
    private final BaseNodeViewFactory factory;
    private final List<TreeNode> shown = new ArrayList<>();
    private RecyclerView recyclerView;
    private final Adapter adapter = new Adapter();

    public TreeView(@NonNull TreeNode root, @NonNull Context context, @NonNull BaseNodeViewFactory factory) {
        this.root = root;
        this.context = context;
        this.factory = factory;
    }

    public View getView() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(null);
            collectShown();
            recyclerView.setAdapter(adapter);
        }
        return recyclerView;
    }

    /** Lists the nodes again after the tree was changed. */
    public void refreshTreeView() {
        collectShown();
        adapter.notifyDataSetChanged();
    }

    /** Every selected node of the tree, parents before their children. */
    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> selected = new ArrayList<>();
        collectSelected(root, selected);
        return selected;
    }

    private void collectSelected(TreeNode node, List<TreeNode> out) {
        for (TreeNode child : node.getChildren()) {
            if (child.isSelected()) {
                out.add(child);
            }
            collectSelected(child, out);
        }
    }

    private void collectShown() {
        shown.clear();
        addShown(root);
    }

    private void addShown(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            shown.add(child);
            if (child.isExpanded()) {
                addShown(child);
            }
        }
    }

    private void toggle(TreeNode node, BaseNodeViewBinder binder) {
        // leaves toggle too: the binder may add children when told the node expands
        boolean expand = !node.isExpanded();
        node.setExpanded(expand);
        binder.onNodeToggled(node, expand);
        // This stub relists and rebinds every row on each toggle, while TreeView inserts or
        // removes only the rows of the node's descendants.
        collectShown();
        adapter.notifyDataSetChanged();
    }

    private void select(TreeNode node, boolean selected, CheckableNodeViewBinder binder) {
        selectSubtree(node, selected);
        // Ticking the last unticked child leaves the parent unselected here, while TreeView then
        // selects the parent and so on upward. Unticking clears every ancestor here, the hidden
        // root included, which getSelectedNodes never lists.
        if (!selected) {
            for (TreeNode p = node.getParent(); p != null; p = p.getParent()) {
                p.setSelected(false);
            }
        }
        binder.onNodeSelectedChanged(node, selected);
        adapter.notifyDataSetChanged();
    }

    private void selectSubtree(TreeNode node, boolean selected) {
        node.setSelected(selected);
        for (TreeNode child : node.getChildren()) {
            selectSubtree(child, selected);
        }
    }

    private class Adapter extends RecyclerView.Adapter<BaseNodeViewBinder> {

        @Override
        public int getItemViewType(int position) {
            return shown.get(position).getLevel();
        }

        @NonNull
        @Override
        public BaseNodeViewBinder onCreateViewHolder(@NonNull ViewGroup parent, int level) {
            int layoutId = factory.getNodeViewBinder(new View(context), level).getLayoutId();
            View row = LayoutInflater.from(context).inflate(layoutId, parent, false);
            final BaseNodeViewBinder binder = factory.getNodeViewBinder(row, level);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = binder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        toggle(shown.get(position), binder);
                    }
                }
            });
            if (binder instanceof CheckableNodeViewBinder) {
                final CheckableNodeViewBinder checkable = (CheckableNodeViewBinder) binder;
                final View box = row.findViewById(checkable.getCheckableViewId());
                if (box instanceof Checkable) {
                    box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = binder.getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) {
                                select(shown.get(position), ((Checkable) box).isChecked(), checkable);
                            }
                        }
                    });
                }
            }
            return binder;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseNodeViewBinder binder, int position) {
            TreeNode node = shown.get(position);
            if (binder instanceof CheckableNodeViewBinder) {
                View box = binder.itemView.findViewById(((CheckableNodeViewBinder) binder).getCheckableViewId());
                if (box instanceof Checkable) {
                    ((Checkable) box).setChecked(node.isSelected());
                }
            }
            binder.bindView(node);
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }
}
