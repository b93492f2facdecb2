/*
 * Builds the account page from the signed-in account: name, organisation, avatar, a blurred copy
 * of the avatar as background, and the app version. The unanswered-questions entry is shown only
 * for two positions, and each entry tap opens its own screen. onCreateView binds the views, then
 * initView reads the account and remembers its avatar URL. onResume compares that URL with the
 * current account's avatar and reloads both images when it differs. Logout asks for confirmation
 * through the host BaseActivity before clearing the account and finishing the host.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import de.hdodenhof.circleimageview.CircleImageView;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.BaseFragment;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.bean.PositionEnum;
import net.ixviza.cadillacsalesassist.common.callback.PopListener;
import net.ixviza.cadillacsalesassist.common.utils.AccountManager;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.mycustomer.MyCustomerOfLevelActivity;
import net.ixviza.cadillacsalesassist.ui.system.MessageActivity;

public class MeFragment extends BaseFragment {

    @BindView(R.id.circleImageView_avatar)
    CircleImageView mImageViewAvatar;
    @BindView(R.id.textView_name)
    TextView mTextViewName;
    @BindView(R.id.textView_version)
    TextView mTextViewVersion;
    @BindView(R.id.cl_me_noanswer)
    ConstraintLayout layoutNoAnswer;
    @BindView(R.id.tv_org)
    TextView mTextViewOrg;
    @BindView(R.id.imageView_bg_avatar)
    ImageView mImageViewBgAvatar;

    /**
     * Set in onCreateView and released in onDestroyView, so the bindings last only as long as the
     * fragment's view.
     */
    private Unbinder unbinder;
    /**
     * The avatar URL that was last loaded. It is null until initView runs, then never null,
     * because a missing avatar becomes an empty string.
     */
    private String avatar;

    @OnClick(R.id.tv_version_record)
    public void toVersionRecord(){
        ActivityUtils.startActivity(new Intent(getActivity(), VersionsActivity.class));
    }

    @OnClick(R.id.iamgeView_goto_collect)
    public void toCollect(){
        ActivityUtils.startActivity(new Intent(getActivity(), MyCollectActivity.class));
    }

    @OnClick(R.id.imageView_goto_noanswer)
    public void toNoanswer(){
        ActivityUtils.startActivity(new Intent(getActivity(), NoAnswerActivity.class));
    }

    @OnClick(R.id.imageView_goto_customer)
    public void toCustomer(){
        ActivityUtils.startActivity(new Intent(getActivity(), MyCustomerOfLevelActivity.class));
    }

    @OnClick(R.id.iamgeView_goto_FAQ)
    public void toFAQ(){
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // Opens the FAQ page in the in-app WebView, with a contact-customer-service title.
        intent.putExtra("url", Api.BASH_IP+"/carApp/#/faq");
        intent.putExtra("title", "联系客服");
        ActivityUtils.startActivity(intent);
    }

    @OnClick(R.id.button_logout)
    public void onLogoutClick() {
        ((BaseActivity)getActivity()).showTipsDialog("确定退出登录？", new PopListener() {
            @Override
            public void OnEnter() {
                logout();
            }
        });
    }

    public void logout() {
        // Clears the account through the AccountManager singleton first, then finishes the host
        // activity.
        AccountManager.getInstance().logout();
        getActivity().finish();
    }

    @OnClick(R.id.imageView_goto_good_address)
    public void toGoodAddress() {
        startActivity(new Intent(getActivity(), AddressListActivity.class));
    }

    @OnClick(R.id.iamgeView_goto_feedback)
    public void toFeedBackActivity() {
        ActivityUtils.startActivity(FeedbackActivity.class);
    }

    @OnClick(R.id.iamgeView_goto_setting)
    public void toSetting() {
        ActivityUtils.startActivity(SettingActivity.class);
    }

    @OnClick(R.id.iamgeView_goto_pointshop)
    public void toPointShop() {
        ActivityUtils.startActivity(PointShopActivity.class);
    }

    @OnClick(R.id.iamgeView_goto_messages)
    public void toMessageActivity() {
        startActivity(new Intent(getActivity(), MessageActivity.class));
    }

    @OnClick(R.id.imageView_goto_user_kpi)
    public void toUseKpiActivity() {
        startActivity(new Intent(getActivity(), UserKpiActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding must happen before initView, because initView writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        Account account = ((App)getActivity().getApplication()).getAccountManager().getAccount();
        // Stored as non-null so onResume can call equals on it directly.
        avatar = TextUtils.isEmpty(account.getAvatar()) ? "" : account.getAvatar();
        mTextViewName.setText(account.getName());
        mTextViewOrg.setText(account.getOrgShort());
        Glide.with(getActivity()).load(avatar).into(mImageViewAvatar);
        // A second load of the same URL, as a bitmap, feeds the blurred background. fastBlur
        // scales by 0.2 and then blurs at radius 25, so a 500-pixel-wide avatar is blurred at 100
        // pixels wide.
        Glide.with(getActivity()).asBitmap().load(avatar).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (mImageViewBgAvatar == null){return;}
                mImageViewBgAvatar.setImageBitmap(ImageUtils.fastBlur(resource,0.2f,25));
            }
        });
        mTextViewVersion.setText("version:"+ AppUtils.getAppVersionName());
        // The entry is visible only for accounts whose position matches pos_ganghong_expert or
        // pos_ganghong_highexpert; the else branch hides it for everyone else.
        if (account.getAccountPosition().contain(PositionEnum.pos_ganghong_expert,PositionEnum.pos_ganghong_highexpert)){
            layoutNoAnswer.setVisibility(View.VISIBLE);
        }else {
            layoutNoAnswer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the check when initView has not yet stored an avatar.
        if (avatar == null){return;}

        // Reloads both images only when the account's current avatar URL differs from the stored
        // one, for example after it was changed on another screen.
        if (!avatar.equals(App.getInstance().getAccountManager().getAccount().getAvatar())){
            Glide.with(getActivity()).load(App.getInstance().getAccountManager().getAccount().getAvatar()).into(mImageViewAvatar);
            Glide.with(getActivity()).asBitmap().load(App.getInstance().getAccountManager().getAccount().getAvatar()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (mImageViewBgAvatar == null){return;}
                    mImageViewBgAvatar.setImageBitmap(ImageUtils.fastBlur(resource,0.2f,25));
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds before the superclass call, releasing the view references while the fragment
        // instance itself may stay alive.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
