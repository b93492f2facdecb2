/*
 * Carries an int position alongside the Glide target; the no-argument constructor leaves it 0.
 */
package net.ixviza.cadillacsalesassist.ui.me.view;

import com.bumptech.glide.request.target.SimpleTarget;

public abstract class CustomerTarget<Z> extends SimpleTarget<Z>{
    public int position;
    public CustomerTarget(int position) {
        this.position = position;
    }

    public CustomerTarget() {
    }
}
