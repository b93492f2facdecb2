// Stand-in for TreeView (me.texy.treeview): a node of a checkable tree, holding a value, its level
// (set by the caller; addChild does not change it), its children, and its expanded and selected
// flags.
package me.texy.treeview;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {

    private Object value;
    private int level;
    private TreeNode parent;
    private List<TreeNode> children = new ArrayList<>();
    private boolean expanded;
    private boolean selected;

    public TreeNode(Object value) {
        this.value = value;
    }

    /** A node without a value, under which the shown nodes hang; it is not shown itself. */
    public static TreeNode root() {
        return new TreeNode(null);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public TreeNode getParent() {
        return parent;
    }

    public void addChild(TreeNode treeNode) {
        if (treeNode == null) {
            return;
        }
        treeNode.parent = this;
        children.add(treeNode);
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    /** Replaces the children; the given nodes get this node as their parent. */
    public void setChildren(List<TreeNode> children) {
        this.children = new ArrayList<>();
        if (children != null) {
            for (TreeNode child : children) {
                addChild(child);
            }
        }
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
