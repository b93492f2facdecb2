/*
 * Wires a MeFragment's views to its fields and click handlers, and undoes that wiring. The
 * constructor looks up each id in the given source view. It assigns six views to the fragment's
 * fields and puts debounced click listeners on twelve views, each forwarding to one navigation
 * method on the fragment. It keeps those twelve views so unbind can detach their listeners. The
 * binding holds the target until unbind, which may run only once; a second call throws.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.ixviza.cadillacsalesassist.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so null here means the bindings have already been released.
   */
  private MeFragment target;

  /**
   * Each view field like this one is kept only so unbind can remove that view's click listener.
   */
  private View noAnswerView;

  private View versionRecordView;

  private View collectionView;

  private View customerView;

  private View faqView;

  private View logoutView;

  private View goodAddressView;

  private View feedbackView;

  private View settingView;

  private View pointShopView;

  private View messageView;

  private View userKpiView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.circleImageView_avatar, "field 'mImageViewAvatar'", CircleImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'mTextViewOrg'", TextView.class);
    // The no-answer layout is both a field and a click target, so it is found once and then cast,
    // and one view serves both uses.
    view = Utils.findRequiredView(source, R.id.cl_me_noanswer, "field 'layoutNoAnswer' and method 'toNoanswer'");
    target.layoutNoAnswer = Utils.castView(view, R.id.cl_me_noanswer, "field 'layoutNoAnswer'", ConstraintLayout.class);
    noAnswerView = view;
    // ButterKnife's debouncing listeners share one enabled flag that is turned back on by a post
    // to the main thread, so a second tap before that post runs is dropped, even on a different
    // bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.toNoanswer();

      }
    });
    target.mTextViewVersion = Utils.findRequiredViewAsType(source, R.id.textView_version, "field 'mTextViewVersion'", TextView.class);
    target.mImageViewBgAvatar = Utils.findRequiredViewAsType(source, R.id.imageView_bg_avatar, "field 'mImageViewBgAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_version_record, "method 'toVersionRecord'");
    versionRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.toVersionRecord();

      }
    });
    view = Utils.findRequiredView(source, R.id.textView_my_collection, "method 'toCollect'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.toCollect();

      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_customer, "method 'toCustomer'");
    customerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.toCustomer();

      }
    });
    view = Utils.findRequiredView(source, R.id.item_faq, "method 'toFAQ'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.toFAQ();

      }
    });
    view = Utils.findRequiredView(source, R.id.cl_logout, "method 'onLogoutClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.onLogoutClick();

      }
    });
    view = Utils.findRequiredView(source, R.id.cl_good_address, "method 'toGoodAddress'");
    goodAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.toGoodAddress();

      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "method 'toFeedBackActivity'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.toFeedBackActivity();

      }
    });
    view = Utils.findRequiredView(source, R.id.cl_setting, "method 'toSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.toSetting();

      }
    });
    view = Utils.findRequiredView(source, R.id.textView_point_shop, "method 'toPointShop'");
    pointShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.toPointShop();

      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_message, "method 'toMessageActivity'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.toMessageActivity();

      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_kpi, "method 'toUseKpiActivity'");
    userKpiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.toUseKpiActivity();

      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the member is nulled so the fragment's fields can still be cleared,
    // and the null check makes a repeated unbind fail loudly.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewName = null;
    target.mTextViewOrg = null;
    target.layoutNoAnswer = null;
    target.mTextViewVersion = null;
    target.mImageViewBgAvatar = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the target fragment and would otherwise keep it reachable from the views.
    noAnswerView.setOnClickListener(null);
    noAnswerView = null;
    versionRecordView.setOnClickListener(null);
    versionRecordView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    customerView.setOnClickListener(null);
    customerView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    goodAddressView.setOnClickListener(null);
    goodAddressView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    pointShopView.setOnClickListener(null);
    pointShopView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    userKpiView.setOnClickListener(null);
    userKpiView = null;
  }
}
