/*
 * Tree node for the question-bank list. It extends the adapter library's expandable item so
 * children can be attached and expanded, and it reports a view type for the multi-type adapter.
 * getLevel overrides the inherited level with the server field, and getItemType maps that same
 * field to one of two views.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 题库目录节点
 * parentId：上级目录id（顶层为0）；level：层级（顶层为0）；
 * relativePath：在客户端算出的目录路径（如"A->B"），用作按题库取题的条件。
 */
public class KsQuestionBank extends AbstractExpandableItem<KsQuestionBank> implements MultiItemEntity {

    private int id;
    private int parentId;
    private String name;
    private int level;
    private String relativePath;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * 顶层目录为0，其余为1
     */
    @Override
    public int getItemType() {
        // Any non-zero level, including a negative one, uses view type 1; level 2, for example,
        // renders like level 1.
        return level == 0 ? 0 : 1;
    }
}
