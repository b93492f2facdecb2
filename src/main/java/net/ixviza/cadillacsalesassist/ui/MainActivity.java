/*
 * Hosts four fragments in a pager with a custom bottom tab bar and starts the account-related
 * network work. onCreate builds the tabs, registers with EventBus and sends four independent OkGo
 * requests: a login report that also sets the push alias and tags, a customer-reminder check that
 * may open a dialog, a message fetch that recounts the unread badge, and a lookup that caches a
 * KdAccount. Three of those requests use the account without a null check, so an account must be
 * signed in before this screen starts. Replies can arrive after the activity is destroyed.
 */
package net.ixviza.cadillacsalesassist.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.qiniu.android.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.NoScrollViewPager;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.callback.PopListener;
import net.ixviza.cadillacsalesassist.common.event.TestFinishedEvent;
import net.ixviza.cadillacsalesassist.common.utils.AccountManager;
import net.ixviza.cadillacsalesassist.common.utils.KpiManager;
import net.ixviza.cadillacsalesassist.common.view.SimpleIconText;
import net.ixviza.cadillacsalesassist.data.bean.BaseServerModel;
import net.ixviza.cadillacsalesassist.data.bean.CustomerRemindStatus;
import net.ixviza.cadillacsalesassist.data.bean.KdAccount;
import net.ixviza.cadillacsalesassist.data.bean.Message;
import net.ixviza.cadillacsalesassist.data.bean.MessageEnum;
import net.ixviza.cadillacsalesassist.data.bean.ReadFlag;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.CircleOfCadillacFragment;
import net.ixviza.cadillacsalesassist.ui.examination.organizetest.ExamListActivity;
import net.ixviza.cadillacsalesassist.ui.home.HomeFragment;
import net.ixviza.cadillacsalesassist.ui.me.MeFragment;
import net.ixviza.cadillacsalesassist.ui.mycustomer.ToContactCustomerActivity;
import net.ixviza.cadillacsalesassist.ui.mycustomer.ToContactCustomerDialog;
import net.ixviza.cadillacsalesassist.ui.productsales.ProductSalesFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.mainTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mainViewPager)
    NoScrollViewPager mViewPager;
    /**
     * Fixed order: home, product sales, circle, me. Index 0 is cast to HomeFragment in onResume
     * and fetchBadge, so the home fragment must stay first.
     */
    ArrayList<Fragment> mFragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        // Stays registered until onDestroy; posted TestFinishedEvents arrive in onResultEvent.
        EventBus.getDefault().register(this);
        postUserSignData();
        fetchCustomerRemindStatus();
        fetchBadge();
        getKdAccount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume refreshes the account and starts KPI tracking, which onDestroy stops.
        AccountManager.getInstance().fetchAccount();
        KpiManager.getInstall().start();
        checkClip();
        ((HomeFragment) mFragmentList.get(0)).refreshRedDot();
    }

    /**
     * Sent when the user picks the no-more-tips option in the reminder dialog; it posts only the
     * token header, and the reply code is read but not acted on.
     */
    private void cancelRemind() {
        Account account = App.getInstance().getAccountManager().getAccount();

        Type type = new TypeToken<BaseServerModel>() {
        }.getType();

        PostRequest<BaseServerModel> postRequest = OkGo.<BaseServerModel>post(Api.CANCEL_REMIND_CUSTOMER)
                .tag(this)
                .headers("token", account.getToken());
        postRequest.execute(new JsonCallback<BaseServerModel>(type) {
            @Override
            public void onSuccess(Response<BaseServerModel> response) {
                BaseServerModel baseServerModel = response.body();
                if (baseServerModel != null) {
                    int code = baseServerModel.code;
                }
            }
        });
    }

    /**
     * The reminder dialog appears only when the reply has code 200, data is present and hintStatus
     * is 1; any other successful reply shows nothing.
     */
    private void fetchCustomerRemindStatus() {
        Account account = App.getInstance().getAccountManager().getAccount();

        Type type = new TypeToken<ServerModelObject<CustomerRemindStatus>>() {
        }.getType();

        GetRequest<ServerModelObject<CustomerRemindStatus>> getRequest = OkGo.<ServerModelObject<CustomerRemindStatus>>
                get(Api.FETCH_REMIND_CUSTOMER_LEVEL_STATUS)
                .tag(this)
                .headers("token", account.getToken());
        getRequest.execute(new JsonCallback<ServerModelObject<CustomerRemindStatus>>(type) {
            @Override
            public void onSuccess(Response<ServerModelObject<CustomerRemindStatus>> response) {
                ServerModelObject<CustomerRemindStatus> statusServerModelObject = response.body();
                if (statusServerModelObject == null || statusServerModelObject.code != 200) {
                    return;
                }

                final CustomerRemindStatus customerRemindStatus = statusServerModelObject.data;
                if (customerRemindStatus == null || customerRemindStatus.getHintStatus() != 1) {
                    return;
                }

                final String hintLevel = customerRemindStatus.getCustomerHint().getHintLevel();
                ToContactCustomerDialog dialog = new ToContactCustomerDialog(MainActivity.this, hintLevel);
                dialog.setOnOkClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, ToContactCustomerActivity.class);
                        // The hint level goes on as the extra level, so the next screen receives
                        // the level the dialog showed.
                        intent.putExtra("level", hintLevel);
                        ActivityUtils.startActivity(intent);
                    }
                });
                dialog.setOnNotTipsClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelRemind();
                    }
                });
                // The reply can arrive after the activity is destroyed, and showing a dialog on a
                // destroyed activity's window throws.
                if (!isDestroyed()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Looks up the account by id. On code 200 it stores the parsed data object as the KdAccount
     * through AccountManager; other codes are dropped without a message, and only a failed request
     * shows the service-error toast.
     */
    private void getKdAccount() {
        Account myAccount = App.getInstance().getAccountManager().getAccount();
        GetRequest<String> getRequest = OkGo.<String>get(Api.SERVER_IP + "api/external/test/drive/kd/" + myAccount.getId())
                .tag(this).headers("token", myAccount.getToken())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String response1 = response.body();
                if (JSONObject.parseObject(response1).getIntValue("code") == 200) {

                    String kdAccountData = JSONObject.parseObject(response1).getString("data");
                    Log.d("1947", "kdAccountData: " + kdAccountData);
                    KdAccount kdAccount = JSONObject.parseObject(kdAccountData, KdAccount.class);

                    ((App) getApplication()).getAccountManager().saveKdAccountInCache(kdAccount);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort(R.string.service_wrong);
            }
        });
    }

    /**
     * Reports the login with userId and deviceCode as a JSON body and no token header; nothing is
     * sent when no account exists.
     */
    private void postUserSignData() {
        Account account = ((App) getApplication()).getAccountManager().getAccount();
        if (account != null) {
            Map<Object, Object> params = new HashMap<>();
            params.put("userId", account.getId());
            params.put("deviceCode", account.getDeviceCode());
            String json = new Gson().toJson(params);
            PostRequest<String> postRequest = OkGo.<String>post(Api.SERVER_IP + "api/userkpi/login").upJson(json);
            postRequest.cacheMode(CacheMode.DEFAULT);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    String result = JSONObject.parseObject(body).getString("message");
                    int code = JSONObject.parseObject(body).getIntValue("code");
                    // On 200 the push alias becomes the account id and the tag set holds one tag;
                    // the 1 passed to both is the sequence number JPush returns in its result
                    // callbacks.
                    if (code == 200) {
                        ToastUtils.showShort("登录成功");
                        JPushInterface.setAlias(getApplicationContext(), 1, "" + account.getId());
                        Set<String> set = new HashSet<>();
                        set.add("CADILLAC");
                        JPushInterface.setTags(getApplicationContext(), 1, set);
                    } else if (code == 998) {
                        AccountManager.getInstance().logout();
                        onFinish();
                        ToastUtils.showLong(result);
                    } else {
                        ToastUtils.showShort(result);
                    }
                }
            });
        }
    }

    /**
     * The list is filled before setAdapter because the adapter reads it in getItem and getCount.
     */
    private void init() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new HomeFragment());
        mFragmentList.add(new ProductSalesFragment());
        mFragmentList.add(new CircleOfCadillacFragment());
        mFragmentList.add(new MeFragment());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Every tab gets a background, pressed for the selected one. This needs each tab's
                // custom view, which the loop at the end of init sets before any page change.
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    int tabBg;
                    if (i == position) { //选中
                        tabBg = R.drawable.style_main_tab_gradient_press;
                    } else { //未选中
                        tabBg = R.drawable.style_main_tab_gradient;
                    }
                    mTabLayout.getTabAt(i).getCustomView().setBackgroundResource(tabBg);
                }
            }
        });

        // With four pages, a limit of 4 keeps all three hidden fragments alive, so switching tabs
        // never recreates one.
        mViewPager.setOffscreenPageLimit(4);
        // 关闭滚动动画
        mViewPager.setAnimation(false);
        // setupWithViewPager creates one tab per adapter page, four here, so getTabAt(i) below
        // finds a tab for each of the four names and icons.
        mTabLayout.setupWithViewPager(mViewPager);

        final String[] tabNames = {"首页", "产品销售", "凯迪圈", "我的"};
        final int[] tabIcons = {R.drawable.ic_main_tab_home, R.drawable.ic_main_tab_product_sales, R.drawable.ic_main_tab_kd_circle, R.drawable.ic_main_tab_my};
        for (int i = 0; i < tabNames.length; i++) {
            int tabBg = R.drawable.style_main_tab_gradient;
            int txtColor = Color.WHITE;
            // Tab 0 starts pressed because the pager opens on page 0 and onPageSelected is not
            // called for that first page.
            if (i == 0) {
                tabBg = R.drawable.style_main_tab_gradient_press;
            }

            //底部导航栏颜色渲染

            SimpleIconText simpleIconText = new SimpleIconText(this).setParameter(tabNames[i], tabIcons[i]);
            simpleIconText.setGap(0);
            simpleIconText.setBackgroundResource(tabBg);
            simpleIconText.setTextColor(txtColor);
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            //传入重写的简单图标文字控件
            tab.setCustomView(simpleIconText);
        }


    }

    /**
     * Runs on the main thread, so the tips dialog can be shown directly; confirming opens the exam
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(TestFinishedEvent event) {
        Log.d("1947", "TestFinishedEvent: " + event.getMessage());
        showTipsDialog("您有一场发布的考试已截止, 立即查看？", new PopListener() {

            @Override
            public void OnEnter() {
                ActivityUtils.startActivity(ExamListActivity.class);
            }


        });
    }

    /**
     * Recounts the unread badge from page 1, size 100, of messages of the listed types for this
     * account. initBadgeNum is called before the request and again when a 200 reply arrives,
     * before addBadgeNum counts, and the home fragment's red dot is refreshed at the end.
     */
    private void fetchBadge() {
        ((App) getApplication()).initBadgeNum();

        Account myAccount = ((App) getApplication()).getAccountManager().getAccount();
        String accountId = myAccount.getId() + "";
        final String url = Api.SERVER_IP + "api/message/select/" + accountId;

        // The type codes of the listed MessageEnum values are joined with commas and sent as the
        // JSON field type.
        String types = StringUtils.join(
                new String[]
                        {   MessageEnum.TestVisit.getType() + "",
                            MessageEnum.FeedBack.getType() + "",
                            MessageEnum.TestPkInvite.getType() + "",
                            MessageEnum.QuestionInvite.getType() + "",
                            MessageEnum.QuestionResponse.getType() + "",
                            MessageEnum.QuestionDelete.getType() + "",
                            MessageEnum.InformationDelete.getType() + "",
                            MessageEnum.TestFinished.getType() + "",
                            MessageEnum.Banner.getType() + "",
                            MessageEnum.CadiCircleInfo.getType() + "",
                            MessageEnum.CompetingInfo.getType() + "",
                        }
                , ",");
        Map<Object, Object> params = new HashMap<>();
        params.put("type", types);
        String json = new Gson().toJson(params);
        PostRequest<String> postRequest = OkGo.<String>post(url + "?page=1&size=100").tag(this).upJson(json);
        postRequest.cacheMode(CacheMode.DEFAULT);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissLoadingDialog();
                final List<Message> noticeModels = new ArrayList<>();
                String body = response.body();

                Log.e("devtag", body);
                int code1 = JSONObject.parseObject(body).getIntValue("code");
                if (code1 == 200) {
                    String data = JSONObject.parseObject(body).getString("data");
                    List<Message> models = JSONObject.parseArray(data, Message.class);

                    ((App) getApplication()).initBadgeNum();
                    //判断本地是否还没有已读记录缓存
                    boolean isReadEmpty = ObjectUtils.isEmpty((ReadFlag) CacheDiskUtils.getInstance().getSerializable("message_read"));

                    // With no read record cached, only unread messages at positions 0 to 9 raise
                    // the badge, and later unread ones are marked read. Example: 25 unread
                    // messages give a badge of 10 and 15 stored as read; if 3 of the first ten
                    // were already read, the badge is 7.
                    if (isReadEmpty) {
                        for (int i = 0; i < models.size(); i++) {
                            if (!((App) getApplication()).isRead(models.get(i).getCreateTime())) {
                                if (i < 10) {
                                    ((App) getApplication()).addBadgeNum(1);
                                } else {
                                    //  前10条中的未读计入角标，其余的置为已读
                                    ((App) getApplication()).addRead(models.get(i).getCreateTime());
                                }
                            }
                        }
                    } else {
                        //遍历每条信息判断是否已读
                        for (Message message : models) {
                            // Once a read record exists, every unread message in the returned page
                            // adds one.
                            if (!((App) getApplication()).isRead(message.getCreateTime())) {
                                ((App) getApplication()).addBadgeNum(1);
                            }
                        }
                    }
                    ((HomeFragment) mFragmentList.get(0)).refreshRedDot();
                } else {

                    // A non-200 reply shows the server's message and skips the recount and the
                    // red-dot refresh.
                    ToastUtils.showShort(JSONObject.parseObject(body).getString("message"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                dismissLoadingDialog();
                super.onError(response);
            }
        });
    }

    /**
     * Clearing the support fragment state key stops a recreated activity from restoring the old
     * fragments, so the adapter shows the new instances that init builds.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 不保存 Fragment 的状态
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The statistics upload runs after super.onDestroy and only when an account is present.
        KpiManager.getInstall().stop();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        //统计数据上传
        if (!ObjectUtils.isEmpty(((App) getApplication()).getAccountManager().getAccount())) {
            ((App) getApplication()).postStatisticData();
        }
    }

}
