/*
 * Extends BaseServerModel with three public List<T> fields named list, content and data, plus a
 * string list of sections.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.util.List;

/**
 * Data中的数据为 {@link List}时请使用这个
 *
 */

public class ServerModelList<T> extends BaseServerModel {
    public List<T> list;
    public List<T> content;
    public List<T> data;
    /** 分组信息 */
    public List<String> sections;
}
