/*
 * One entry of an expandable, multi-type list. type selects the row layout through getItemType,
 * and level gives the nesting depth. The constructor never sets subTitle.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class testBean extends AbstractExpandableItem<testBean> implements MultiItemEntity {

    public int type = 0;
    public int level = 0;
    public String title;
    public String subTitle;

    public testBean(int type, int level, String title) {
        this.type = type;
        this.level = level;
        this.title = title;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        // The text also reports whether the item has sub-items, which helps when debugging the
        // expandable tree.
        return "testBean{" +
                "type=" + type +
                ", level=" + level +
                ", title='" + title + '\'' +
                ", hasSubItem='" + hasSubItem() + '\'' +
                '}';
    }
}
