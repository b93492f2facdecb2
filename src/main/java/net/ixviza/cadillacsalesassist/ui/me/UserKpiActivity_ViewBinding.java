/*
 * Connects UserKpiActivity's annotated fields to views in its layout and routes the time-rule
 * button's clicks to gotoTimeRule. The constructor looks up each view by id under the given root
 * and fails if one is missing or has the wrong type. unbind clears those fields and the click
 * listener, and may be called only once.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import net.ixviza.cadillacsalesassist.R;

public class UserKpiActivity_ViewBinding implements Unbinder {
  private UserKpiActivity target;

  private View btnTimeRule;

  @UiThread
  public UserKpiActivity_ViewBinding(UserKpiActivity target) {
    // With no root given, the activity's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserKpiActivity_ViewBinding(final UserKpiActivity target, View source) {
    this.target = target;

    View view;
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_kpi, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTextViewLogin'", TextView.class);
    target.mTextViewOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'mTextViewOnline'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioMonth = Utils.findRequiredViewAsType(source, R.id.radio_month, "field 'mRadioMonth'", RadioButton.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time_data, "field 'mTextViewTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_time_rule, "method 'gotoTimeRule'");
    btnTimeRule = view;
    // The debouncing listener filters rapid repeat clicks before calling gotoTimeRule.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoTimeRule();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserKpiActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarChart = null;
    target.mTextViewTitle = null;
    target.mTextViewLogin = null;
    target.mTextViewOnline = null;
    target.toolbar = null;
    target.mRadioGroup = null;
    target.mRadioMonth = null;
    target.mTextViewTime = null;

    // Removing the listener drops the inner class's reference to the activity.
    btnTimeRule.setOnClickListener(null);
    btnTimeRule = null;
  }
}
