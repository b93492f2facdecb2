/*
 * Binds each SelfTrainPic row to either a video player or a zoomable image view, both in the same
 * item layout, chosen by the item's type. Every player that gets bound is recorded in
 * videoPlayerList, so the hosting activity can pause, resume and release them all through onPause,
 * onResume and onDestroy. Images first show a placeholder; the real image is then downloaded to a
 * file and swapped in from that file's path.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.selftrain.bean.SelfTrainPic;

public class PicDetailsAdapter extends BaseQuickAdapter<SelfTrainPic, BaseViewHolder> {


    /**
     * Appended to on every video bind. A recycled player that is bound again can appear more than
     * once, so the lifecycle calls may reach it repeatedly.
     */
    private List<StandardGSYVideoPlayer> videoPlayerList = new ArrayList<>();
    private PicAdapterListener listener;
    private Context context;
    public List<SelfTrainPic> mData;
    public interface PicAdapterListener {
        void errorData();
    }

    public PicDetailsAdapter(Context context, @Nullable List<SelfTrainPic> data, PicAdapterListener listener) {
        super(R.layout.item_selftrain_pic, data);
        this.context = context;
        this.mData = data;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfTrainPic item) {
        SubsamplingScaleImageView imgSelftrainItem = helper.getView(R.id.img_selftrain_item);
        StandardGSYVideoPlayer videoPlayer = helper.getView(R.id.video_player);
        // type 2: video, type 1: image
        if (item.getType() == 2) {
            imgSelftrainItem.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            // The second argument asks the player to cache the video, and the title is left empty.
            videoPlayer.setUp(item.getUrl(), true, "");
            // The back and fullscreen buttons are hidden, leaving only the inline playback
            // controls.
            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.getFullscreenButton().setVisibility(View.GONE);
            videoPlayerList.add(videoPlayer);
        } else if (item.getType() == 1) {
            videoPlayer.setVisibility(View.GONE);
            imgSelftrainItem.setVisibility(View.VISIBLE);
            imgSelftrainItem.setMinScale(1.0f);
            imgSelftrainItem.setMaxScale(10.0f);
            imgSelftrainItem.setZoomEnabled(false);
            imgSelftrainItem.setMinimumScaleType(4);
            // The placeholder stays until Glide finishes downloading the file; if the download
            // fails, the placeholder remains.
            imgSelftrainItem.setImage(ImageSource.resource(R.drawable.bg_img_on_loading));
            final String url = item.getUrl();
            imgSelftrainItem.setTag(R.id.img_selftrain_item, url);

            Glide.with(mContext).download(url).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    if (url != null && url.equals(imgSelftrainItem.getTag(R.id.img_selftrain_item))) {
                        imgSelftrainItem.setImage(ImageSource.uri(resource.getAbsolutePath()));
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                }
            });


        } else {
            // Any type other than 1 or 2 hides both views and reports the row through the
            // listener, if one is set.
            imgSelftrainItem.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.GONE);
            if (listener != null) {
                listener.errorData();
            }
        }
    }

    public void onPause() {
        for (StandardGSYVideoPlayer player : videoPlayerList) {
            if (player != null) {
                player.onVideoPause();
            }
        }
    }

    public void onResume() {
        for (StandardGSYVideoPlayer player : videoPlayerList) {
            if (player != null) {
                player.onVideoResume();
            }
        }
    }

    public void onDestroy() {
        // Releases all videos through the manager first, then releases each recorded player
        // individually.
        GSYVideoManager.releaseAllVideos();
        for (StandardGSYVideoPlayer player : videoPlayerList) {
            if (player != null) {
                player.release();
            }
        }
    }
}
