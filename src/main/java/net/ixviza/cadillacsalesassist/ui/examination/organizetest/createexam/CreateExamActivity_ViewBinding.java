/*
 * Binds CreateExamActivity's annotated fields to their views by id and routes four clicks: the
 * advanced-settings row goes to OnClick, and the Next, Edit and Publish buttons go to their own
 * methods. The one-argument constructor uses the window's decor view as the root, so it must run
 * after setContentView has inflated the layout. The findRequired lookups throw if an id is missing
 * or a view has the wrong type, instead of leaving a field null. Clicks pass through
 * DebouncingOnClickListener, which drops rapid repeated taps. unbind undoes all of this and may
 * run only once.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.view.SimpleInputItem;

public class CreateExamActivity_ViewBinding implements Unbinder {
  private CreateExamActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewAdvancedSettings;

  private View viewNext;

  private View viewEdit;

  private View viewPublic;

  @UiThread
  public CreateExamActivity_ViewBinding(CreateExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateExamActivity_ViewBinding(final CreateExamActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.siiTitle = Utils.findRequiredViewAsType(source, R.id.sii_created_exam_title, "field 'siiTitle'", SimpleInputItem.class);
    target.siiDescribe = Utils.findRequiredViewAsType(source, R.id.sii_created_exam_describe, "field 'siiDescribe'", SimpleInputItem.class);
    target.siiDuration = Utils.findRequiredViewAsType(source, R.id.sii_created_exam_duration, "field 'siiDuration'", SimpleInputItem.class);
    target.siiEnd = Utils.findRequiredViewAsType(source, R.id.sii_created_exam_end_time, "field 'siiEnd'", SimpleInputItem.class);
    target.siiNumber = Utils.findRequiredViewAsType(source, R.id.sii_created_exam_limited_number, "field 'siiNumber'", SimpleInputItem.class);
    // The advanced-settings view is both a field and a click target, so it is first found as a
    // plain View and then cast to SimpleInputItem.
    view = Utils.findRequiredView(source, R.id.sii_created_exam_advanced_settings, "field 'siiSettings' and method 'OnClick'");
    target.siiSettings = Utils.castView(view, R.id.sii_created_exam_advanced_settings, "field 'siiSettings'", SimpleInputItem.class);
    viewAdvancedSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.siiCount = Utils.findRequiredViewAsType(source, R.id.sii_created_exam_topic_count, "field 'siiCount'", SimpleInputItem.class);
    target.llBtnGroup = Utils.findRequiredViewAsType(source, R.id.ll_create_exam_btn_group, "field 'llBtnGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_create_exam_next, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btn_create_exam_next, "field 'btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_exam_edit, "field 'btnEdit' and method 'onClickEdit'");
    target.btnEdit = Utils.castView(view, R.id.btn_create_exam_edit, "field 'btnEdit'", Button.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_exam_public, "field 'btnPublic' and method 'onClickPublic'");
    target.btnPublic = Utils.castView(view, R.id.btn_create_exam_public, "field 'btnPublic'", Button.class);
    viewPublic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPublic();
      }
    });
    target.questionSelectDetailView = Utils.findRequiredViewAsType(source, R.id.ceqsdv_created_exam, "", CreateExamQuestionSelectDetailView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateExamActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mToolbar = null;
    target.siiTitle = null;
    target.siiDescribe = null;
    target.siiDuration = null;
    target.siiEnd = null;
    target.siiNumber = null;
    target.siiSettings = null;
    target.siiCount = null;
    target.llBtnGroup = null;
    target.btnNext = null;
    target.btnEdit = null;
    target.btnPublic = null;
    target.questionSelectDetailView = null;

    // Removing the listeners breaks the reference that each one holds to the activity.
    viewAdvancedSettings.setOnClickListener(null);
    viewAdvancedSettings = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewPublic.setOnClickListener(null);
    viewPublic = null;
  }
}
