// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): like the real manager it has one
// current player (the last one started); releaseAllVideos() releases it.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

public class GSYVideoManager {
    private static WeakReference<StandardGSYVideoPlayer> sCurrent = new WeakReference<>(null);

    private GSYVideoManager() {
    }

    /** Called by a player that starts: the one playing before it is paused. */
    public static void setCurrent(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer old = sCurrent.get();
        if (old != null && old != player) {
            old.onVideoPause();
        }
        sCurrent = new WeakReference<>(player);
    }

    public static StandardGSYVideoPlayer getCurrent() {
        return sCurrent.get();
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer current = sCurrent.get();
        sCurrent = new WeakReference<>(null);
        if (current != null) {
            current.release();
        }
    }

    /**
     * Leaves a player's window full screen. The stand-in's full screen is only the activity's
     * orientation (OrientationUtils), never a separate window, so there is nothing to leave.
     */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
