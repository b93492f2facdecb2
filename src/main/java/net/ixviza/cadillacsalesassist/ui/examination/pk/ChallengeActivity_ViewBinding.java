/*
 * Wires ChallengeActivity's toolbar, text views and avatar to its layout and sends
 * challenge-button clicks to onClickPick; unbind clears these references.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.ixviza.cadillacsalesassist.R;

public class ChallengeActivity_ViewBinding implements Unbinder {
  private ChallengeActivity target;

  private View btnChallengeView;

  /**
   * Binding against the activity alone uses its window's decor view as the root for every lookup.
   */
  @UiThread
  public ChallengeActivity_ViewBinding(ChallengeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeActivity_ViewBinding(final ChallengeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view is of another type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_challenge_name, "field 'tvName'", TextView.class);
    target.tvWinTotal = Utils.findRequiredViewAsType(source, R.id.tv_challenge_total, "field 'tvWinTotal'", TextView.class);
    target.tvWinRate = Utils.findRequiredViewAsType(source, R.id.tv_challenge_win_rate, "field 'tvWinRate'", TextView.class);
    target.tvWinCount = Utils.findRequiredViewAsType(source, R.id.tv_challenge_win, "field 'tvWinCount'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_challenge, "field 'civAvatar'", CircleImageView.class);
    // The challenge button is kept only to attach and later remove the click listener; the
    // activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_challenge, "method 'onClickPick'");
    btnChallengeView = view;
    // Debouncing drops a repeat click delivered before the previous one is handled, so one double
    // tap does not open target selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolBar = null;
    target.tvName = null;
    target.tvWinTotal = null;
    target.tvWinRate = null;
    target.tvWinCount = null;
    target.civAvatar = null;

    // Removing the listener drops the button's reference to the activity.
    btnChallengeView.setOnClickListener(null);
    btnChallengeView = null;
  }
}
