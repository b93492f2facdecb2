/*
 * Extends BaseServerModel with a single public data field of type T.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * Data中的数据为 {@link Object}时请使用这个
 *
 */

public class ServerModelObject<T> extends BaseServerModel {
    public T data;
}
