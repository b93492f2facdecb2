/*
 * Binds the annotated fields of BigChallengeActivityFragment to views found under the given root,
 * and wires the button to onClickSubmit; unbind reverses all of this. Each id is looked up as a
 * required view, so a layout missing any of them fails at bind time with a message naming the
 * field. The button uses a debouncing listener, which ignores clicks that follow too quickly after
 * another click.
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
import net.ixviza.cadillacsalesassist.common.NoScrollViewPager;

public class BigChallengeActivityFragment_ViewBinding implements Unbinder {
  private BigChallengeActivityFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View btnView;

  @UiThread
  public BigChallengeActivityFragment_ViewBinding(final BigChallengeActivityFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_big_challenge_countdown, "field 'tvCountdown'", TextView.class);
    target.civAvatarLeft = Utils.findRequiredViewAsType(source, R.id.civ_big_challenge_left, "field 'civAvatarLeft'", CircleImageView.class);
    target.tvNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_big_challenge_left, "field 'tvNameLeft'", TextView.class);
    target.tvNameLeft2 = Utils.findRequiredViewAsType(source, R.id.tv_big_challenge_left2, "field 'tvNameLeft2'", TextView.class);
    target.civAvatarRight = Utils.findRequiredViewAsType(source, R.id.civ_big_challenge_right, "field 'civAvatarRight'", CircleImageView.class);
    target.tvNameRight = Utils.findRequiredViewAsType(source, R.id.tv_big_challenge_right, "field 'tvNameRight'", TextView.class);
    target.tvNameRight2 = Utils.findRequiredViewAsType(source, R.id.tv_big_challenge_right2, "field 'tvNameRight2'", TextView.class);
    // The button is fetched as a plain View first, so one reference serves both the typed field
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.btn_big_challenge, "field 'btn' and method 'onClickSubmit'");
    target.btn = Utils.castView(view, R.id.btn_big_challenge, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSubmit();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_big_challenge, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigChallengeActivityFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the fragment holds no views after unbinding.
    target.tvCountdown = null;
    target.civAvatarLeft = null;
    target.tvNameLeft = null;
    target.tvNameLeft2 = null;
    target.civAvatarRight = null;
    target.tvNameRight = null;
    target.tvNameRight2 = null;
    target.btn = null;
    target.viewPager = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
