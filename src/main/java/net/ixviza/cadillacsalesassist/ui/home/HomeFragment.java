/*
 * Home screen fragment: it shows the account name, a banner carousel fetched from the server, a
 * message icon whose red dot follows a cached badge count, and a grid of click targets that open
 * other screens. ButterKnife binds the views in onCreateView and unbinds them in onDestroyView.
 * onActivityCreated then requests the banner list, and onResume refreshes the red dot. The fetched
 * banners are kept in mDataList, which both builds the carousel pages and turns a tapped page back
 * into its banner. The sign dialog, the test drive entry and the psychological test page take
 * extra steps beyond starting an activity.
 */
package net.ixviza.cadillacsalesassist.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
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
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ocnyang.pagetransformerhelp.BannerItemBean;
import com.ocnyang.pagetransformerhelp.BannerViewPager;
import com.ocnyang.pagetransformerhelp.ImageLoaderInterface;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.BaseFragment;
import net.ixviza.cadillacsalesassist.common.BaseHandler;
import net.ixviza.cadillacsalesassist.common.ImagePreviewActivity;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.utils.AccountManager;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.data.bean.HomenCarousel;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.examination.ExamActivity;
import net.ixviza.cadillacsalesassist.ui.home.view.SignView;
import net.ixviza.cadillacsalesassist.ui.me.PointExchangeActivity;
import net.ixviza.cadillacsalesassist.ui.more.MoreActivity;
import net.ixviza.cadillacsalesassist.ui.more.psychological.PsychologicalActivity;
import net.ixviza.cadillacsalesassist.ui.mycustomer.CustomerFilesActivity;
import net.ixviza.cadillacsalesassist.ui.mycustomer.MyCustomerActivity;
import net.ixviza.cadillacsalesassist.ui.pricetools.PriceToolsLoanActivity;
import net.ixviza.cadillacsalesassist.ui.pricetools.PriceToolsMainActivity;
import net.ixviza.cadillacsalesassist.ui.productsales.SpotlightActivity;
import net.ixviza.cadillacsalesassist.ui.search.SearchActivity;
import net.ixviza.cadillacsalesassist.ui.selftrain.SelfTrainingActivity;
import net.ixviza.cadillacsalesassist.ui.selftrain.VideoPlayActivity;
import net.ixviza.cadillacsalesassist.ui.system.MessageActivity;
import net.ixviza.cadillacsalesassist.ui.testdrive.TestDriveManager;
import net.ixviza.cadillacsalesassist.ui.testdrive.TestDrivingActivity;

public class HomeFragment extends BaseFragment {
    private String TAG = "HomeFragment";
    @BindView(R.id.home_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.bannerViewPager)
    BannerViewPager mViewPager;
    @BindView(R.id.home_bottom_icon_2)
    ConstraintLayout mBtnMyCustomer;
    @BindView(R.id.tv_home_name)
    TextView mTextViewName;
    @BindView(R.id.imageView_msg)
    ImageView mImageMsg;
    Unbinder unbinder;
    /**
     * Banner entries in server order. The carousel's page index reads this list directly, so its
     * contents must match the pages passed to initCarousel.
     */
    private ArrayList<HomenCarousel> mDataList;
    /**
     * Holds the view of the most recently opened sign dialog; each tap on the sign button builds a
     * new one.
     */
    private SignView signView;
    @SuppressLint("HandlerLeak")
    private BaseHandler mHandler = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mDataList = (ArrayList<HomenCarousel>) msg.obj;
                HomeFragment.this.initCarousel(HomeFragment.this.getViewPagerDataList(mDataList));
            }
        }
    };


    @OnClick(R.id.home_bottom_drive)
    public void OnClickDrive() {
        // Accounts flagged as test drive commissioners go through TestDriveManager, which picks
        // the target screen; all others open TestDrivingActivity.
        if (AccountManager.getInstance().getAccount().isTestDriveCommissioner()) {
            TestDriveManager.getInstance().jumpToTargetActivity();
        } else {
            ActivityUtils.startActivity(TestDrivingActivity.class);
        }
    }

    @OnClick(R.id.home_bottom_price)
    public void OnClickPrice() {
        ActivityUtils.startActivity(PriceToolsMainActivity.class);
    }

    @OnClick(R.id.imageView_search)
    public void toSearch() {
        ActivityUtils.startActivity(SearchActivity.class);
    }

    @OnClick(R.id.imageView_msg)
    public void toMsg() {
        ActivityUtils.startActivity(MessageActivity.class);
    }

    @OnClick(R.id.home_bottom_sign)
    public void OnClickSign() {
        signView = new SignView(getActivity());
        // The dialog is 80% of the screen width and 520 dp tall. Only the close button is
        // registered for clicks, so the listener below sees that id and dismisses the dialog.
        new TDialog.Builder(getActivity().getSupportFragmentManager())
                .setDialogView(signView)
                .setScreenWidthAspect(getActivity(), 0.8f)
                .setHeight(SizeUtils.dp2px(520))
                .addOnClickListener(R.id.imageView_close)//多个控件需要参入：
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        if (view.getId() == R.id.imageView_close) {
                            tDialog.dismiss();
                        }
                    }
                })
                .create()
                .show();
    }

    @OnClick(R.id.home_bottom_icon_2)
    public void OnClickAddCustomer() {
        ActivityUtils.startActivity(CustomerFilesActivity.class);
    }

    @OnClick(R.id.home_exam_emotion)
    public void toPsychological() {
        // Reads the account through the App owned by this fragment's activity, so getActivity must
        // not be null when this runs.
        Account account = ((App) getActivity().getApplication()).getAccountManager().getAccount();
        // Account name and position go through queryValue, so a space, "&", "#", "+" or "%" in them
        // cannot split or end the query; the id is appended as is.
        PsychologicalActivity.goThisActivity("心理测试", Api.BASH_IP + "/carApp/#/Psychological/QRcode?name="
                        + queryValue(account.getName()) + "&job=" + queryValue(account.getPosition()) + "&accountId=" + account.getId());
    }

    /**
     * Percent-encodes only the characters that would change a query value; other text, Chinese
     * included, stays as it is.
     */
    private static String queryValue(String value) {
        // "%" is replaced first so that later escapes are not encoded twice: "A&B 50%" becomes
        // "A%26B%2050%25". If "%" were done last, the "%" in "%26" would turn into "%2526". A null
        // value passes through and is then appended as the text "null".
        return value == null ? null : value.replace("%", "%25").replace(" ", "%20").replace("&", "%26").replace("#", "%23").replace("+", "%2B");
    }

    @OnClick(R.id.home_bottom_exam)
    public void OnClickExam() {
        ActivityUtils.startActivity(ExamActivity.class);
    }

    @OnClick(R.id.home_bottom_study)
    public void OnClickTrain() {
        ActivityUtils.startActivity(SelfTrainingActivity.class);
    }

    @OnClick(R.id.home_bottom_promotion)
    public void OnClickSpotlight() {
        ActivityUtils.startActivity(SpotlightActivity.class);
    }

    @OnClick(R.id.home_bottom_icon)
    public void OnClickCustomer() {
        ActivityUtils.startActivity(MyCustomerActivity.class);
    }

    @OnClick(R.id.home_bottom_loan)
    public void OnClickLoan() {
        ActivityUtils.startActivity(PriceToolsLoanActivity.class);
    }

    @OnClick(R.id.home_bottom_exchange)
    public void OnClickPointShop() {
        ActivityUtils.startActivity(PointExchangeActivity.class);
    }

    @OnClick(R.id.home_bottom_tools)
    public void OnClickMore() {
        ActivityUtils.startActivity(MoreActivity.class);
    }

    public void refreshRedDot() {
        // Public, so it can be called from outside onResume. It returns early while mImageMsg is
        // null, which is the case before binding and after unbind.
        if (ObjectUtils.isEmpty(mImageMsg)) {
            return;
        }
        // The cached "badge_num" must be a decimal integer. A missing value counts as 0; a
        // non-numeric value makes parseInt throw NumberFormatException.
        int count = Integer.parseInt(CacheDiskUtils.getInstance().getString("badge_num", "0"));
        // Any positive count shows the red-dot icon; zero or a negative count shows the plain one.
        if (count > 0) {
            mImageMsg.setImageResource(R.drawable.ic_home_msg_red_dot);
        } else {
            mImageMsg.setImageResource(R.drawable.ic_home_msg);
        }

    }

    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before initToolbar, which uses mToolbar; unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initToolbar();
        ((TextView) view.findViewById(R.id.tv_home_name)).setText(App.getInstance()
                .getAccountManager().getAccount().getName());
        setHasOptionsMenu(true);

        // Starts empty so that fetchData's clear and addAll have a list to fill.
        mDataList = new ArrayList<>();

        return view;
    }

    /**
     * Lets the host activity set up the toolbar, then removes the navigation icon and zeroes the
     * content insets so the custom content fills the full width. The cast requires the host to be
     * a BaseActivity.
     */
    private void initToolbar() {
        ((BaseActivity) getActivity()).initToolbar(mToolbar);
        mToolbar.setNavigationIcon(null);
        mToolbar.setContentInsetsAbsolute(0, 0);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mDataList and the bound views exist when this starts the
        // request.
        fetchData();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void fetchData() {
        // The anonymous TypeToken subclass keeps the generic type, so JsonCallback can parse the
        // body as a ServerModelList of HomenCarousel rather than a raw type.
        Type type = new TypeToken<ServerModelList<HomenCarousel>>() {
        }.getType();
        // Tagged with this fragment, so OkGo can cancel the request by that tag.
        OkGo.<ServerModelList<HomenCarousel>>get(Api.FETCH_ADS_HOME)
                .tag(this)
                .execute(new JsonCallback<ServerModelList<HomenCarousel>>(type) {

                    @Override
                    public void onSuccess(Response<ServerModelList<HomenCarousel>> response) {
                        ServerModelList<HomenCarousel> body = response.body();
                        // Anything other than code 200 with non-null data is ignored, and the
                        // current banners stay in place.
                        if (body.code != 200 || body.data == null) {
                            return;
                        }
                        LogDebug.d("body.data:" + body.data);
                        // The cast assumes the parsed list is an ArrayList, which holds for Gson's
                        // default parsing of List.
                        ArrayList<HomenCarousel> homenCarousels = (ArrayList<HomenCarousel>) body.data;
                        // Replaces the contents in place, so the pages built next and the list
                        // that click positions index come from the same data in the same order.
                        HomeFragment.this.mDataList
                                .clear();
                        HomeFragment.this.mDataList.addAll(homenCarousels);
                        HomeFragment.this.initCarousel(HomeFragment.this.getViewPagerDataList(mDataList));
                        LogDebug.d("Banner  mDataList：" + mDataList.size());
                    }
                });
    }

    /**
     * Maps each banner to one page item, with its image URL as the picture and its title as the
     * caption, keeping the input order; an empty input gives an empty list.
     */
    private List<BannerItemBean> getViewPagerDataList(ArrayList<HomenCarousel> carouselArrayList) {
        List<BannerItemBean> bannerItemBeanArrayList = new ArrayList<>();
        for (HomenCarousel homenCarousel : carouselArrayList) {
            bannerItemBeanArrayList.add(new BannerItemBean(homenCarousel.getImgUrl(), homenCarousel.getTitle()));
        }
        LogDebug.d("bannerItemBeanArrayList.size:" + bannerItemBeanArrayList.size());
        return bannerItemBeanArrayList;
    }


    void initCarousel(List<BannerItemBean> dataList) {
        // Null or empty data shows a short toast and leaves the carousel as it was.
        if (ObjectUtils.isEmpty(dataList) || dataList.size() == 0) {
            ToastUtils.showShort("轮播数据为空");
            return;
        }
        // 视图已销毁时不再设置轮播
        if (mViewPager == null) {
            return;
        }
        // Glide loads each page image from the path it is given, which is the BannerItemBean's
        // image URL.
        mViewPager.setData(dataList, new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        }).setPageTransformer(null)
                .setAutoPlay(true)
                .setOnBannerItemClickListener(new BannerViewPager.OnBannerItemClickListener() {
                    // Type 1 opens the content as an image preview, 2 plays it as a video and 3
                    // loads it as a web page; any other type does nothing. Each intent carries the
                    // banner statistic key.
                    @Override
                    public void OnClickLister(View view, int postion) {
                        // The page position indexes mDataList directly. This works because the
                        // pages were built from it in the same order; if the list changed after
                        // building, a tap would reach a different banner.
                        HomenCarousel homeAdList = mDataList.get(postion);
                        //图片
                        if (homeAdList.getType() == 1) {
                            Intent intent = new Intent(HomeFragment.this.getActivity(), ImagePreviewActivity.class);
                            intent.putExtra("url", homeAdList.getContent());
                            intent.putExtra("title", homeAdList.getTitle());
                            intent.putExtra("FeatureStatistics", FeatureStatistics.STATISTIC_BANNER);
                            ActivityUtils.startActivity(intent);
                        }
                        //视频
                        if (homeAdList.getType() == 2) {
                            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                            // The video screen receives the content under its own key, not under
                            // "url" as the other two types do.
                            intent.putExtra("playvideoactivity_video_bean", homeAdList.getContent());
                            intent.putExtra("FeatureStatistics", FeatureStatistics.STATISTIC_BANNER);
                            ActivityUtils.startActivity(intent);
                        }
                        //网页
                        if (homeAdList.getType() == 3) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", homeAdList.getContent());
                            intent.putExtra("title", homeAdList.getTitle());
                            intent.putExtra("FeatureStatistics", FeatureStatistics.STATISTIC_BANNER);
                            ActivityUtils.startActivity(intent);
                        }

                    }
                })
                .setHaveTitle(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which resets the bound view fields to null;
        // initCarousel and refreshRedDot check for that null.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the cached badge count each time the fragment resumes, so the icon matches the
        // cached value whenever the screen returns to the foreground.
        refreshRedDot();
    }
}
