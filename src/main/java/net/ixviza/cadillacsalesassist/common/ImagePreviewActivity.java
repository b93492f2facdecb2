/*
 * Shows one image from intent extras in a zoomable view. The static show() is shared with
 * ScaleImageActivity: it downloads the URL through Glide to a cached file and hands that file to
 * SubsamplingScaleImageView for tiled display. When the screen is opened from a notification, it
 * lowers the badge count and records the message as read through App.
 */
package net.ixviza.cadillacsalesassist.common;

import android.graphics.drawable.Drawable;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.AppConstant;

/**
 * 查看一张可缩放的图片。extras：url、title；imgType 为 "long" 的长图按宽度铺满后上下滚动；
 * from_notify（消息时间）不为 0 时表示从通知打开，角标减一并记为已读。
 */
public class ImagePreviewActivity extends BaseActivity {

    private SubsamplingScaleImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar);
        TextView title = findViewById(R.id.tv_title);
        String titleText = getIntent().getStringExtra("title");
        // A missing title extra shows an empty title rather than "null".
        title.setText(titleText == null ? "" : titleText);

        long fromNotify = getIntent().getLongExtra(AppConstant.FORM_NOTIFY, 0);
        // The savedInstanceState check keeps a recreated activity, for example after rotation,
        // from counting the same notification twice: the badge goes from 3 to 2 only on first
        // creation.
        if (fromNotify != 0 && savedInstanceState == null) {
            ((App) getApplication()).addBadgeNum(-1);
            ((App) getApplication()).addRead(fromNotify);
        }

        mImageView = findViewById(R.id.iv_image_preview);
        mImageView.setMaxScale(8f);
        if ("long".equals(getIntent().getStringExtra("imgType"))) {
            mImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
        } else {
            mImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        }

        show(this, mImageView, getIntent().getStringExtra("url"));
    }

    /** Loads the picture at url into the zoomable view (also ScaleImageActivity's). */
    static void show(Activity activity, final SubsamplingScaleImageView view, String url) {
        // With a null or empty URL, only a toast appears and the view stays blank.
        if (url == null || url.isEmpty()) {
            ToastUtils.showShort("没有图片地址");
            return;
        }
        // 先下载到 Glide 的磁盘缓存，再交给可缩放的视图分块显示
        Glide.with(activity).downloadOnly().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                view.setImage(ImageSource.uri(Uri.fromFile(resource)));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtils.showShort("图片加载失败");
            }

            // There is nothing to release, because the view reads the file by URI and holds no
            // Glide resource.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
