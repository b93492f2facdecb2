/*
 * Binds the activity's twelve view fields to views found by id under a root view, and clears them
 * again on unbind. Each lookup is required and checked against the expected class. A missing or
 * wrongly typed view therefore fails at bind time, with the field name in the message. An instance
 * can be unbound only once.
 */
package net.ixviza.cadillacsalesassist.ui.productsales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class CompetionLongImgActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the same activity's fields; set to null by unbinding.
   */
  private CompetionLongImgActivity target;

  @UiThread
  public CompetionLongImgActivity_ViewBinding(CompetionLongImgActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompetionLongImgActivity_ViewBinding(CompetionLongImgActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.rlFoot = Utils.findRequiredViewAsType(source, R.id.rl_competion_foot, "field 'rlFoot'", RelativeLayout.class);
    target.ivTest = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'ivTest'", ImageView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_competion_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_competion_price2, "field 'tvPrice2'", TextView.class);
    target.tvFoot1 = Utils.findRequiredViewAsType(source, R.id.tv_compotion_long_img_foot_1, "field 'tvFoot1'", TextView.class);
    target.tvFoot2 = Utils.findRequiredViewAsType(source, R.id.tv_compotion_long_img_foot_2, "field 'tvFoot2'", TextView.class);
    target.tvFoot3 = Utils.findRequiredViewAsType(source, R.id.tv_compotion_long_img_foot_3, "field 'tvFoot3'", TextView.class);
    target.tvFoot4 = Utils.findRequiredViewAsType(source, R.id.tv_compotion_long_img_foot_4, "field 'tvFoot4'", TextView.class);
    target.tvFoot5 = Utils.findRequiredViewAsType(source, R.id.tv_compotion_long_img_foot_5, "field 'tvFoot5'", TextView.class);
    target.tvFoot6 = Utils.findRequiredViewAsType(source, R.id.tv_compotion_long_img_foot_6, "field 'tvFoot6'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_competion_long_img, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetionLongImgActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rlFoot = null;
    target.ivTest = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvFoot1 = null;
    target.tvFoot2 = null;
    target.tvFoot3 = null;
    target.tvFoot4 = null;
    target.tvFoot5 = null;
    target.tvFoot6 = null;
    target.llContent = null;
  }
}
