/*
 * Generic single-method callback that hands one value of type T to its receiver.
 */
package net.ixviza.cadillacsalesassist.common.callback;

public interface MyCallBack<T extends Object> {

    void cb(T t);
}
