// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): turns the activity between portrait and
// landscape for the player's full-screen button, and remembers which one it set.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity mActivity;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean mEnable = true;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        mActivity = activity;
    }

    /** Portrait -> landscape, landscape -> portrait. */
    public void resolveByClick() {
        if (mScreenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mScreenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        mActivity.setRequestedOrientation(mScreenType);
    }

    /** Back to portrait if landscape; returns the delay (ms) the turn needs, 0 when none. */
    public int backToProtVideo() {
        if (mScreenType != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            resolveByClick();
            return 500;
        }
        return 0;
    }

    public int getScreenType() {
        return mScreenType;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /** The stand-in listens to no sensor; after this the turns are no longer followed. */
    public void releaseListener() {
        mEnable = false;
    }
}
