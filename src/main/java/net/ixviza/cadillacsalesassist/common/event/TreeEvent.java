/*
 * Event object wrapping one mutable TreeNode from the treeview library, passed in at construction
 * and read through getMessage.
 */
package net.ixviza.cadillacsalesassist.common.event;

import me.texy.treeview.TreeNode;

public class TreeEvent {

    private TreeNode message;

    public TreeEvent(TreeNode message) {
        this.message = message;
    }

    public TreeNode getMessage() {
        return message;
    }

    public void setMessage(TreeNode message) {
        this.message = message;
    }
}
