/*
 * Assigns the six view fields of InfoDeleteActivity from views found by id, and nulls them again
 * on unbind.
 */
package net.ixviza.cadillacsalesassist.ui.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.ixviza.cadillacsalesassist.R;

public class InfoDeleteActivity_ViewBinding implements Unbinder {
  private InfoDeleteActivity target;

  @UiThread
  public InfoDeleteActivity_ViewBinding(InfoDeleteActivity target) {
    // With no root given, lookups search the decor view of the activity window, which holds the
    // content set by setContentView. setContentView must therefore run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoDeleteActivity_ViewBinding(InfoDeleteActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that message. A layout that lacks any of these ids fails here rather than
    // later.
    target.toolbarAnswerDetail = Utils.findRequiredViewAsType(source, R.id.toolbar_answer_detail, "field 'toolbarAnswerDetail'", Toolbar.class);
    target.avataImg = Utils.findRequiredViewAsType(source, R.id.civ_avatar_answer_detail, "field 'avataImg'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_answer_name_detail, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_answer_address_detail, "field 'tvAddress'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_contente_detail, "field 'tvContent'", TextView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_answer_detail_pic, "field 'rvPic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDeleteActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarAnswerDetail = null;
    target.avataImg = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.rvPic = null;
  }
}
