/*
 * Shows exchangeable prizes in a RecyclerView and drives redemption from each card.
 * onBindViewHolder fills name, point cost and image and records the bound position in the holder;
 * the exchange button opens a confirmation dialog built from the prize at that position, and
 * confirming posts the account and prize ids to the exchangePrizeCheck endpoint. A response code
 * of 200 opens LotteryReceiveActivity with the prize as JSON and closes the dialog; any other code
 * shows the server message as a toast.
 */
package net.ixviza.cadillacsalesassist.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.event.MessageEvent;
import net.ixviza.cadillacsalesassist.common.utils.GsonUtil;
import net.ixviza.cadillacsalesassist.data.bean.Prize;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.CustomerCallback;
import net.ixviza.cadillacsalesassist.ui.me.LotteryReceiveActivity;

import org.greenrobot.eventbus.EventBus;

public class RecyclerViewExchangeAdapter extends RecyclerView.Adapter<RecyclerViewExchangeAdapter.CustomerViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Prize> mListData;

    /**
     * mContext must be a BaseActivity: the dialog needs its fragment manager and the request reads
     * the App from it, and both casts fail otherwise.
     */
    public RecyclerViewExchangeAdapter(Context mContext, List<Prize> mListData) {
        this.mContext = mContext;
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mListData = mListData;
    }

    @NonNull
    @Override
    public CustomerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the row its layout params while
        // leaving attachment to the RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.layout_good_exchange, viewGroup, false);
        CustomerViewHolder holder = new CustomerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerViewHolder customerViewHolder, int i) {
        // The holder remembers the position from its last bind; the dialog and request read
        // mListData at this index, so they act on the prize shown when the card was bound.
        customerViewHolder.position = i;
        customerViewHolder.mTextViewPrizeName.setText(mListData.get(i).getPrizeName());
        // The cost shows as the number followed by the points label, e.g. 500 becomes 500积分.
        customerViewHolder.mTextViewPoint.setText(mListData.get(i).getPoint() + "积分");
        Glide.with(mContext)
                .load(mListData.get(i).getPrizeImg())
                .into(customerViewHolder.mImageViewPrize);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * Holds one prize card's views, bound by ButterKnife, and the click handling for its exchange
     * button.
     */
    class CustomerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_prize_name)
        TextView mTextViewPrizeName;
        @BindView(R.id.imageView_prize)
        ImageView mImageViewPrize;
        @BindView(R.id.button_exchange)
        Button mButtonExchange;
        @BindView(R.id.textView_point)
        TextView mTextViewPoint;
        /**
         * Written on every bind; it stays 0 until the first bind.
         */
        int position;

        public CustomerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /*兑换流程*/
        @OnClick(R.id.button_exchange)
        public void exchange() {
            // The dialog is shown through the activity's fragment manager at 80% of screen width
            // and a fixed 251dp height converted to pixels.
            new TDialog.Builder(((BaseActivity) mContext).getSupportFragmentManager())
                    .setLayoutRes(R.layout.layout_prize_exchange_pop)
                    .setScreenWidthAspect(mContext, 0.8f)
                    .setHeight(SizeUtils.dp2px(251))
                    .setOnBindViewListener(new OnBindViewListener() {
                        @Override
                        public void bindView(BindViewHolder viewHolder) {
                            // 在这里设置一些控件的属性
                            TextView textTips = viewHolder.getView(R.id.textView_tips);
                            TextView textPrizeName = viewHolder.getView(R.id.textView_prize_name);
                            ImageView imagePrize = viewHolder.getView(R.id.imageView_prize);
                            // These reads happen when the dialog binds its views, using the
                            // holder's position field at that moment.
                            textPrizeName.setText(mListData.get(position).getPrizeName());
                            Glide.with(mContext)
                                    .load(mListData.get(position).getPrizeImg())
                                    .into(imagePrize);
                            // The tip embeds the prize's point cost, e.g. 500 gives 是否消耗500积分兑换.
                            textTips.setText("是否消耗" + mListData.get(position).getPoint() + "积分兑换");
                        }
                    })
                    .addOnClickListener(R.id.button_cancel, R.id.button_enter)
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                            switch (view.getId()) {
                                case R.id.button_cancel:
                                    tDialog.dismiss();
                                    break;
                                case R.id.button_enter:
                                    // Confirm leaves the dialog open; it is dismissed only once
                                    // the check succeeds, so a failed check shows a toast over the
                                    // still-open dialog.
                                    exchangePrizeCheck(tDialog);
                                    break;
                                default:
                                    break;
                            }

                        }
                    })
                    .create()
                    .show();
        }

        /**
         * Sends accountId and prizeId as a JSON body; accountId is read through the App's account
         * manager, and prizeId is the id of the prize at the holder's position.
         */
        private void exchangePrizeCheck(TDialog tDialog) {
            Map<String, Object> parameter = new HashMap<>();
            parameter.put("accountId", ((App) (((BaseActivity) mContext).getApplication())).getAccountManager().getAccount().getId());
            parameter.put("prizeId", mListData.get(position).getId());
            String json = new Gson().toJson(parameter);
            OkGo.<String>post(Api.SERVER_IP + "api/ap/exchangePrizeCheck")
                    .tag(this)
                    .upJson(json)
                    .execute(new CustomerCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("record", response.body());
                            String body = response.body();
                            // fastjson's getIntValue yields 0 when code is absent, so such a reply
                            // takes the error branch like any non-200 code.
                            if (JSONObject.parseObject(body).getIntValue("code") == 200) {
                                Intent intent = new Intent(mContext, LotteryReceiveActivity.class);
                                // The next screen receives the whole Prize, serialized with the
                                // shared GsonUtil instance, under the extra key Prize.
                                intent.putExtra("Prize", GsonUtil.getInstance().toJson(mListData.get(position)));
                                mContext.startActivity(intent);
                                tDialog.dismiss();
                            } else {
                                // The body is parsed again here and its message field is shown as
                                // a short toast.
                                ToastUtils.showShort(JSONObject.parseObject(body).getString("message"));
                            }

                        }
                    });
        }

        private void exChangePrize() {
            Map<String, Object> parameter = new HashMap<>();
            parameter.put("accountId", ((App) (((BaseActivity) mContext).getApplication())).getAccountManager().getAccount().getId());
            parameter.put("id", mListData.get(position).getId());
            String json = new Gson().toJson(parameter);
            OkGo.<String>post(Api.SERVER_IP + "api/ap/exchangePrize")
                    .tag(this)
                    .upJson(json)//json方式上传
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .execute(new CustomerCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("record", response.body());
                            String body = response.body();
                            if (JSONObject.parseObject(body).getIntValue("code") == 200) {
                                ToastUtils.showShort("兑换成功");
                                EventBus.getDefault().post(new MessageEvent("update point"));
                            } else {
                                ToastUtils.showShort(JSONObject.parseObject(body).getString("message"));
                            }
                        }
                    });
        }


    }
}
