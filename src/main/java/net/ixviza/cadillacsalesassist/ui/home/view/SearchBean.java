/*
 * Immutable pair of a search entry's display text and its category name, both fixed at
 * construction.
 */
package net.ixviza.cadillacsalesassist.ui.home.view;

/**
 * 搜索结果的一条：显示的文字和所属的分类
 */
public class SearchBean {
    private String content;
    private String type;

    public SearchBean(String content, String type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
