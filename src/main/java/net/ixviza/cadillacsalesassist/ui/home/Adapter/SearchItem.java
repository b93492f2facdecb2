/*
 * Groups search entries under one category name. Entries are appended in order to a list that
 * starts empty, and getItems returns that same list, so changes made through it show up wherever
 * the list is read.
 */
package net.ixviza.cadillacsalesassist.ui.home.Adapter;

import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.ui.home.view.SearchBean;

/**
 * 搜索结果的一个分类及其中的条目
 */
public class SearchItem {
    private String type;
    private List<SearchBean> items = new ArrayList<>();

    public SearchItem(String type) {
        this.type = type;
    }

    public void addItem(SearchBean bean) {
        items.add(bean);
    }

    public String getType() {
        return type;
    }

    public List<SearchBean> getItems() {
        return items;
    }
}
