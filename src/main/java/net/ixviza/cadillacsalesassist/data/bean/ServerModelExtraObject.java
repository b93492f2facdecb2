/*
 * Extends BaseServerModel with one public field holding an extra payload of type T.
 */
package net.ixviza.cadillacsalesassist.data.bean;

public class ServerModelExtraObject<T> extends BaseServerModel{

    public T extra;
}
