/*
 * Immutable event carrying one customer id string, set once in the constructor.
 */
package net.ixviza.cadillacsalesassist.common.event;

/**
 * 选中的客户（id）
 */
public class CustomerEvent {
    private String id;

    public CustomerEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
