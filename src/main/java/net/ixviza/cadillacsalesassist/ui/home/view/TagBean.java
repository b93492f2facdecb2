/*
 * Holds a tag's id and display name, set once in the constructor with no setters; TagAdapter shows
 * the name.
 */
package net.ixviza.cadillacsalesassist.ui.home.view;

/**
 * 搜索页的一个标签
 */
public class TagBean {
    private String tag_id;
    private String tag_name;

    public TagBean(String tag_id, String tag_name) {
        this.tag_id = tag_id;
        this.tag_name = tag_name;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }
}
