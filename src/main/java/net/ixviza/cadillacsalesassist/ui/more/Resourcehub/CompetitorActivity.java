/*
 * Shows competitor resource sections as tabs, with one swipeable page per section. onCreate calls
 * getTitles, which posts a request for base type "2" sections. On a 200 code it builds one
 * CompetitorResourceFragment per section, with that section's name as the tab title, in the
 * reverse of the server's order. getCarTypePicker fetches all car types, keeps the first name in
 * mCarType and then reloads the titles. Both requests are tagged with this activity.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import butterknife.BindView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import net.ixviza.cadillacsalesassist.common.utils.CommonUtils;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.data.bean.ProDataBaseSection;
import net.ixviza.cadillacsalesassist.data.remote.Api;

public class CompetitorActivity extends BaseActivity {
    @BindView(R.id.tl_product)
    SlidingTabLayout mTlProduct;
    @BindView(R.id.vp_product)
    ViewPager mVpProduct;

    /**
     * Reused on every reload: it is cleared before being refilled, so a repeated response does not
     * add duplicate pages.
     */
    private ArrayList<CompetitorResourceFragment> mFagments = new ArrayList<>();
    private CompetitorAdapter mAdapter;
    private String[] mTitles = {"功能配置介绍" ,"功能操作视频","对比"};
    /**
     * Set from the first car name that getCarTypePicker receives.
     */
    public String  mCarType;
    private OptionPicker picker ;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competitor);
        initToolbar(mToolbar);
        getTitles();
        setFeatureStatistics(FeatureStatistics.STATISTIC_DATA_BANK_COMPETING_PRODUCT_INFORMATION);
    }

    public void getCarTypePicker(){
        showLoadingDialog();
        // NO_CACHE, so the car list is always fetched from the network and never read from a
        // stored copy.
        GetRequest car = (GetRequest<String>)OkGo.<String>get(Api.FETCH_CAR_TYPE_ALL)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE);

        car.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissLoadingDialog();
                Log.d("devlog", response.body());

                // The expected body looks like
                // {"data":{"carType":[{"carName":"A"},{"carName":"B"}]}}, which gives cars
                // ["A","B"] and mCarType "A". "data" is read as a string and parsed again into an
                // object.
                JSONObject json = JSONObject.parseObject(response.body());
                JSONObject data = JSONObject.parseObject(json.getString("data"));
                String carTypes = data.getString("carType");
                List<JSONObject> obj = JSONArray.parseArray(carTypes, JSONObject.class);
                List<String> cars = CommonUtils.getListByKey(obj, "carName");
                // Needs at least one car, because get(0) on an empty list throws.
                mCarType = cars.get(0);
                getTitles();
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
        Map<String, Object> params = new HashMap<>();
        // The request body becomes {"baseType":"2"} and is sent as JSON through upJson.
        params.put("baseType", "2");
        String json = new Gson().toJson(params);

        PostRequest titles = (PostRequest<String>) OkGo.<String>post(Api.RESOURCE_TITLE_DATA)
                .tag(this)
                .upJson(json)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        titles.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("devlog", response.body());
                String json = response.body();
                // On any code other than 200, only a toast is shown and the current pager is left
                // as it is.
                if (JSONObject.parseObject(json).getIntValue("code") == 200) {
                    String data = JSONObject.parseObject(json).getString("data");
                    List<JSONObject> obj = JSONArray.parseArray(data, JSONObject.class);
                    List<String> sectionNames = CommonUtils.getListByKey(obj, "sectionName");
                    List<ProDataBaseSection> sections = JSONArray.parseArray(data, ProDataBaseSection.class);
                    // Both lists come from the same array and are reversed together, so title i
                    // still matches fragment i. For example, sections A,B,C become tabs C,B,A.
                    Collections.reverse(sectionNames);
                    Collections.reverse(sections);
                    mFagments.clear();
                    for (ProDataBaseSection section : sections) {
                        mFagments.add(CompetitorResourceFragment.newInstance(section));
                    }
                    // A new adapter is built each time, holding the refilled fragment list and the
                    // matching titles.
                    mAdapter = new CompetitorAdapter(mFagments, sectionNames.toArray(new String[sectionNames.size()]), getSupportFragmentManager());
                    mVpProduct.setAdapter(mAdapter);
                    // Must come after setAdapter, because the tab layout reads its titles from the
                    // pager's adapter.
                    mTlProduct.setViewPager(mVpProduct);
                    // Keeps up to three pages on each side of the current one alive, so with few
                    // sections no page is rebuilt while swiping.
                    mVpProduct.setOffscreenPageLimit(3);
                } else {
                    ToastUtils.showShort(R.string.service_wrong);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only network or parse errors reach here; a non-200 code in the body is told in
                // onSuccess.
                ToastUtils.showShort(R.string.service_wrong);
            }
        });
    }
}
