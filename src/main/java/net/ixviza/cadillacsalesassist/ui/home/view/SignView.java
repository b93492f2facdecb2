/*
 * Daily check-in panel. The constructor inflates the layout into this LinearLayout, binds its
 * views and prints today's date. sign() posts the signed-in user's id, with the account token as a
 * header, to the sign endpoint, and keeps the button disabled while the request runs. A 200 reply
 * leaves the button disabled, relabels it as already signed and shows the month's count; a parse
 * failure, another code or a network error re-enables it for a retry.
 */
package net.ixviza.cadillacsalesassist.ui.home.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.haibin.calendarview.CalendarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.utils.ToastCustomUtils;
import net.ixviza.cadillacsalesassist.data.remote.Api;

/**
 * 每日签到：日历、今天的日期、签到按钮。签到后显示获得的积分和本月已签到的天数。
 */
public class SignView extends LinearLayout {

    CalendarView mCalendarView;
    TextView mTextViewDate;
    Button mButtonSign;
    TextView mTextViewTipsStart;
    TextView mTextViewTipsContent;

    public SignView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The layout must be inflated into this view before ButterKnife binds; otherwise the
        // fields would find no views.
        inflate(context, R.layout.view_sign, this);
        ButterKnife.bind(this);
        // Formatted once, when the view is built.
        mTextViewDate.setText(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date()));
    }

    /**
     * POST api/ap/pointSign {userId}；200 时 data 为 {pointNum, signDays}
     */
    void sign() {
        Account account = App.getInstance().getAccountManager().getAccount();
        if (account == null) {
            // With no signed-in account nothing happens and the button stays enabled.
            return;
        }
        JSONObject body = new JSONObject();
        body.put("userId", account.getId());
        // Disabled before sending, so a second tap cannot start a second request.
        mButtonSign.setEnabled(false);
        OkGo.<String>post(Api.SERVER_IP + Api.POINT_SIGN)
                .tag(this)
                .headers("token", account.getToken())
                .upJson(body.toJSONString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject result;
                        try {
                            result = JSONObject.parseObject(response.body());
                        } catch (JSONException e) {
                            result = null;
                        }
                        // A body that does not parse, or parses to null, is treated as a server
                        // error.
                        if (result == null) {
                            mButtonSign.setEnabled(true);
                            ToastUtils.showShort(R.string.service_wrong);
                            return;
                        }
                        if (result.getIntValue("code") == 200) {
                            JSONObject data = result.getJSONObject("data");
                            // A missing data object counts as 0 points and 0 days instead of
                            // failing.
                            int pointNum = data == null ? 0 : data.getIntValue("pointNum");
                            int signDays = data == null ? 0 : data.getIntValue("signDays");
                            mButtonSign.setText("今日已签到");
                            mTextViewTipsStart.setText("签到成功");
                            mTextViewTipsContent.setText("本月已签到" + signDays + "天");
                            // The point toast appears only when points were actually granted.
                            if (pointNum > 0) {
                                ToastCustomUtils.show("每日签到，恭喜您获得积分\n+" + pointNum);
                            }
                        } else {
                            mButtonSign.setEnabled(true);
                            // For any other code, the server's own message is shown.
                            ToastUtils.showShort(result.getString("message"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mButtonSign.setEnabled(true);
                        ToastUtils.showShort(R.string.service_wrong);
                    }
                });
    }
}
