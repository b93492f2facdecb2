// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the player events a screen can follow.
// The stand-in plays nothing, so it reports only the taps and the (instant) start.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);
}
