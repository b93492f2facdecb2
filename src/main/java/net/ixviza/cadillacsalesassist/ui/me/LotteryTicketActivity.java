/*
 * Shows the signed-in account's month, season and year lottery ticket counts. It lets the user
 * turn points into month or season tickets, and opens the draw screen for a ticket type once at
 * least one ticket is held. getRecord posts the account id, fills the three ticket fields from the
 * first three entries of the response and enables the exchange buttons. Until that succeeds the
 * fields stay null, so the click handlers refuse to act. exchange posts the chosen ticket's type
 * and, on success, calls getRecord again to refresh the counts. The activity registers with
 * EventBus in onCreate and re-fetches when an "update lottery ticket" message arrives.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.event.MessageEvent;
import net.ixviza.cadillacsalesassist.data.bean.ExchangeTicket;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.CustomerCallback;
import net.ixviza.cadillacsalesassist.ui.me.view.ExchangePopView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *@ Description: 抽奖券页面
 */
public class LotteryTicketActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    //月券
    @BindView(R.id.textView_month_points)
    TextView mTextViewMonthPoints;
    @BindView(R.id.imageView_month_image)
    ImageView mImageViewMonth;
    @BindView(R.id.textView_month_count)
    TextView mTextViewMonthCount;
    //季券
    @BindView(R.id.textView_season_points)
    TextView mTextViewSeasonPoints;
    @BindView(R.id.imageView_season_image)
    ImageView mImageViewSeason;
    @BindView(R.id.textView_season_count)
    TextView mTextViewSeasonCount;
    //年券
    @BindView(R.id.textView_year_points)
    TextView mTextViewYearPoints;
    @BindView(R.id.imageView_year_image)
    ImageView mImageViewYear;
    @BindView(R.id.textView_year_count)
    TextView mTextViewYearCount;
    //兑换
    @BindView(R.id.button_month_exchange)
    Button mButtonMonth;
    @BindView(R.id.button_season_exchange)
    Button mButtonSeason;

    /**
     * These are set only by getRecord's success path and are null before the first successful
     * fetch. The click handlers read them to check the count and to pick the ticketType and point
     * cost.
     */
    ExchangeTicket mMonthTicket;
    ExchangeTicket mSeasonTicket;
    ExchangeTicket mYearTicket;

    @OnClick(R.id.button_month_exchange)
    public void monthExchange(){
        showPopWindows(mMonthTicket);
    }

    @OnClick(R.id.button_season_exchange)
    public void seasonExchange(){
        showPopWindows(mSeasonTicket);
    }

    @OnClick(R.id.cl_month_lottery)
    public void toMonthLottery(){
        // Covers both the not-yet-loaded case and a null or zero amount, so a fetched ticket with
        // amount 0 shows the toast instead of opening the draw.
        if (ObjectUtils.isEmpty(mMonthTicket) || mMonthTicket.getTicketAmount() == null || mMonthTicket.getTicketAmount() < 1){
            ToastUtils.showShort("抽奖券不足");
            return;
        }
        Intent intent = new Intent(this, LotteryActivity.class);
        // LotteryActivity receives the ticket kind through the type extra. The month, season and
        // year handlers pass 1, 4 and 12 respectively.
        intent.putExtra("type",1);
        startActivity(intent);
    }
    @OnClick(R.id.cl_season_lottery)
    public void toSeasonLottery(){
        if (ObjectUtils.isEmpty(mSeasonTicket) || mSeasonTicket.getTicketAmount() == null || mSeasonTicket.getTicketAmount() < 1){
            ToastUtils.showShort("抽奖券不足");
            return;
        }
        Intent intent = new Intent(this, LotteryActivity.class);
        intent.putExtra("type",4);
        startActivity(intent);
    }
    @OnClick(R.id.cl_year_lottery)
    public void toYearLottery(){
        if (ObjectUtils.isEmpty(mYearTicket) || mYearTicket.getTicketAmount() == null || mYearTicket.getTicketAmount() < 1){
            ToastUtils.showShort("抽奖券不足");
            return;
        }
        Intent intent = new Intent(this, LotteryActivity.class);
        intent.putExtra("type",12);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(MessageEvent message){
        // Only this exact string triggers a refresh; any other MessageEvent on the default bus is
        // ignored here.
        if (message.getMessage().equals("update lottery ticket")){
            getRecord();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_ticket);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initData() {
        getRecord();
    }

    private void initView() {
        initToolbar(mToolBar);
    }

    private void getRecord() {
        Map<String,Object> hashMap = new HashMap<>();
        // Reads the id from the App's account manager, so a signed-in account is a precondition
        // for this request.
        hashMap.put("accountId", ((App)getApplication()).getAccountManager().getAccount().getId());
        String body = new Gson().toJson(hashMap);
        showLoadingDialog();
        OkGo.<String>post(Api.SERVER_IP+"api/ap/selectMyLotteryTicket")//
                .tag(this)//
                .upJson(body)//
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        Log.d("record",response.body());
                        String result = response.body();
                        // Success is signalled by a code of 200 in the JSON body; the data key
                        // then holds a JSON array parsed into ExchangeTicket objects.
                        if (JSONObject.parseObject(result).getIntValue("code") == 200){
                            List<ExchangeTicket> list = JSONArray.parseArray(JSONObject.parseObject(result).getString("data"),ExchangeTicket.class);
                            // Positions are fixed: index 0 is month, 1 is season and 2 is year, so
                            // the response must list at least three tickets in that order.
                            mMonthTicket = list.get(0);
                            mSeasonTicket = list.get(1);
                            mYearTicket = list.get(2);
                            // The exchange buttons are enabled only here, once the tickets are
                            // known; the year ticket has no exchange button.
                            mButtonMonth.setEnabled(true);
                            mButtonSeason.setEnabled(true);
                            // Counts are shown as X followed by the amount, so an amount of 3
                            // displays as X3.
                            mTextViewMonthCount.setText("X"+list.get(0).getTicketAmount());
                            mTextViewSeasonCount.setText("X"+list.get(1).getTicketAmount());
                            mTextViewYearCount.setText("X"+list.get(2).getTicketAmount());
                        }else {
                            ToastUtils.showShort(JSONObject.parseObject(result).getString("message"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The loading dialog opened in getRecord is closed on both the success
                        // path and this error path.
                        dismissLoadingDialog();
                        ToastUtils.showShort(R.string.service_wrong);
                    }
                });
    }

    private void showPopWindows(ExchangeTicket ticket) {
        // A null ticket means getRecord has not yet succeeded, so the user is asked to wait
        // instead of seeing a dialog.
        if (ObjectUtils.isEmpty(ticket)){
            ToastUtils.showShort("请稍等");
            return;
        }
        ExchangePopView view = new ExchangePopView(this);
        // The dialog displays the point cost of the chosen ticket before the user confirms.
        view.setmPoint(ticket.getTicketPoint());
        // The dialog is 80% of the screen width, and its height is 201dp converted to pixels for
        // the device density.
        new TDialog.Builder(getSupportFragmentManager())
                .setDialogView(view)
                .setScreenWidthAspect(this, 0.8f)
                .setHeight(SizeUtils.dp2px(201))
                .addOnClickListener(R.id.button_cancel, R.id.button_enter)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()){
                            case R.id.button_cancel:
                                tDialog.dismiss();
                                break;
                            case R.id.button_enter:
                                // Confirm sends the exchange request and closes the dialog right
                                // away, without waiting for the server's answer.
                                exchange(ticket);
                                tDialog.dismiss();
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Sends accountId and the ticket's ticketType. A code 200 reply calls getRecord so counts and
     * point values reload; otherwise the server's message text is toasted. Unlike getRecord, no
     * loading dialog is shown for this request.
     */
    private void exchange(ExchangeTicket ticket) {
        Map<String,Object> hashMap = new HashMap<>();
        hashMap.put("accountId", ((App)getApplication()).getAccountManager().getAccount().getId());
        hashMap.put("ticketType",ticket.getTicketType());
        String body = new Gson().toJson(hashMap);
        OkGo.<String>post(Api.SERVER_IP+"api/ap/exchangeLotteryTicket")//
                .tag(this)//
                .upJson(body)//
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                .execute(new CustomerCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("record",response.body());
                        String result = response.body();
                        if (JSONObject.parseObject(result).getIntValue("code") == 200){
                            getRecord();
                        }else {
                            ToastUtils.showShort(JSONObject.parseObject(result).getString("message"));
                        }
                    }
                });
    }
}
