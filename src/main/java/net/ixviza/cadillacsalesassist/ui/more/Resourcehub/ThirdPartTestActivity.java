/*
 * Loads the list of car types, shows the first in the title bar, and then loads the resource
 * sections into tabs. Each section gets one ResourceFragment in a ViewPager joined to a
 * SlidingTabLayout. The section request starts only after the car types load successfully, and the
 * car-type picker is built in that same callback. Picking a car updates the title and the public
 * mCarType field, then posts a MessageEvent on the default EventBus. Until the car types arrive
 * the picker is null, so the select control does nothing.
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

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

/**
 * 车型选择的 资料库
 */
public class ThirdPartTestActivity extends BaseActivity {
    @BindView(R.id.tl_product)
    SlidingTabLayout mTlProduct;
    @BindView(R.id.vp_product)
    ViewPager mVpProduct;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_right)
    TextView mTitleRight;
    private ResourceAdapter mAdapter;
    private OptionPicker picker;
    /**
     * Reused across loads. It is cleared before each rebuild, so a repeated successful section
     * response replaces the pages instead of adding to them.
     */
    private ArrayList<ResourceFragment> mFagments = new ArrayList<>();
    /**
     * Holds the car name shown in the title: the first car name on load, then each picked item.
     */
    public String mCarType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resourcetest);

        initToolbar(mToolbar);

        getCarTypePicker();


    }

    public void getCarTypePicker() {
        // The loading dialog covers only this request. Both callbacks dismiss it, and the section
        // request started later runs without it.
        showLoadingDialog();
        OkGo.<String>get(Api.FETCH_CAR_TYPE_ALL)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        Log.d("resource_debug", response.body());
                        // The body is parsed in two steps: its data field is read as a string and
                        // parsed again as an object, whose carType field holds the array of car
                        // entries.
                        JSONObject array = JSONObject.parseObject(response.body());
                        JSONObject ob = JSONObject.parseObject(array.getString("data"));
                        List<JSONObject> dataob = JSONArray.parseArray(ob.getString("carType"), JSONObject.class);
                        List<String> platList = CommonUtils.getListByKey(dataob, "carName");
                        // Index 0 becomes the default selection, so the response must hold at
                        // least one carType entry.
                        mCarType = platList.get(0);
                        mTitleRight.setText(mCarType);
                        // mCarType is set before getTitles is called, and sections load only on
                        // this success path.
                        getTitles();
                        setPicker(platList);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        ToastUtils.showShort(R.string.service_wrong);
                    }
                });
    }


    public void getTitles() {
        Map map = new HashMap<>();
        //baseType为1代表资料库
        map.put("baseType", "1");
        Gson g = new Gson();
        String gsonParams = g.toJson(map);
        OkGo.<String>post(Api.RESOURCE_TITLE_DATA)
                .tag(this)
                .upJson(gsonParams)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("resource_debug", response.body());
                        String jsobject = (String) response.body();
                        // Only a code of 200 builds the tabs. Any other code, like a failed
                        // request, shows the service error toast and leaves the current pages as
                        // they are.
                        if (JSONObject.parseObject(jsobject).getIntValue("code") == 200) {
                            String objdata = JSONObject.parseObject(jsobject).getString("data");
                            // Titles and section beans are parsed from the same data array, so
                            // index i in both lists refers to the same section.
                            List<JSONObject> dataob = JSONArray.parseArray(objdata, JSONObject.class);
                            List<String> titletList = CommonUtils.getListByKey(dataob, "sectionName");
                            List<ProDataBaseSection> sectionList = JSONArray.parseArray(objdata, ProDataBaseSection.class);
                            // Both lists are reversed together to keep titles aligned with
                            // fragments, so sections A, B, C become tabs C, B, A. Reversing only
                            // one would label each page with another section's name.
                            Collections.reverse(titletList);
                            Collections.reverse(sectionList);
                            mFagments.clear();
                            for (ProDataBaseSection pr : sectionList) {
                                mFagments.add(ResourceFragment.newInstance(pr));
                            }
                            // A new adapter is built on each success. The title array has as many
                            // entries as there are fragments, because both come from the same
                            // array.
                            mAdapter = new ResourceAdapter(mFagments, titletList.toArray(new String[titletList.size()]), getSupportFragmentManager());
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
     * 车型选择
     */
    private void setPicker(final List<String> strList) {
        picker = new OptionPicker(this, strList);
        picker.setCanceledOnTouchOutside(false);
        // Index 0 matches the first car type shown in the title.
        picker.setSelectedIndex(0);
        picker.setOffset(2);
        picker.setTopBackgroundColor(Color.parseColor("#f3f4f9"));
        picker.setBackgroundColor(Color.parseColor("#ffffff"));
        picker.setCancelTextColor(Color.BLACK);
        picker.setSubmitTextColor(Color.BLACK);
        picker.setUseWeight(true);
        // Cycling is disabled, so scrolling stops at the first and last car names instead of
        // wrapping.
        picker.setCycleDisable(true);
        picker.setTextColor(Color.BLACK);
        picker.setDividerColor(Color.parseColor("#80dcdcdc"));
        picker.setDividerRatio(0.00f);
        picker.setLineSpaceMultiplier(3.0f);

        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int position, String item) {
                mTitleRight.setText(item);
                // mCarType is assigned before the event is posted, so code reacting to the event
                // can read the new car from this activity.
                mCarType = item;
                EventBus.getDefault().post(new MessageEvent("update Resource"));


            }
        });
    }


    @OnClick(R.id.cl_train_select)
    public void onViewClicked() {
        // picker stays null until the car types load, so a click before then is ignored.
        if (!ObjectUtils.isEmpty(picker)) {
            picker.show();
        }
    }
}
