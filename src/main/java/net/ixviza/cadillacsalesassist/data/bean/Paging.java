/*
 * Generic wrapper for one page; list stays null, not empty, when the response has none.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.util.List;

/**
 * 分页数据，list 为当前页的内容
 */
public class Paging<T> extends BaseBean {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
