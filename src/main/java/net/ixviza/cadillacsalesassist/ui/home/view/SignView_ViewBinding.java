/*
 * Binds a SignView's calendar, date text, sign button and two tip text views by id, and routes
 * sign-button clicks to SignView.sign(). unbind() reverses both and works only once, since a
 * second call finds the target already null and throws.
 */
package net.ixviza.cadillacsalesassist.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;

import net.ixviza.cadillacsalesassist.R;

public class SignView_ViewBinding implements Unbinder {
  private SignView target;

  /**
   * Kept so unbind() can detach the click listener after the target's button field has been
   * cleared.
   */
  private View viewButtonSign;

  @UiThread
  public SignView_ViewBinding(SignView target) {
    // SignView is itself the view hierarchy being searched, so it serves as both target and
    // source.
    this(target, target);
  }

  @UiThread
  public SignView_ViewBinding(final SignView target, View source) {
    this.target = target;

    View view;
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'mTextViewDate'", TextView.class);
    // Looked up once as a plain View, so the same instance is cast into the field, given the
    // listener and stored for unbind().
    view = Utils.findRequiredView(source, R.id.button_sign, "field 'mButtonSign' and method 'sign'");
    target.mButtonSign = Utils.castView(view, R.id.button_sign, "field 'mButtonSign'", Button.class);
    viewButtonSign = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not run sign()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sign();
      }
    });
    target.mTextViewTipsStart = Utils.findRequiredViewAsType(source, R.id.textView_tips_start, "field 'mTextViewTipsStart'", TextView.class);
    target.mTextViewTipsContent = Utils.findRequiredViewAsType(source, R.id.textView_tips_content, "field 'mTextViewTipsContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind() call hits the already-cleared check above.
    this.target = null;

    target.mCalendarView = null;
    target.mTextViewDate = null;
    target.mButtonSign = null;
    target.mTextViewTipsStart = null;
    target.mTextViewTipsContent = null;

    viewButtonSign.setOnClickListener(null);
    viewButtonSign = null;
  }
}
