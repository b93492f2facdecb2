/*
 * Plays one media address full screen with the GSY player and, when opened from a notification,
 * counts that message as read. onCreate reads the extras and passes the address to initVideo,
 * which sets up the player and its back and full-screen buttons and starts playback. The lifecycle
 * callbacks pause, resume and release the player, and onBackPressed leaves landscape before it
 * leaves the screen.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.data.AppConstant;

/**
 * Full-screen player for one video or audio address, given in the extra
 * "playvideoactivity_video_bean". Opened from a notification, the extra "from_notify" (the
 * message's time, a long) lowers the badge by one and marks that message read.
 */
public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    OrientationUtils orientationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        // A missing extra reads as 0, which means the screen was not opened from a notification.
        // The savedInstanceState check keeps a restore from lowering the badge a second time.
        long notifyId = getIntent().getLongExtra(AppConstant.FORM_NOTIFY, 0);
        if (notifyId != 0 && savedInstanceState == null) {
            ((App) getApplication()).addBadgeNum(-1);
            ((App) getApplication()).addRead(notifyId);
        }

        initVideo(getIntent().getStringExtra(AppConstant.PLAYVIDEOACTIVITY_VIDEO_BEAN));
    }

    private void initVideo(String url) {
        // true asks the player to cache while playing, and the empty string is the title.
        videoPlayer.setUp(url, true, "");
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        // This must exist before the full-screen button is tapped, since that listener calls
        // resolveByClick on it.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases every GSY player. releaseListener then stops OrientationUtils from
        // following the device's rotation after the screen is gone.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // leave full screen first
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Clearing the callbacks before leaving keeps player events from reaching this activity as
        // it finishes.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}
