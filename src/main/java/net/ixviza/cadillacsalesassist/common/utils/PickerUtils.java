/*
 * Opens bottom-anchored pickers for an Activity: a one-column option wheel, a province/city wheel,
 * and a photo-source sheet. Both showOptionPicker overloads only build an OptionPicker from an
 * array or a list and pass it to onOptionPicker, which sets the listener, applies one shared style
 * and shows it. In the photo sheet, the album and camera buttons both open ImageGridActivity for a
 * result on the passed Activity. No state is kept between calls: each call builds new widgets.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.AppConstant;

/**
 * Holds only static helpers, so callers use it without creating an instance.
 */
public class PickerUtils
{
    /**
     * 底部弹出选择窗口
     *
     * @param activity 上下文对象
     * @param items    item列表
     */
    public static void showOptionPicker(Activity activity,
                                        String[] items,
                                        OptionPicker.OnOptionPickListener itemClick)
    {
        OptionPicker picker = new OptionPicker(activity, items);
        onOptionPicker(activity, picker, itemClick);
    }

    /**
     * 底部弹出选择窗口
     *
     * @param activity 上下文对象
     * @param items    item列表
     */
    public static void showOptionPicker(Activity activity,
                                        ArrayList<String> items,
                                        OptionPicker.OnOptionPickListener itemClick)
    {
        OptionPicker picker = new OptionPicker(activity, items);
        onOptionPicker(activity, picker, itemClick);
    }

    /**
     * The public entry point for any OptionPicker, including one the caller built and set up
     * itself. The listener set here is the only way the caller learns which item was picked.
     */
    public static void onOptionPicker(Context context, OptionPicker picker, OptionPicker.OnOptionPickListener itemClick)
    {
        picker.setOnOptionPickListener(itemClick);
        picker.setAnimationStyle(R.style.Animation_CustomPopup); //设置弹窗的动画
        picker.setCanceledOnTouchOutside(true);  //设置是否在点击外部的时候取消弹窗
        picker.setDividerRatio(0F);  //设置线条的比例，0-1之间
        picker.setShadowColor(Color.LTGRAY, 40);  //设置弹窗的阴影
        // The wheel starts on the first item.
        picker.setSelectedIndex(0);  //设置初始化的时候选中的索引
        picker.setCancelText(R.string.text_cancel); //设置取消按钮的文字
        picker.setCycleDisable(true);  //设置循环滚动关闭
        picker.setLineSpaceMultiplier(3.0f);  //设置条目的间距倍数
        //设置文字的大小，文字的颜色。
        picker.setTextSize(16);
        // All seven colour setters read the same resource through the given context, so changing
        // that one colour restyles the text, top line, buttons, label and divider together.
        picker.setTextColor(ContextCompat.getColor(context, R.color.darkred));
        picker.setTopLineColor(ContextCompat.getColor(context, R.color.darkred));
        picker.setCancelTextColor(ContextCompat.getColor(context, R.color.darkred));
        picker.setLabelTextColor(ContextCompat.getColor(context, R.color.darkred));
        picker.setSubmitTextColor(ContextCompat.getColor(context, R.color.darkred));
        picker.setDividerColor(ContextCompat.getColor(context, R.color.darkred));
        picker.setPressedTextColor(ContextCompat.getColor(context, R.color.darkred));
        // Called last so every setting above is already on the picker when it appears.
        picker.show();
    }

    /**
     * 选择省份城市
     *
     * @param activity     上下文对象
     * @param itemListener 选择监听回调
     */
    public static void showCityPicker(Activity activity, OnCityItemClickListener itemListener)
    {
        CityPickerView cityPickerView = new CityPickerView();
        cityPickerView.init(activity);//必须先初始化
        // Hiding the soft keyboard first keeps an open keyboard from sitting over the wheel that
        // slides up from the bottom.
        KeyboardUtils.hideSoftInputUsingToggle(activity);
        //配置并弹出
        CityConfig cityConfig = new CityConfig.Builder()
                .cityCyclic(false)
                .build();
        // The config is applied after init and before the listener and show, the order this method
        // keeps.
        cityPickerView.setConfig(cityConfig);
        cityPickerView.setOnCityItemClickListener(itemListener);
        cityPickerView.showCityPicker();
    }

    /**
     * 显示图片选择窗口
     */
    public static void showPhotoPicker(Activity act, int maxImgCount)
    {
        // Each call makes a new Dialog, so repeated taps can stack sheets. The dialog is final so
        // the click listeners below can dismiss it.
        final Dialog dialog = new Dialog(act, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(act).inflate(R.layout.layout_camera_dialog, null);
        //初始化控件
        TextView tv_camera_cancel = (TextView) inflate.findViewById(R.id.tv_camera_cancel);
        TextView tv_photo_album = (TextView) inflate.findViewById(R.id.tv_photo_album);
        TextView tv_take_photos = (TextView) inflate.findViewById(R.id.tv_take_photos);
        // The content view is set before the window is read, so the bottom gravity and width below
        // apply to this layout.
        dialog.setContentView(inflate);
        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置dialog从屏幕底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //让Dialog的宽等于手机的宽
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        //显示
        dialog.show();
        //取消
        tv_camera_cancel.setOnClickListener(new View.OnClickListener()
        {
            // The cancel button only closes the sheet and starts nothing, so the caller gets no
            // result.
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        //相册
        tv_photo_album.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount);
                Intent intent = new Intent(act, ImageGridActivity.class);
                // Album and camera both use REQUEST_CODE_SELECT, so the calling activity's
                // onActivityResult gets both under that one code.
                act.startActivityForResult(intent, AppConstant.REQUEST_CODE_SELECT);
                // The sheet is closed after the picker starts, so it is gone when the user
                // returns.
                dialog.dismiss();
            }
        });
        //拍摄
        tv_take_photos.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount);
                Intent intent = new Intent(act, ImageGridActivity.class);
                // This extra is the only difference from the album button; both reuse the same
                // request code and limit.
                intent.putExtra("TAKE", true); // 是否是直接打开相机
                act.startActivityForResult(intent, AppConstant.REQUEST_CODE_SELECT);
                dialog.dismiss();
            }
        });
    }

}
