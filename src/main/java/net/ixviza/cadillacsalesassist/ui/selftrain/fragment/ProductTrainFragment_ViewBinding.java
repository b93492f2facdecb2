/*
 * Attaches the card RecyclerView of ProductTrainFragment to the view with id rv_card_train inside
 * the given root, and detaches it on unbind.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class ProductTrainFragment_ViewBinding implements Unbinder {
  private ProductTrainFragment target;

  @UiThread
  public ProductTrainFragment_ViewBinding(ProductTrainFragment target, View source) {
    this.target = target;

    target.rvCardTrain = Utils.findRequiredViewAsType(source, R.id.rv_card_train, "field 'rvCardTrain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductTrainFragment target = this.target;
    // target is cleared before the field is, so any later unbind throws instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCardTrain = null;
  }
}
