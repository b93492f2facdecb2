// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): base of an expandable item,
// holding its expanded flag and sub items. The fields are transient so that JSON (Gson) and
// serialized copies of subclasses carry only the subclass's own data.
package com.chad.library.adapter.base.entity;

import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    protected transient boolean mExpandable = false;
    protected transient List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public boolean hasSubItem() {
        return mSubItems != null && mSubItems.size() > 0;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }
}
