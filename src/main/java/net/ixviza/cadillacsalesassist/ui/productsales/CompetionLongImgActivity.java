/*
 * Shows a comparison long image: a background loaded by Glide from the TargetModel's URL, with the
 * two total prices from CarPrice and six footer texts placed over it by margins computed as
 * fractions of the screen width. Both objects arrive as serializable intent extras in onCreate and
 * are read again by the layout, edit and upload methods. Once the image is ready, initView places
 * the texts. Tapping a price opens a numeric dialog for three account positions, and a confirmed
 * value is posted to the server, closing the screen on success. The share menu renders the content
 * layout to a bitmap and hands it, with a clipped thumbnail, to the Umeng share panel.
 */
package net.ixviza.cadillacsalesassist.ui.productsales;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.bean.PositionEnum;
import net.ixviza.cadillacsalesassist.common.callback.CustomerShareListener;
import net.ixviza.cadillacsalesassist.common.utils.BitmapUtils;
import net.ixviza.cadillacsalesassist.common.utils.CommonUtils;
import net.ixviza.cadillacsalesassist.common.utils.ValidataUtil;
import net.ixviza.cadillacsalesassist.data.bean.BaseServerModel;
import net.ixviza.cadillacsalesassist.data.bean.CarPrice;
import net.ixviza.cadillacsalesassist.data.bean.TargetModel;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the two price views only; onClick dispatches on their ids.
 */
public class CompetionLongImgActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.iv_test)
    ImageView ivTest;
    @BindView(R.id.ll_competion_long_img)
    LinearLayout llContent;
    @BindView(R.id.tv_compotion_long_img_foot_1)
    TextView tvFoot1;
    @BindView(R.id.tv_compotion_long_img_foot_2)
    TextView tvFoot2;
    @BindView(R.id.tv_compotion_long_img_foot_3)
    TextView tvFoot3;
    @BindView(R.id.tv_compotion_long_img_foot_4)
    TextView tvFoot4;
    @BindView(R.id.tv_compotion_long_img_foot_5)
    TextView tvFoot5;
    @BindView(R.id.tv_compotion_long_img_foot_6)
    TextView tvFoot6;
    @BindView(R.id.rl_competion_foot)
    RelativeLayout rlFoot;
    @BindView(R.id.tv_competion_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_competion_price2)
    TextView tvPrice2;

    /**
     * Read from the extra "TargetModel"; supplies the image URL and the source model name used in
     * the footer texts.
     */
    private TargetModel targetModel;
    /**
     * Read from the extra "CarPrice"; holds total and configuration prices for both sides, plus
     * the type and model sent in the update request.
     */
    private CarPrice carPrice;
    /**
     * Screen width in pixels; every text size and margin on this screen derives from it, e.g. 1080
     * gives a footer base size of 1080 / 70 = 15 by integer division.
     */
    private int widthPixels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_competion_long_img);
        // The toolbar is set up half a second after the content view, through a Handler on the
        // main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initToolbar(mToolbar);
            }
        }, 500);
        // The caller must supply both extras: targetModel is used at once for the image URL, and
        // carPrice is used when the texts are laid out.
        targetModel = (TargetModel) getIntent().getSerializableExtra("TargetModel");
        carPrice = (CarPrice) getIntent().getSerializableExtra("CarPrice");
        Glide.with(this)
                .load(targetModel.getImgUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        initView();
                        return false;
                    }
                })
                .into(ivTest);

        // Pixel width of the current display, the base unit for all overlay positions.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
    }

    /**
     * Lays out the two price labels and sends their clicks to onClick, then shows the footer
     * container and fills its six labels; the position number picks each label's text and
     * placement.
     */
    private void initView() {
        initText(tvPrice1, carPrice.getSourceAllPrice(), 1);
        initText(tvPrice2, carPrice.getTargetAllPrice(), 2);
        tvPrice1.setOnClickListener(this);
        tvPrice2.setOnClickListener(this);

        rlFoot.setVisibility(View.VISIBLE);
        initFootText(tvFoot1, 1);
        initFootText(tvFoot2, 2);
        initFootText(tvFoot3, 3);
        initFootText(tvFoot4, 4);
        initFootText(tvFoot5, 5);
        initFootText(tvFoot6, 6);
    }

    /**
     * Sets the text and top-left margin of one footer label, with position 1 to 6 choosing both.
     * allPrice is the target total minus the source total, confPrice is the source conf price
     * minus the target conf price, and generalPrice is their sum. For example, totals 300000 and
     * 280000 with conf prices 50000 and 30000 give 20000, 20000 and 40000. A position outside 1 to
     * 6 leaves the text empty and the margin at 0, 0.
     */
    private void initFootText(TextView view, int position) {
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Base size widthPixels / 70 in sp; every case except 5 overrides it before measuring.
        view.setTextSize(widthPixels / 70);
        RelativeLayout.LayoutParams sourcePriceParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Read before the per-case resize, so each top offset subtracts half of the base size in
        // pixels, not half of the final size.
        float textSize = view.getTextSize();
        int top = 0;
        int left = 0;
        String temp = "";
        String sourceModel = targetModel.getSourceModel();
        int allPrice = carPrice.getTargetAllPrice() - carPrice.getSourceAllPrice();
        int confPrice = carPrice.getSourceConfPrice() - carPrice.getTargetConfPrice();
        int generalPrice = allPrice + confPrice;
        // Positions 1 and 3 start at 5% of the width. Positions 2 and 4 end at 95% by subtracting
        // their measured width, so they are right-aligned. Positions 5 and 6 are centred by
        // subtracting half their width from the midpoint. With 1080 px, a 200 px wide value at
        // position 2 starts at 1026 - 200 = 826, and row one's top is 108 minus half the base text
        // size.
        switch (position) {
            case 1:
                view.setTextSize(widthPixels / 75);
                temp = sourceModel + "价格优势";
                float width1 = view.getPaint().measureText(temp);
                left = (int) (widthPixels * 0.05);
                top = (int) (widthPixels * 0.1 - textSize / 2);
                break;
            case 2:
                view.setTextSize(widthPixels / 80);
                temp = allPrice + "元";
                float width2 = view.getPaint().measureText(temp);
                left = (int) (widthPixels * 0.95 - width2);
                top = (int) (widthPixels * 0.1 - textSize / 2);
                break;
            case 3:
                view.setTextSize(widthPixels / 75);
                temp = sourceModel + "配置价格优势";
                float width3 = view.getPaint().measureText(temp);
                left = (int) (widthPixels * 0.05);
                top = (int) (widthPixels * 0.18 - textSize / 2);
                break;
            case 4:
                view.setTextSize(widthPixels / 80);
                temp = confPrice + "元";
                float width4 = view.getPaint().measureText(temp);
                left = (int) (widthPixels * 0.95 - width4);
                top = (int) (widthPixels * 0.18 - textSize / 2);
                break;
            // Keeps the base size, the largest of the footer sizes (70 versus 75, 80 and 100 as
            // divisors).
            case 5:
                temp = sourceModel + "具有" + generalPrice + "元的总体价值优势";
                float width5 = view.getPaint().measureText(temp);
                left = (int) (widthPixels * 0.5 - width5 / 2);
                top = (int) (widthPixels * 0.4 - textSize / 2);
                break;
            case 6:
                view.setTextSize(widthPixels / 100);
                temp = "*目前价格以市场指导价为依据未考虑未来终端优惠";
                float width6 = view.getPaint().measureText("*目前价格以市场指导价为依据未考虑未来终端优惠");
                left = (int) (widthPixels * 0.5 - width6 / 2);
                top = (int) (widthPixels * 0.45 - textSize / 2);
                break;
        }
        // Fresh MATCH_PARENT params are set on each call, so only the left and top margins
        // position the text inside the RelativeLayout.
        view.setText(temp);
        sourcePriceParams.setMargins(left, top, 0, 0);
        view.setLayoutParams(sourcePriceParams);
    }

    /*设置价格并计算TextView的Margin*/
    private void initText(TextView view, int price, int position) {
        // Both price labels share one top at 39.2% of the width minus half the text size. Position
        // 1 is centred on 24.2% of the width and position 2 on 74%. With 1080 px, the top is about
        // 423 minus half the text size, and a 120 px wide price at position 1 starts at 261 - 60 =
        // 201. Any other position keeps left at 0.
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        view.setText(formatTosepara(price));
        view.setTextSize(widthPixels / 80);
        RelativeLayout.LayoutParams sourcePriceParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Measured after the size is set, so the centring uses the final font.
        float newWidth = view.getPaint().measureText(formatTosepara(price));
        float textSize = view.getTextSize();
        int left = 0;
        int top = (int) (widthPixels * 0.392 - textSize / 2);
        switch (position) {
            case 1:
                left = (int) ((widthPixels * 0.242) - newWidth / 2);
                break;
            case 2:
                left = (int) ((widthPixels * 0.74) - newWidth / 2);
                break;
        }
        sourcePriceParams.setMargins(left, top, 0, 0);
        view.setLayoutParams(sourcePriceParams);
    }

    /*将价格格式化为千分位*/
    public static String formatTosepara(float data) {
        // Groups digits in threes using the default locale's separator, with no decimals, e.g.
        // 1234567 becomes 1,234,567; int prices are widened to float by the call.
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(data);

    }

    @Override
    public void onClick(View v) {
        // Only the gallery leader, sales manager and teacher positions, as mapped by PositionEnum
        // from the account's position name, may edit; taps from other accounts do nothing.
        Account account = App.getInstance().getAccountManager().getAccount();
        PositionEnum positionEnum = PositionEnum.getPositionByName(account.getPosition());
        boolean showEdit = false;
        switch (positionEnum) {
            case pos_gallery_leader:
            case pos_sale_manager:
            case pos_teacher:
                showEdit = true;
                break;
        }
        // Price 1 edits the source side (true) and price 2 the target side (false).
        switch (v.getId()) {
            case R.id.tv_competion_price1:
                if (showEdit) {
                    showInputDialog(true);
                }
                break;
            case R.id.tv_competion_price2:
                if (showEdit) {
                    showInputDialog(false);
                }
                break;
        }
    }

    /**
     * Posts a new total price for one side to UPDATE_CAR_PRICE. isTheirProducts true picks the
     * source type, model and conf price; false picks the target ones. Only the total changes: the
     * side's current conf price is sent back as it is, with the account's org id as the dealer.
     */
    private void UpdatePrice(boolean isTheirProducts,int price) {
        Account account = App.getInstance().getAccountManager().getAccount();
        String carType;
        String carModel;
        int carConfPrice;
        if (isTheirProducts){
            carType = carPrice.getSourceType();
            carModel = carPrice.getSourceModel();
            carConfPrice = carPrice.getSourceConfPrice();
        } else {
            carType = carPrice.getTargetType();
            carModel = carPrice.getTargetModel();
            carConfPrice = carPrice.getTargetConfPrice();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dealerId",account.getOrgId());
            jsonObject.put("carType",carType);
            jsonObject.put("carModel",carModel);
            jsonObject.put("carAllPrice", price);
            jsonObject.put("carConfPrice", carConfPrice);
            // Gives JsonCallback the type into which it parses the response body.
            Type type = new TypeToken<BaseServerModel>(){}.getType();
            OkGo.<BaseServerModel>post(Api.UPDATE_CAR_PRICE)
                    .upJson(jsonObject)
                    .execute(new JsonCallback<BaseServerModel>(type) {
                        @Override
                        public void onSuccess(Response<BaseServerModel> response) {
                            BaseServerModel baseServerModel = response.body();
                            // Code 200 shows a success toast and closes the screen. Other codes
                            // show the server's message and keep the screen open. A missing body
                            // shows a failure toast.
                            if(baseServerModel!=null){
                                if (baseServerModel.code == 200) {
                                    ToastUtils.showShort("价格修改成功");
                                    CompetionLongImgActivity.this.finish();
                                } else {
                                    ToastUtils.showShort(baseServerModel.message);
                                }
                            }else {
                                ToastUtils.showShort("价格修改失败");
                            }

                        }
                    });
        }catch (JSONException e){
            // Only the put calls can throw here, and in that case the request is never sent.
            e.printStackTrace();
        }
    }

    /**
     * Builds the input dialog on the fly; the 50 px side margins are raw pixels on the EditText.
     * Cancel just dismisses it.
     */
    private void showInputDialog(final boolean isTheirProducts) {
        final EditText editText=new EditText(this);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(50,0,50,0);
        editText.setLayoutParams(layoutParams);
        // Limits the keyboard and input to digits.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("输入价格")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String editString=editText.getText().toString();
                        // When isNumeric returns false, the dialog closes with nothing sent.
                        boolean aNumber = ValidataUtil.isNumeric(editString);

                        if(aNumber){
                            // Integer.valueOf throws on digit strings that overflow an int; such
                            // input is not sent.
                            int price;
                            try {
                                price = Integer.valueOf(editString);
                            } catch (NumberFormatException e) {
                                ToastUtils.showShort("价格修改失败");
                                return;
                            }
                            UpdatePrice(isTheirProducts,price);
                            // Echoes the input right after the request is queued, before the
                            // server answers.
                            ToastUtils.showShort("输入了："+editString);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When the starting intent carries a non-empty "customerCarPrice" extra, items in the
        // default menu group are hidden, so sharing is not offered.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        Serializable customerCarPrice = getIntent().getSerializableExtra("customerCarPrice");
        if (!ObjectUtils.isEmpty(customerCarPrice)){
            mToolbar.getMenu().setGroupVisible(Menu.NONE,false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; the base class still receives every selection.
        if (item.getItemId() == R.id.action_customers) {
            showShare();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showShare() {
        // The content layout is captured to a bitmap at the moment of the tap, before the share
        // list is checked.
        final Bitmap longImage = BitmapUtils.getLinearLayoutBitmap(llContent);
        SHARE_MEDIA[] list = CommonUtils.getShareList();
        // With no share target available, stops with a toast and opens no panel.
        if (list.length<1){
            ToastUtils.showShort("请先安装微信或新浪微博");
            return;
        }
        // The panel opens after 500 ms on the main thread, once the loading dialog is dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                UMImage image = new UMImage(CompetionLongImgActivity.this, longImage);

                SHARE_MEDIA[] displaylist = CommonUtils.getShareList();
                Bitmap longImages = longImage;
                Bitmap clip;
                // The thumbnail is cut from the top and is at most twice as tall as wide: a 1080 x
                // 5000 image gives a 1080 x 2160 clip, while a 1080 x 1500 image is kept whole.
                if (longImages.getHeight()>longImages.getWidth()*2){
                    clip = ImageUtils.clip(longImages, 0, 0, longImages.getWidth(), longImages.getWidth()*2);

                }else {
                    clip=ImageUtils.clip(longImages, 0, 0, longImages.getWidth(), longImages.getHeight());
                }
                UMImage thumb = new UMImage(CompetionLongImgActivity.this, BitmapUtils.compressBitmap(clip, 500000, 40));
                image.setThumb(thumb);
                // Shares the full image with the compressed clip as its thumbnail;
                // CustomerShareListener receives the outcome.
                new ShareAction(CompetionLongImgActivity.this)
                        .withMedia(image)
                        .withText("凯迪拉克分享")
                        .setCallback(new CustomerShareListener(CompetionLongImgActivity.this))
                        .setDisplayList(displaylist).open();
            }
        }, 500);


    }


    /**
     * Passes activity results on to UMShareAPI so the share SDK can finish flows that return
     * through this activity.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
