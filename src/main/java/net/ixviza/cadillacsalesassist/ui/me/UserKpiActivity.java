/*
 * Shows the signed-in user's online-time KPI as a bar chart, either per day for the current month
 * or per month for the year. onCreate requests the month data at once. After that the radio group
 * either redraws a cached list or, if that list is still empty, fetches the matching endpoint.
 * Both fetch callbacks store the parsed list and totals in fields, turn the list into a
 * fixed-length series (31 days or 12 months) and pass it to setBarChart. An OnlineTimeEvent
 * updates the live time label and, when its upload flag is 1, forces a month refresh.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.event.OnlineTimeEvent;
import net.ixviza.cadillacsalesassist.common.utils.BarChartManager;
import net.ixviza.cadillacsalesassist.common.utils.KpiManager;
import net.ixviza.cadillacsalesassist.data.bean.UserDayKpi;
import net.ixviza.cadillacsalesassist.data.bean.UserMonthKpi;
import net.ixviza.cadillacsalesassist.data.remote.Api;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserKpiActivity extends BaseActivity {

    @BindView(R.id.bar_chart)
    BarChart mBarChart;
    @BindView(R.id.tv_title_kpi)
    TextView mTextViewTitle;
    @BindView(R.id.tv_login)
    TextView mTextViewLogin;
    @BindView(R.id.tv_online)
    TextView mTextViewOnline;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.radio_month)
    RadioButton mRadioMonth;
    @BindView(R.id.tv_time_data)
    TextView mTextViewTime;
    /**
     * Totals from the last successful responses, kept so that switching tabs can rewrite the
     * summary labels without another request.
     */
    int totalYearLogin;
    int totalYearOnline;
    int totalMonthLogin;
    int totalMonthOnline;
    private BarChartManager barChartManager;
    /**
     * Filled by the fetch callbacks and read by the tab listener; an empty list is what makes a
     * tab fetch instead of redraw.
     */
    private List<UserDayKpi> mDayKpiList = new ArrayList<UserDayKpi>();
    private List<UserMonthKpi> mMonthKpiList = new ArrayList<UserMonthKpi>();

    @OnClick(R.id.btn_time_rule)
    public void gotoTimeRule(){
        Intent intent =new Intent(this, WebViewActivity.class);
        intent.putExtra("url", Api.BASH_IP+"/carApp/#/onlineRule");
        intent.putExtra("title", "时长规则详情");
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_kpi);
        initToolbar(toolbar);

        barChartManager = new BarChartManager(mBarChart);
        // The request completes later through its callback, so the empty chart drawn next is what
        // shows until the month response replaces it.
        fetchMonthData();
        setBarChart(new ArrayList<>());
        initListener();
        // Seeds the label with KpiManager's current total before any event arrives.
        showOnlineTime(KpiManager.getInstall().getTotalFormatTime());
        // Paired with the unregister call in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOnlineEvent(OnlineTimeEvent event){
        showOnlineTime(event.getTime());
        if(event.getUpload()==1){
            setBarChart(new ArrayList<>());
            mRadioMonth.setChecked(true);
            fetchMonthData();
        }

    }
    public void  showOnlineTime(String time){
        Log.d("dev","showOnlineTime："+time);
        // The time string is shown as given, followed by the minutes unit; callers pass it already
        // formatted.
        mTextViewTime.setText("当前有效时长: "+time+" 分钟");
    }

    private void initListener() {
        // For each tab, a non-empty cached list is redrawn together with its stored totals.
        // Otherwise the matching endpoint is called, and its callback sets the same labels and
        // chart.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radio_month) {
                    Log.d("dev","month");
                    if(mDayKpiList!=null&&mDayKpiList.size()>0){
                        List<Float> data = getDataFromDayList(mDayKpiList);
                        setBarChart(data);
                        mTextViewTitle.setText("本月使用情况");
                        mTextViewLogin.setText("本月有效登录"+totalMonthLogin+"次");
                        mTextViewOnline.setText("本月在线时长"+totalMonthOnline+"分钟");
                    }else{
                        fetchMonthData();
                    }

                } else if (i == R.id.radio_year) {
                    Log.d("dev","year");
                    if(mMonthKpiList!=null&&mMonthKpiList.size()>0){
                        List<Float> data = getDataFromMonthList(mMonthKpiList);
                        setBarChart(data);
                        mTextViewTitle.setText("今年使用情况");
                        mTextViewLogin.setText("本年有效登录"+totalYearLogin+"次");
                        mTextViewOnline.setText("本年在线时长"+totalYearOnline+"分钟");
                    }else{
                        fetchYearData();
                    }
                }
            }
        });

    }

    private void fetchMonthData() {
        // Closes any loading dialog before showing a fresh one, because this method is also
        // reached from the tab listener and from upload events.
        dismissLoadingDialog();
        showLoadingDialog();
        Account account = ((App) getApplication()).getAccountManager().getAccount();
        // The month endpoint is keyed by the account id, so this assumes an account is signed in.
        String recordUrl = Api.SERVER_IP + "api/userkpi/data/month/" + account.getId();
        OkGo.<String>get(recordUrl)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        String bodyStr = response.body();
                        JSONObject jsonOB = JSONObject.parseObject(bodyStr);
                        int code = jsonOB.getIntValue("code");
                        // Any code other than 200 leaves the labels, chart and cached list as they
                        // were; the dialog is already dismissed above.
                        if (code == 200) {
                            totalMonthLogin = jsonOB.getIntValue("totalLogin");
                            totalMonthOnline = jsonOB.getIntValue("totalOnline");
                            mTextViewTitle.setText("本月使用情况");
                            mTextViewLogin.setText("本月有效登录"+totalMonthLogin+"次");
                            mTextViewOnline.setText("本月在线时长"+totalMonthOnline+"分钟");
                            List<UserDayKpi> userDayKpis = JSONObject.parseArray(jsonOB.getString("data"), UserDayKpi.class);
                            // Caching the list lets the month tab redraw later without a request.
                            mDayKpiList = userDayKpis;
                            List<Float> data = getDataFromDayList(userDayKpis);
                            setBarChart(data);

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure only the dialog is closed; the chart keeps whatever it
                        // showed.
                        dismissLoadingDialog();
                    }
                });


    }

    private void fetchYearData() {
        showLoadingDialog();
        Account account = ((App) getApplication()).getAccountManager().getAccount();
        // Same flow as the month fetch but against the year endpoint, filling the year totals and
        // mMonthKpiList.
        String recordUrl = Api.SERVER_IP + "api/userkpi/data/year/" + account.getId();
        OkGo.<String>get(recordUrl)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        String bodyStr = response.body();
                        JSONObject jsonOB = JSONObject.parseObject(bodyStr);
                        int code = jsonOB.getIntValue("code");
                        if (code == 200) {
                            totalYearLogin = jsonOB.getIntValue("totalLogin");
                            totalYearOnline = jsonOB.getIntValue("totalOnline");
                            mTextViewTitle.setText("今年使用情况");
                            mTextViewLogin.setText("本年有效登录"+totalYearLogin+"次");
                            mTextViewOnline.setText("本年在线时长"+totalYearOnline+"分钟");

                            List<UserMonthKpi> userDayKpis = JSONObject.parseArray(jsonOB.getString("data"), UserMonthKpi.class);
                            mMonthKpiList = userDayKpis;
                            List<Float> data = getDataFromMonthList(userDayKpis);
                            setBarChart(data);

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Builds a 31-slot series indexed by day of month, zero where no record exists. Each record's
     * date is formatted as yyyy-MM-dd, the text after the last dash is parsed as the day, and its
     * online time goes into slot day minus 1. For example, a date ending "-07" puts its value at
     * index 6. Two records for the same day keep the later one.
     */
    private List<Float> getDataFromDayList(List<UserDayKpi> kpis) {
        List<Float> data = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            data.add(0f);
        }
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < kpis.size(); i++) {
            UserDayKpi dayKpi = kpis.get(i);
            Date date1 = new Date(dayKpi.getRecordDay());
            String date = simpleDateFormat1.format(date1);
            int start = date.lastIndexOf("-");
            int end = date.length();
            String dayStr = date.substring(start + 1, end);
            int index = Integer.parseInt(dayStr);
            data.set(index - 1, dayKpi.getOnlineTime() * 1f);
        }

        return data;
    }

    /**
     * Same scheme for 12 months: the date is formatted as yyyy-MM and the text after the dash is
     * the month, so a month part "03" lands at index 2. Missing months stay 0, and repeated months
     * keep the last record.
     */
    private List<Float> getDataFromMonthList(List<UserMonthKpi> kpis) {

        List<Float> data = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            data.add(0f);
        }
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM");

        for (int i = 0; i < kpis.size(); i++) {
            UserMonthKpi dayKpi = kpis.get(i);
            Date date1 = new Date(dayKpi.getRecordMonth());
            String date = simpleDateFormat1.format(date1);
            int start = date.lastIndexOf("-");
            int end = date.length();
            String dayStr = date.substring(start + 1, end);
            int index = Integer.parseInt(dayStr);
            data.set(index - 1, dayKpi.getOnlineTime() * 1f);
        }
        return data;
    }

    /**
     * Draws one bar per value at x positions 0 to n-1. The zoom ratio scales the chart so that
     * about 20 bars fill the width: 31 values give 1.55 and 12 give 0.6. The tallest value plus 30
     * goes to the y-axis setup, so with no positive values that figure is 30.
     */
    private void setBarChart(List<Float> yValues) {
        float maxVlaue = 0f;
        for (int i = 0; i < yValues.size(); i++) {
            if (maxVlaue < yValues.get(i)) {
                maxVlaue = yValues.get(i);
            }
        }
        int column = yValues.size();
        ArrayList<Float> xValues = new ArrayList<>();
        for (int i = 0; i < column; i++) {
            xValues.add((float)i);
        }
        List<String> label = new ArrayList<>();
        for (int i = 0; i < column; i++) {
            label.add((i+1) + "");
        }
        // show about 20 bars per screen width
        float ratio = (float) yValues.size() / 20;
        Log.d("dev:", "ratio:" + ratio);
        mBarChart.fitScreen();
        mBarChart.zoom(ratio, 1, 0, 0);
        int color = Color.parseColor("#a7131a");
        barChartManager.showBarChart(xValues, yValues, "在线时长统计", color);
        barChartManager.setDescription("");
        barChartManager.setYAxis(maxVlaue + 30, 0, 11);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
