/*
 * Connects PkTargetSelect2Activity's annotated fields and button handler to the views of its
 * layout, and undoes this on unbind. The constructor looks up each view by id and fails if one is
 * missing or has the wrong type. It also sets a debounced click listener on the submit button that
 * calls the activity's onClick.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.view.SimpleInputItem;

public class PkTargetSelect2Activity_ViewBinding implements Unbinder {
  private PkTargetSelect2Activity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View viewBtnPkTarget2;

  @UiThread
  public PkTargetSelect2Activity_ViewBinding(PkTargetSelect2Activity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkTargetSelect2Activity_ViewBinding(final PkTargetSelect2Activity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", Toolbar.class);
    target.siiTitle = Utils.findRequiredViewAsType(source, R.id.sii_created_exam_title, "field 'siiTitle'", SimpleInputItem.class);
    target.siiDescribe = Utils.findRequiredViewAsType(source, R.id.sii_created_exam_describe, "field 'siiDescribe'", SimpleInputItem.class);
    target.siiType = Utils.findRequiredViewAsType(source, R.id.sii_created_exam_topic_type, "field 'siiType'", SimpleInputItem.class);
    target.siiCount = Utils.findRequiredViewAsType(source, R.id.sii_created_exam_topic_count, "field 'siiCount'", SimpleInputItem.class);
    view = Utils.findRequiredView(source, R.id.btn_pk_target_2, "method 'onClick'");
    viewBtnPkTarget2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PkTargetSelect2Activity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.siiTitle = null;
    target.siiDescribe = null;
    target.siiType = null;
    target.siiCount = null;

    viewBtnPkTarget2.setOnClickListener(null);
    viewBtnPkTarget2 = null;
  }
}
