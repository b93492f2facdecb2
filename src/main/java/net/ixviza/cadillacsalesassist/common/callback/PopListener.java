/*
 * Callback pair where subclasses must implement OnEnter, while OnCancel is optional and does
 * nothing by default.
 */
package net.ixviza.cadillacsalesassist.common.callback;

public abstract  class PopListener {

    public abstract void OnEnter();

    public void OnCancel() {

    }
}
