/*
 * Wraps a StandardGSYVideoPlayer in a ConstraintLayout and sets it up to play one video URL inside
 * the layout. The URL constructor inflates layout_img_video_item, while the AttributeSet
 * constructors inflate layout_video_item with no URL set. Both paths bind the views and then call
 * initView, which hands the current mVideoUrl to the player.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import net.ixviza.cadillacsalesassist.R;

public class ImageVideoItem extends ConstraintLayout {
    Context mContext;
    private String mVideoUrl;

    public String getVideoUrl() {
        return mVideoUrl;
    }

    /**
     * Only updates the field; the player keeps whatever URL initView passed to setUpLazy.
     */
    public void setVideoUrl(String mVideUrl) {
        this.mVideoUrl = mVideUrl;
    }

    /**
     * Nothing is inflated or bound here, so mVideoPlayer stays null.
     */
    public ImageVideoItem(Context context) {
        super(context);
    }

    public ImageVideoItem(Context context, String url) {
        super(context);
        mContext = context;
        mVideoUrl = url;
        View view = inflate(context, R.layout.layout_img_video_item, this);
        ButterKnife.bind(this, view);
        initView();
    }

    public ImageVideoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageVideoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        View view = inflate(context, R.layout.layout_video_item, this);
        ButterKnife.bind(this, view);
        initView();
    }

    public void initView() {
        // The title text view is hidden on the next line, so the title argument is never shown.
        mVideoPlayer.setUpLazy(mVideoUrl, true, null, null, "这是title");
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
//        设置返回键
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
//        设置全屏按键功能
        mVideoPlayer.getFullscreenButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mVideoPlayer.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        mVideoPlayer.setReleaseWhenLossAudio(false);
        //全屏动画
        mVideoPlayer.setShowFullAnimation(true);
        // Turns off the player's touch-gesture handling.
        mVideoPlayer.setIsTouchWiget(false);
    }

    /**
     * Both inflated layouts must contain videoView and imageView, or binding throws.
     */
    @BindView(R.id.videoView)
    StandardGSYVideoPlayer mVideoPlayer;
    @BindView(R.id.imageView)
    ImageView mImageView;
}
