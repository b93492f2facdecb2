/*
 * Competitor comparison screen. It loads car types and a per-type map of configurations, lets the
 * user choose a type, then a configuration, then a competitor model, and finally posts the pair to
 * get a price comparison that another activity shows. Choosing a type selects its first
 * configuration automatically; setCar1 then loads that picture and fetches competitors, and the
 * first competitor becomes curTarget. The selections live in shared fields that each step
 * overwrites and later steps read, so every request uses the latest choices.
 */
package net.ixviza.cadillacsalesassist.ui.productsales;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.data.bean.CarPrice;
import net.ixviza.cadillacsalesassist.data.bean.CarType;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.bean.TargetModel;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

import org.json.JSONException;

/**
 * 竞品对比
 */

public class CompetionActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar mToolbar;

    @BindView(R.id.spinner_competion_car_type)
    Spinner spinnerCarType;

    @BindView(R.id.spinner_competion_car_config)
    TextView spinnerCarConfig;

    @BindView(R.id.spinner_competion_target)
    TextView spinnerCarTarget;


    /**
     * The configuration picker is passed null so it keeps curType. Each picker returns early or
     * clears its text when its list has not been loaded yet.
     */
    @OnClick({R.id.spinner_competion_car_config, R.id.spinner_competion_target})
    void onClick(View view){
        switch (view.getId()){
            case R.id.spinner_competion_car_config:
                updateSpininer1(null);
                break;
            case R.id.spinner_competion_target:
                updateSpinner2();
                break;
        }
    }

    @BindView(R.id.iv_competion_car_1)
    ImageView imageView1;
    @BindView(R.id.iv_competion_car_2)
    ImageView imageView2;
    /**
     * Filled only by the first request. The type map has one key per type name, and each value is
     * a JSON array of configurations that selectCarType reads.
     */
    private List<CarType> mCarTypeList=null;
    private JSONObject mCarModelJsonObject ;

    /**
     * Current selections; curTarget must be non-null before a comparison can start.
     */
    private String curType;
    private String curConfig;
    private List<TargetModel> targetModels;
    private TargetModel curTarget;
    private CarPrice curPriceDetail;
    private List<CarType> carConfigs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competion);
        initToolbar(mToolbar);
        initData();
        setFeatureStatistics(FeatureStatistics.STATISTIC_COMPETITION);
    }

    private void initData(){
        OkGo.<String>get(Api.FETCH_CAR_COMPETION)
            .tag(this)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    // The data field may be an object, in which case getString returns its JSON
                    // text, which is parsed again below to pull out carType and carModel.
                    JSONObject jsonObject = JSONObject.parseObject(body);
                    String param = jsonObject.getString("data");
                    // Without data the type list stays null and the spinner is never filled, so no
                    // later step can run.
                    if (param == null) {
                        ToastUtils.showShort(R.string.service_wrong);
                        return;
                    }
                    String carTypeStr = JSONObject.parseObject(param).getString("carType");
                    String carModelStr  = JSONObject.parseObject(param).getString("carModel");
                    mCarTypeList = JSONObject.parseArray(carTypeStr, CarType.class);
                    mCarModelJsonObject = JSONObject.parseObject(carModelStr);
                    // Runs only after both fields are set, so the spinner listener never reads a
                    // null map.
                    initSpininer0();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtils.showShort(R.string.service_wrong);
                }
            });
    }

    /**
     *
     * @param type 车型
     */
    void selectCarType(String type) {
        curType = type;
        // A type with no entry in the map gives null text, which parses to null and takes the
        // reset branch.
        carConfigs = JSONObject.parseArray(mCarModelJsonObject.getString(type),CarType.class);
        //初始化第二个下拉菜单
        if (carConfigs == null){
            ToastUtils.showShort("车型："+type+" 未找到");
            curConfig = null;
            curTarget = null;
            targetModels = null;
            spinnerCarTarget.setText("");
            return;
        }
        String[] selectCarTypeList = new String[carConfigs.size()];
        for (int i = 0; i < carConfigs.size(); i++) {
            selectCarTypeList[i] = carConfigs.get(i).getCarName();
        }
        //默认选项
        if (carConfigs.size() > 0){
            // With configurations A and B, A is shown and its competitors are fetched without any
            // tap; an empty list skips this step.
            setCar1(carConfigs.get(0));
        }
    }

    private void initSpininer0() {
        ArrayList<String> sl = new ArrayList<>();
        for (int i = 0; i < mCarTypeList.size(); i++) {
            String carName = mCarTypeList.get(i).getCarName();
            sl.add(carName);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.style_spinner_item_toolbar, sl);
        adapter.setDropDownViewResource(R.layout.style_spinner_item);  //设置下拉样式
        spinnerCarType.setAdapter(adapter);
        // The spinner reports its initial selection once it is laid out, so the first type loads
        // without a tap.
        spinnerCarType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Old pictures and configuration text are cleared first so that nothing from the
                // previous type stays visible while the new one loads.
                imageView1.setImageDrawable(null);
                imageView2.setImageDrawable(null);
                String type = sl.get(position);
                spinnerCarConfig.setText("");
                selectCarType(type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows the configuration's name and picture, clears the competitor picture until a new one
     * arrives, and starts the competitor fetch, which also records curConfig.
     */
    private void setCar1(CarType item) {
        spinnerCarConfig.setText(item.getCarName());
        Glide.with(this).load(item.getCarImg()).apply(App.glideOptions).into(imageView1);
        imageView2.setImageDrawable(null);
        fetchTargetCar(item.getCarName());
    }

    private void setCar2(TargetModel targetModel) {
        // The competitor response can arrive after the screen closes, and Glide refuses loads for
        // a destroyed activity.
        if (isDestroyed() || isFinishing()){
            return;
        }
        curTarget = targetModel;
        Glide.with(this).load(targetModel.getTargetImg()).apply(App.glideOptions).into(imageView2);
    }

    /**
     * Option labels are built in carConfigs order, so the picked position indexes carConfigs
     * directly; for example, picking the second entry calls setCar1 with carConfigs.get(1).
     */
    void updateSpininer1(String type) {
        if(!StringUtils.isEmpty(type))
            curType = type;
        if (StringUtils.isEmpty(curType) || carConfigs == null){
            return;
        }
        String[] selectCarTypeList = new String[carConfigs.size()];
        for (int i = 0; i < carConfigs.size(); i++) {
            selectCarTypeList[i] = carConfigs.get(i).getCarName();
        }
        OptionPicker picker = new OptionPicker(this, selectCarTypeList);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                setCar1(carConfigs.get(position));
            }
        });
        onOptionPicker(picker);
    }

    /**
     * Applies one style to both pickers, then shows the picker as a popup that closes when the
     * user touches outside it.
     */
    public void onOptionPicker(OptionPicker picker) {
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerRatio(0.0f);
        picker.setShadowColor(0xFFCCCCCC, 40);
        // The first entry is preselected.
        picker.setSelectedIndex(0);
        picker.setCancelText(R.string.text_cancel);
        picker.setCycleDisable(true);
        picker.setLineSpaceMultiplier(3.0f);
        picker.setTextSize(16);
        picker.setTextColor(ContextCompat.getColor(this, R.color.darkred));
        picker.setTopLineColor(ContextCompat.getColor(this, R.color.darkred));
        picker.setCancelTextColor(ContextCompat.getColor(this, R.color.darkred));
        picker.setLabelTextColor(ContextCompat.getColor(this, R.color.darkred));
        picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.darkred));
        picker.setDividerColor(ContextCompat.getColor(this, R.color.darkred));
        picker.setPressedTextColor(ContextCompat.getColor(this, R.color.darkred));
        picker.show();
    }

    /**
     * An empty argument keeps the previous curConfig, and with none at all no request is sent. The
     * body is sourceType set to curType and sourceModel set to curConfig.
     */
    void fetchTargetCar(String config) {
        if(!StringUtils.isEmpty(config))
            curConfig = config;

        if (StringUtils.isEmpty(curConfig)){
            return;
        }

        try {
            org.json.JSONObject params = new org.json.JSONObject();
            params.put("sourceType",curType);
            params.put("sourceModel",curConfig);
            // The TypeToken keeps the generic list type at run time so that JsonCallback can parse
            // the response into a ServerModelList of TargetModel.
            Type listType = new TypeToken<ServerModelList<TargetModel>>(){}.getType();
            OkGo.<ServerModelList<TargetModel>>post(Api.FETCH_CAR_TARGET_MODEL)
                    .tag(this)
                    .upJson(params)
                    .execute(new JsonCallback<ServerModelList<TargetModel>>(listType) {
                        @Override
                        public void onSuccess(Response<ServerModelList<TargetModel>> response) {
                            ServerModelList<TargetModel> tModels = response.body();
                            // A null body, or any code other than 200, changes nothing, so the
                            // previous list and target stay in place.
                            if (tModels != null && tModels.code == 200){
                                if (tModels.data != null && tModels.data.size() > 0) {
                                    targetModels = tModels.data;
                                    TargetModel targetModel = targetModels.get(0);
                                    // The type-model label format matches the one built in
                                    // updateSpinner2, so the picker options and this text agree.
                                    spinnerCarTarget.setText(targetModel.getTargetType()+"-"+targetModel.getTargetModel());
                                    setCar2(targetModel);
                                }else {
                                    // With no competitors the target is cleared, so the comparison
                                    // button shows its missing-target message.
                                    targetModels = null;
                                    curTarget = null;
                                    spinnerCarTarget.setText("");
                                    ToastUtils.showLong("未查询到该车型相关竞品");
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            // put declares JSONException; when it is caught, the error is only printed and no
            // request is sent.
            e.printStackTrace();
        }

    }

    /**
     * Without a fetched list it clears the target and its text and shows no picker. Labels follow
     * targetModels order, so the picked position indexes the list directly.
     */
    void updateSpinner2() {
        if (targetModels == null){
            curTarget = null;
            spinnerCarTarget.setText("");
            return;
        }
        ArrayList<String> targets = new ArrayList<>();
        for (int i = 0; i < targetModels.size(); i++) {
            TargetModel targetModel = targetModels.get(i);
            targets.add(targetModel.getTargetType()+"-"+targetModel.getTargetModel());
        }
        OptionPicker picker = new OptionPicker(this, targets);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                spinnerCarTarget.setText(option);
                setCar2(targetModels.get(position));
            }
        });
        onOptionPicker(picker);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @OnClick(R.id.btn_start_contrast)
    public void startContrast() {
        // Only a selected competitor allows the request; the type and configuration are sent as
        // they currently stand.
        if (curTarget==null){
            ToastUtils.showShort("未有该方案竞品信息");
            return;
        }
        //请求接口 返回比价结果
        Account account = App.getInstance().getAccountManager().getAccount();
        try {
            org.json.JSONObject params = new org.json.JSONObject();
            params.put("sourceType",curType);
            params.put("sourceModel",curConfig);
            params.put("targetType",curTarget.getTargetType());
            params.put("targetModel",curTarget.getTargetModel());
            // The dealer id comes from the signed-in account's organisation id.
            params.put("dealerId",account.getOrgId());
            Log.d("1947", "开始对比，请求参数: "+params.toString());
            Type listType = new TypeToken<ServerModelObject<CarPrice>>(){}.getType();
            OkGo.<ServerModelObject<CarPrice>>post(Api.FETCH_CAR_PRICE)
                    .tag(this)
                    .upJson(params)
                    .execute(new JsonCallback<ServerModelObject<CarPrice>>(listType) {
                        @Override
                        public void onSuccess(Response<ServerModelObject<CarPrice>> response) {
                            ServerModelObject<CarPrice> modelObject = response.body();
                            // A null body is ignored. Code 200 with data stores the price and
                            // opens the detail screen, 200 without data shows a not-found message,
                            // and any other code shows the server's message.
                            if (modelObject != null){
                                switch (modelObject.code){
                                    case 200:
                                        if (modelObject.data != null){
                                            curPriceDetail = modelObject.data;
                                            goDetail();
                                        }else {
                                            ToastUtils.showLong("未查询到该车型组合价格");
                                        }
                                        break;
                                    default:
                                        ToastUtils.showShort(modelObject.message);
                                        break;
                                }
                            }

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the target and the price as Serializable extras under the keys TargetModel and
     * CarPrice, so the receiving screen has to read them by those same names.
     */
    private void goDetail(){
        if (curTarget == null){
            ToastUtils.showShort("未选择目标车型");
        }
        if (curPriceDetail == null){
            ToastUtils.showShort("未查询到该车型组合价格信息");
        }
        Intent intent = new Intent(this,CompetionLongImgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("TargetModel",curTarget);
        bundle.putSerializable("CarPrice",curPriceDetail);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
