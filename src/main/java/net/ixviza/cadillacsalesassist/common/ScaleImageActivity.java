/*
 * A full-screen viewer that reuses ImagePreviewActivity.show to load the URL into a zoomable view,
 * with up to 8x zoom; a missing URL produces the toast from show.
 */
package net.ixviza.cadillacsalesassist.common;

import android.os.Bundle;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.ixviza.cadillacsalesassist.R;

/**
 * 全屏查看一张图片（extra scaleimageactivity_image_url），可缩放，单击关闭
 */
public class ScaleImageActivity extends BaseActivity {

    private SubsamplingScaleImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_image);
        mImageView = findViewById(R.id.iv_scale_image);
        mImageView.setMaxScale(8f);
        // A single tap closes the screen; pinch and pan are handled by the view without triggering
        // the click.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImagePreviewActivity.show(this, mImageView, getIntent().getStringExtra("scaleimageactivity_image_url"));
    }
}
