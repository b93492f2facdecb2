/*
 * Hosts a tabbed resource browser: a ViewPager of ResourceFragment pages under a sliding tab
 * strip, with a car-type picker in the title bar. onCreate reads baseType from the intent, sets
 * the title and fetches the car-type list. Only after that list arrives does it request the
 * section titles, so mCarType is already set when the pages first load. Each section becomes one
 * page, and each page reads the public mCarType from this activity when it queries its content.
 * Picking another car type updates mCarType and posts an "update Resource" event, and the pages
 * answer it by reloading.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.event.MessageEvent;
import net.ixviza.cadillacsalesassist.common.utils.CommonUtils;
import net.ixviza.cadillacsalesassist.data.bean.ProDataBaseSection;
import net.ixviza.cadillacsalesassist.data.remote.Api;

import org.greenrobot.eventbus.EventBus;

public class ResourceActivity extends BaseActivity {

    @BindView(R.id.tl_product)
    SlidingTabLayout mTlProduct;
    @BindView(R.id.vp_product)
    ViewPager mVpProduct;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_right)
    TextView mTitleRight;
    @BindView(R.id.tv_title_product_train)
    TextView mTitleText;

    /**
     * Pages backing the adapter, one per section, kept in the same order as the tab titles passed
     * with them. The list is cleared before each rebuild so a repeated title load does not stack
     * old pages.
     */
    private ArrayList<ResourceFragment> mFagments = new ArrayList<>();
    private ResourceAdapter mAdapter;

    /**
     * Built only once the car-type request succeeds, so it stays null until then.
     */
    private OptionPicker picker;

    private String[] mTitles = {"功能配置介绍", "功能操作视频", "对比"};

    /**
     * Section group requested from the server; taken from the intent and sent unchanged in the
     * titles request.
     */
    private String mBaseType;

    /**
     * Currently selected car type, read directly by the pages through their host to filter their
     * content. It stays null until the car-type list arrives.
     */
    public String mCarType;


    @OnClick(R.id.cl_train_select)
    public void onViewClicked() {
        // Taps made before the car types have loaded find no picker and do nothing.
        if (!ObjectUtils.isEmpty(picker)) {
            picker.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource);

        // A string switch throws on null, so callers must pass baseType. ResourceHubMain sends "1"
        // or "3", the two values handled below; any other value leaves the title text unchanged.
        mBaseType = getIntent().getStringExtra("baseType");

        //region 设置 toolbar
        initToolbar(mToolbar);
        //endregion


        switch (mBaseType) {
            case "1":
                mTitleText.setText(getResources().getString(R.string.product_resource));
                break;
            case "3":
                mTitleText.setText(getResources().getString(R.string.third_party_authoritative_evaluation));
                break;
        }
        // Starts the request chain; the tabs are built later from its success callback.
        getCarTypePicker();
    }


    /**
     * Loads every car type, showing a loading dialog until either callback runs. The reply is read
     * as {"data":{"carType":[{"carName":...},...]}}; with car names A and B the list becomes [A,
     * B], A is shown and selected, and the picker offers both. Unlike the titles request, this
     * success path does not check a code field.
     */
    public void getCarTypePicker() {
        showLoadingDialog();
        OkGo.<String>get(Api.FETCH_CAR_TYPE_ALL).tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        Log.d("dev_user", response.body());
                        JSONObject carTypeDataObj = JSONObject.parseObject(response.body());
                        JSONObject mCarTypeObj = JSONObject.parseObject(carTypeDataObj.getString("data"));
                        List<JSONObject> list = JSONArray.parseArray(mCarTypeObj.getString("carType"), JSONObject.class);
                        List<String> carTypeList = CommonUtils.getListByKey(list, "carName");
                        // Defaults to the first entry, so the reply must hold at least one car
                        // type.
                        mCarType = carTypeList.get(0);
                        mTitleRight.setText(mCarType);
                        // Titles are requested only now so the pages created from them find
                        // mCarType already set.
                        getTitles();
                        setPicker(carTypeList);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        ToastUtils.showShort(R.string.service_wrong);
                    }
                });
    }

    /**
     * Posts baseType as JSON and turns each returned section into one tab with its own page. Only
     * a code of 200 rebuilds the pager; other codes and transport errors show a toast and leave
     * any existing tabs in place.
     */
    public void getTitles() {
        Map<String, String> map = new HashMap<>();
        map.put("baseType", mBaseType);
        String url = Api.RESOURCE_TITLE_DATA;

        Gson gson = new Gson();
        String json = gson.toJson(map);

        OkGo.<String>post(url).tag(this)
                .upJson(json)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("dev_user", response.body());
                        String body = response.body();
                        int code = JSONObject.parseObject(body).getIntValue("code");

                        if (code == 200) {
                            String data = JSONObject.parseObject(body).getString("data");
                            // The same data array is parsed twice: as raw objects, to pull each
                            // sectionName for the tab labels, and as section beans that are handed
                            // to the pages.
                            List<JSONObject> sectionList = JSONArray.parseArray(data, JSONObject.class);
                            List<ProDataBaseSection> section = JSONArray.parseArray(data, ProDataBaseSection.class);
                            List<String> titlesList = CommonUtils.getListByKey(sectionList, "sectionName");

                            // Both lists are reversed together so titles and pages stay paired by
                            // index; sections [A, B, C] from the server show as tabs C, B, A.
                            Collections.reverse(titlesList);
                            Collections.reverse(section);

                            mFagments.clear();
                            for (ProDataBaseSection s : section) {
                                mFagments.add(ResourceFragment.newInstance(s));
                            }

                            // A fresh adapter replaces the old one on each load. The tab strip is
                            // attached afterwards because setViewPager needs a pager that already
                            // has an adapter, and it reads its titles from it.
                            mAdapter = new ResourceAdapter(mFagments, titlesList.toArray(new String[titlesList.size()]), getSupportFragmentManager());
                            mVpProduct.setAdapter(mAdapter);
                            mTlProduct.setViewPager(mVpProduct);
                        } else {
                            ToastUtils.showShort(R.string.service_wrong);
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
     * Creates and styles the picker over the loaded car names. It is shown only from
     * onViewClicked.
     */
    private void setPicker(final List<String> regionList) {
        picker = new OptionPicker(this, regionList);

        picker.setCanceledOnTouchOutside(false);
        // Initial highlight is the first item, which mCarType was set to above.
        picker.setSelectedIndex(0);
        picker.setOffset(2);
        picker.setTopBackgroundColor(Color.parseColor("#f3f4f9"));
        picker.setBackgroundColor(Color.parseColor("#ffffff"));
        picker.setCancelTextColor(Color.BLACK);
        picker.setSubmitTextColor(Color.BLACK);
        picker.setUseWeight(true);
        picker.setCycleDisable(true);
        picker.setTextColor(Color.BLACK);
        picker.setDividerColor(Color.parseColor("#80dcdcdc"));
        picker.setDividerRatio(0);
        picker.setLineSpaceMultiplier(3);


        // A pick updates the title and mCarType before posting the event, so pages reloading in
        // response send the new car type.
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mTitleRight.setText(item);
                mCarType = item;
                // This message text must match exactly the string that ResourceFragment.onEvent
                // compares against, or the pages will not reload.
                EventBus.getDefault().post(new MessageEvent("update Resource"));
            }
        });
    }


}
