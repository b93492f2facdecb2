/*
 * Runs a prize-wheel draw. On create, the screen posts the intent's "type" extra to selectPrize to
 * get the prize list, then loads each prize image as a bitmap. Once every image request has
 * finished, it gives the WheelSurfView reordered names, icons and alternating colors, and enables
 * the start button. Pressing the button disables it and posts to drawAPrize; the returned sequence
 * picks the slot the wheel spins to and, when rotation ends, the prize shown in a dialog that can
 * open LotteryReceiveActivity. mListPrize stays in server order and is shared by the draw, the
 * dialog and the hand-off.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.cretin.www.wheelsruflibrary.listener.RotateListener;
import com.cretin.www.wheelsruflibrary.view.WheelSurfView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.event.MessageEvent;
import net.ixviza.cadillacsalesassist.common.utils.GsonUtil;
import net.ixviza.cadillacsalesassist.data.bean.LotteryResult;
import net.ixviza.cadillacsalesassist.data.bean.Prize;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.me.view.CustomerTarget;

import org.greenrobot.eventbus.EventBus;

public class LotteryActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.button_start_Lottery)
    Button mButtonLottery;
    @BindView(R.id.wheelSurfView_lottery)
    WheelSurfView mWheelSurfViewLottery;
    List<ImageView> imageViews;
    /**抽奖静态数据**/
    List<Prize> mListPrize;
    /**判断是否已经开始抽奖**/
    boolean isStart = false;
    List<SimpleTarget> simpleTargets = new ArrayList<>();
    private Integer[] mColors = new Integer[]{
            Color.parseColor("#fef9f7"),
            Color.parseColor("#fbc6a9")
    };
    @OnClick(R.id.button_start_Lottery)
    public void lotteryClick(){
        startLottery();
    }
    /**
     * The button stays disabled until the draw request fails, returns a non-200 code, or the wheel
     * finishes turning; these are the only paths that enable it again.
     */
    private void startLottery(){
        /**向服务器获取记录id**/
        mButtonLottery.setEnabled(false);
        getLotteryResult();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether or not a draw was made on this screen.
        EventBus.getDefault().post(new MessageEvent("update lottery ticket"));
    }

    private void initView(){
        initToolbar(mToolBar);
    }
    private void initData(){
        /**向服务器获取对应抽奖和数据**/
        getLotteryData();
    }
    /**调用服务器数据**/
    private void getLotteryData() {
        Map<String ,Object > params = new HashMap<>();
        // The "type" extra defaults to 0 when absent; getLotteryResult sends the same value as
        // setPrize, so the draw uses the same prize set the wheel shows.
        params.put("setPrize",getIntent().getIntExtra("type",0));
        Log.d("type",""+getIntent().getIntExtra("type",0));
        String jsonParams = new Gson().toJson(params);
        showLoadingDialog();
        OkGo.<String>post(Api.SERVER_IP+"api/ap/selectPrize").tag(this)
                .upJson(jsonParams)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        Log.d("record",response.body());
                        String record = response.body();
                        // The body is read as a JSON object with code, message and data; any code
                        // other than 200 only shows the message, and the wheel gets no config.
                        int code = JSONObject.parseObject(record).getIntValue("code");
                        if (code!=200){
                            ToastUtils.showShort(JSONObject.parseObject(record).getString("message"));
                        }else {
                            // data is a JSON array of prizes kept in server order; getBitmap's
                            // callbacks build the wheel from it once the images finish.
                            mListPrize = JSONArray.parseArray(JSONObject.parseObject(record).getString("data"),Prize.class);
                            getBitmap(mListPrize);
                            Log.d("bitmap",""+mListPrize.size());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        // On a network error only a toast is shown, and the wheel gets no config.
                        ToastUtils.showShort(R.string.service_wrong);
                    }
                });

    }
    /***获取抽奖记录信息**/
    private void getLotteryResult() {
        Map<String ,Object > params = new HashMap<>();
        Log.d("record",""+((App) getApplication()).getAccountManager().getAccount().getId());
        // The draw is tied to the logged-in account id and the same setPrize value as the prize
        // list request.
        params.put("accountId",((App) getApplication()).getAccountManager().getAccount().getId());
        params.put("setPrize",getIntent().getIntExtra("type",0));
        String jsonParams = new Gson().toJson(params);
        OkGo.<String>post(Api.SERVER_IP+"api/ap/drawAPrize").tag(this).upJson(jsonParams)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("record",response.body());
                        String result = response.body();
                        int code = JSONObject.parseObject(result).getIntValue("code");
                        if (code!=200){
                            ToastUtils.showShort(JSONObject.parseObject(result).getString("message"));
                            mButtonLottery.setEnabled(true);
                        }else{
                            // sequence is a 0-based index into mListPrize, since the dialog reads
                            // mListPrize.get(sequence), while startRotate is given sequence plus
                            // one; for example, sequence 2 spins to position 3 and the dialog
                            // shows the third prize in server order.
                            final LotteryResult lotteryResult = JSONObject.parseObject(result).getObject("data",LotteryResult.class);
                            mWheelSurfViewLottery.startRotate(lotteryResult.getSequence()+1);
                            mButtonLottery.setEnabled(false);
                            // The listener is set right after startRotate and replaced on each
                            // successful draw, so rotateEnd always shows the lotteryResult
                            // captured for that draw.
                            mWheelSurfViewLottery.setRotateListener(new RotateListener() {
                                @Override
                                public void rotateBefore(ImageView goImg) {
                                }
                                @Override
                                public void rotating(ValueAnimator valueAnimator) {

                                }

                                @Override
                                public void rotateEnd(int position, String des) {
                                    // The position and des passed to rotateEnd are not used; the
                                    // dialog shows the server's result.
                                    showLotteryDialog(lotteryResult);
                                    mButtonLottery.setEnabled(true);
                                    mButtonLottery.setEnabled(true);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort(R.string.service_wrong);
                        // Re-enabling here lets the user retry after a failed request.
                        mButtonLottery.setEnabled(true);
                    }
                });
    }


    /** 请求对应的类型并初始化对应的Lotterydata**/
    private void initLotteryData(List<Bitmap> listBitmap,List<Prize> prizes) {
    // The icons pass through the library's WheelSurfView.rotateBitmaps before use, while names and
    // colors are built here from the prize list.
    List<Bitmap> list = WheelSurfView.rotateBitmaps(listBitmap);
        for(int i =0 ; i<prizes.size();i++){
            Log.d("resultpoistion",getPrizeName(prizes)[i]+"====="+i+"===="+prizes.get(i).getPrizeName());
        }
        // Names, icons and colors each have prizes.size() entries to match setmTypeNum; names come
        // reordered by getPrizeNameSet, and icons were placed in the same order by getBitmap.
        WheelSurfView.Builder builder = new WheelSurfView.Builder()
                .setmColors(getColorsBySize(prizes.size()))
                .setmDeses(getPrizeNameSet(prizes))
                .setmIcons(list)
                .setmType(1)
                .setmMinTimes(10)
                .setmVarTime(100)
                .setmTypeNum(prizes.size())
                .build();
        mWheelSurfViewLottery.setConfig(builder);
        // After the prize list loads, this is where the start button becomes usable, once the
        // wheel has its config.
        mButtonLottery.setEnabled(true);
    }
    /***展示抽奖结果记录便于用户选择**/
    private void showLotteryDialog(final LotteryResult lotteryResult) {
        // The dialog is 80% of the screen width and 251 dp high, and touching outside does not
        // close it; its name and image come from mListPrize at the drawn sequence.
        new TDialog.Builder(this.getSupportFragmentManager())
                .setLayoutRes(R.layout.layout_lottery_pop)
                .setScreenWidthAspect(this,0.8f)
                .setHeight(SizeUtils.dp2px(251))
                .setCancelableOutside(false)
                .addOnClickListener(R.id.button_cancel,R.id.button_enter)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView mTextView = (TextView) viewHolder.getView(R.id.textView_prize_name);
                        ImageView mImageView = (ImageView) viewHolder.getView(R.id.imageView_prize_image);
                        mTextView.setText(mListPrize.get(lotteryResult.getSequence()).getPrizeName());
                    Glide.with(LotteryActivity.this).load(mListPrize.get(lotteryResult.getSequence()).getPrizeImg()).into(mImageView);
                    }
                }).setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        // Only button_enter has a branch here: it sends the won prize as JSON to
                        // LotteryReceiveActivity and then dismisses the dialog.
                        if (view.getId() == R.id.button_enter){
                            Intent intent = new Intent(LotteryActivity.this,LotteryReceiveActivity.class);
                            intent.putExtra("PrizeRecord", GsonUtil.getInstance()
                                    .toJson(mListPrize.get(lotteryResult.getSequence())));
                            // Ids are sent as strings. LotteryReceiveActivity gets the won prize
                            // as a record to claim, with the prize id and the draw record id.
                            intent.putExtra("prizeId",""+mListPrize.get(lotteryResult.getSequence()).getId());
                            intent.putExtra("recordId",""+lotteryResult.getId());
                            startActivity(intent);
                            tDialog.dismiss();
                        }
                    }
                })
                .create()
                .show();
    }


    /***请求图片集合**/
    int BitmapReadyCount;
    /**
     * Returns at once with a list holding only placeholders. Glide callbacks write the real
     * bitmaps in later, and the callback that brings BitmapReadyCount up to prizes.size()
     * configures the wheel.
     */
    private List<Bitmap> getBitmap(final List<Prize> prizes) {
        final List<Bitmap> ListBitmap = new ArrayList<>(prizes.size());
        for (int j = 0 ; j < prizes.size();j++){
            // One placeholder per prize gives the list its full size, so set() works at any slot
            // and a failed image still leaves an icon.
            ListBitmap.add(ImageUtils.drawable2Bitmap(ContextCompat.getDrawable(LotteryActivity.this,R.drawable.ic_check_green_a700_24dp)));
        }
        imageViews = new ArrayList<>();
        for (int i =0 ; i< prizes.size();i++){
            // Each prize gets its own request. The listener acts only on failure, and returning
            // false leaves Glide's usual handling to go on.
            Glide.with(this).asBitmap().load(prizes.get(i).getPrizeImg()).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    BitmapReadyCount++;
                    // When a failure is the last request to finish, the wheel is configured at
                    // once, without the 500 ms delay used on success.
                    if (ListBitmap.size() == BitmapReadyCount){
                        initLotteryData(ListBitmap,prizes);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(new CustomerTarget<Bitmap>(i){

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Log.d("record",""+position+"--------"+ListBitmap.size());
                    // Position 0 stays in slot 0 and any position p above 0 goes to slot size
                    // minus p, the same reordering getPrizeNameSet applies to names; with 4
                    // prizes, positions 1, 2 and 3 land in slots 3, 2 and 1.
                    if (position!=0){
                        ListBitmap.set(prizes.size()-position,resource);
                    }else {
                        ListBitmap.set(position,resource);
                    }
                    // BitmapReadyCount is a field and is never reset. If an image fails to load,
                    // the request listener counts it and its placeholder stays.
                    BitmapReadyCount++;
                    if (ListBitmap.size() == BitmapReadyCount){
                        // new Handler() binds to the current thread's looper, and Glide delivers
                        // target callbacks on the main thread, so the config runs there 500 ms
                        // later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initLotteryData(ListBitmap,prizes);
                            }
                        },500);
                    }
                }
            });
        }
        return ListBitmap;
    }
    /***获取顺时针的图片集合***/
    private List<Bitmap> getBitmapSet(List<Bitmap> ListBitmap) {
        List<Bitmap> list = new ArrayList<>();
        if (ListBitmap.size() > 0) {
            list.add(ListBitmap.get(0));
            for (int i = 1; i < ListBitmap.size(); i++) {
                list.add(ListBitmap.get(ListBitmap.size() - 1));
            }
        }
        return list;
    }

    /***根据实体类对象获取对象List**/
    private String[] getPrizeName(List<Prize> prizes) {
        // Returns the names in server order; initLotteryData uses it only in its log loop. toArray
        // fills the presized array in place.
        String[] prizeNameSet = new String[prizes.size()];
        List<String> PrizeNameString = new ArrayList<>();
        for (Prize prize : prizes) {
            PrizeNameString.add(prize.getPrizeName());
            Log.d("resultpoistion",prize.getPrizeName());
        }
        return PrizeNameString.toArray(prizeNameSet);
    }

    /***逆时针旋转数**/
    private String[] getPrizeNameSet(List<Prize> prizes) {
        // Keeps the first name, then takes the rest from the end: [A, B, C, D] becomes [A, D, C,
        // B]. An empty list gives an empty array.
        String[] prizeNameSet = new String[prizes.size()];
        List<String> PrizeNameString = new ArrayList<>();
        if (prizes.size() > 0) {
            PrizeNameString.add(prizes.get(0).getPrizeName());
            for (int i = 1; i < prizes.size(); i++) {
                PrizeNameString.add(prizes.get(prizes.size() - i).getPrizeName());
            }
        }
        Log.d("lihua",""+PrizeNameString.size());
        return PrizeNameString.toArray(prizeNameSet);
    }

    /***根据尺寸获取对应的颜色**/
    private Integer[] getColorsBySize(int size) {
        List<Integer> ColorSet = new ArrayList<>();
        Integer[] IntegerColor = new Integer[size];
        // Slot 0 gets #fef9f7, other even slots #fbc6a9 and odd slots #ffdecc; for size 4 that is
        // fef9f7, ffdecc, fbc6a9, ffdecc. For any size of 2 or more, adjacent slots never share a
        // color, including the last and the first.
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                ColorSet.add(Color.parseColor("#fef9f7"));
            } else if (i % 2 == 0) {
                ColorSet.add(Color.parseColor("#fbc6a9"));
            } else {
                ColorSet.add(Color.parseColor("#ffdecc"));
            }
        }
        return ColorSet.toArray(IntegerColor);
    }
}
