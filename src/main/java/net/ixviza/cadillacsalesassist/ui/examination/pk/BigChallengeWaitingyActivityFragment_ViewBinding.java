/*
 * Connects the waiting fragment's fields to views in its layout by id and routes the finish
 * button's clicks to the fragment's finish method; unbind undoes both.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.ixviza.cadillacsalesassist.R;

public class BigChallengeWaitingyActivityFragment_ViewBinding implements Unbinder {
  private BigChallengeWaitingyActivityFragment target;

  private View buttonFinishView;

  @UiThread
  public BigChallengeWaitingyActivityFragment_ViewBinding(
      final BigChallengeWaitingyActivityFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong type, so the
    // layout must contain all four views.
    target.civAvatarLeft = Utils.findRequiredViewAsType(source, R.id.civ_big_challenge_left, "field 'civAvatarLeft'", CircleImageView.class);
    target.civAvatarRight = Utils.findRequiredViewAsType(source, R.id.civ_big_challenge_right, "field 'civAvatarRight'", CircleImageView.class);
    target.tvWaiting = Utils.findRequiredViewAsType(source, R.id.tv_big_challenge_waiting, "field 'tvWaiting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_finish, "field 'mButtonFinish' and method 'finish'");
    target.mButtonFinish = Utils.castView(view, R.id.button_finish, "field 'mButtonFinish'", Button.class);
    buttonFinishView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // one double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigChallengeWaitingyActivityFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.civAvatarLeft = null;
    target.civAvatarRight = null;
    target.tvWaiting = null;
    target.mButtonFinish = null;

    // Clearing the listener releases its reference to the fragment.
    buttonFinishView.setOnClickListener(null);
    buttonFinishView = null;
  }
}
