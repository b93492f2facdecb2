/*
 * Wraps a search result bean together with the row type that picks its layout in a multi-type
 * list.
 */
package net.ixviza.cadillacsalesassist.ui.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.ixviza.cadillacsalesassist.data.bean.BaseBean;

public class SearchItem implements MultiItemEntity {
    /**
     * Type codes. SearchMultipleItemAdapter registers each one to its own row layout.
     */
    public static final int CUSTOMER = 1;
    public static final int CAR_TYPE = 2;
    public static final int INFORMATION = 3;
    public static final int QUESTION_ANSWER = 4;

    private int itemType;
    private BaseBean bean;

    public SearchItem(int itemType, BaseBean bean) {
        this.itemType = itemType;
        this.bean = bean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public BaseBean getBean() {
        return bean;
    }
}
