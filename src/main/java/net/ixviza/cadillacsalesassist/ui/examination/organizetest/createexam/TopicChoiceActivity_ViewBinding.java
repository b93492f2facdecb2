/*
 * Binds TopicChoiceActivity's annotated fields and handlers to the views of its inflated layout.
 * The one-argument constructor searches the window's decor view, so it must run after
 * setContentView. Each required lookup throws if the id is absent or has the wrong type. unbind
 * nulls the fields and detaches both listeners.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixviza.cadillacsalesassist.R;

public class TopicChoiceActivity_ViewBinding implements Unbinder {
  private TopicChoiceActivity target;

  /**
   * Kept apart from target.cbAll so unbind can still detach the listener after clearing the
   * target's fields.
   */
  private View cbAllView;

  private View okButtonView;

  @UiThread
  public TopicChoiceActivity_ViewBinding(TopicChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicChoiceActivity_ViewBinding(final TopicChoiceActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_topic_choice, "field 'recyclerView'", RecyclerView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_choice_nav, "field 'tvMainTitle'", TextView.class);
    target.tvMainCheckCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_choice_all, "field 'tvMainCheckCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_topic_choice_all, "field 'cbAll' and method 'onCheckedChanged'");
    target.cbAll = Utils.castView(view, R.id.cb_topic_choice_all, "field 'cbAll'", AppCompatCheckBox.class);
    cbAllView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_topic_choice_ok, "method 'onClick'");
    okButtonView = view;
    // The debouncing listener drops a rapid second click, so a double tap posts one event and
    // calls finish once.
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
    TopicChoiceActivity target = this.target;
    // A second unbind fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.tvMainTitle = null;
    target.tvMainCheckCount = null;
    target.cbAll = null;

    ((CompoundButton) cbAllView).setOnCheckedChangeListener(null);
    cbAllView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
