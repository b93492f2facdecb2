/*
 * Binds the tl_kaidi tab bar into CircleOfCadillacFragment from the given root view and clears it
 * on unbind. Unbinding twice throws IllegalStateException.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;

import net.ixviza.cadillacsalesassist.R;

public class CircleOfCadillacFragment_ViewBinding implements Unbinder {
  private CircleOfCadillacFragment target;

  @UiThread
  public CircleOfCadillacFragment_ViewBinding(CircleOfCadillacFragment target, View source) {
    this.target = target;

    // Throws if tl_kaidi is missing or is not a SegmentTabLayout.
    target.tlKaidi = Utils.findRequiredViewAsType(source, R.id.tl_kaidi, "field 'tlKaidi'", SegmentTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleOfCadillacFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlKaidi = null;
  }
}
