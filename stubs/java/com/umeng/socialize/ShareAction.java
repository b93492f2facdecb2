// Stand-in for the UMeng share SDK (com.umeng.socialize.ShareAction): no platform app is
// reached. open() shows the share board, a plain list dialog (title "分享到") of the display
// list's platforms and the added buttons; a choice goes to the ShareBoardlistener when one is
// set, else the chosen platform is shared to. share() shares to the platform set with
// setPlatform. A share records the action (getLastShared() for tests) and reports onStart then
// onResult to the UMShareListener.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private static ShareAction sLastShared;

    private final Activity activity;
    private String text;
    private BaseMediaObject media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private final List<SnsPlatform> board = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        board.clear();
        if (list != null) {
            for (SHARE_MEDIA m : list) {
                SnsPlatform p = new SnsPlatform();
                p.mPlatform = m;
                p.mShowWord = m.getShowWord();
                p.mKeyword = m.name().toLowerCase();
                board.add(p);
            }
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform p = new SnsPlatform();
        p.mShowWord = showWord;
        p.mKeyword = keyword;
        p.mIcon = icon;
        p.mGrayIcon = grayIcon;
        buttons.add(p);
        return this;
    }

    public void open() {
        final List<SnsPlatform> entries = new ArrayList<>(board);
        entries.addAll(buttons);
        CharSequence[] labels = new CharSequence[entries.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = entries.get(i).mShowWord;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("分享到");
        if (labels.length == 0) {
            builder.setMessage("没有可分享的平台");
        } else {
            builder.setItems(labels, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SnsPlatform chosen = entries.get(which);
                    if (boardListener != null) {
                        boardListener.onclick(chosen, chosen.mPlatform);
                    } else if (chosen.mPlatform != null) {
                        platform = chosen.mPlatform;
                        share();
                    }
                }
            });
        }
        builder.setNegativeButton("取消", null).show();
    }

    public void share() {
        if (platform == null) {
            if (callback != null) callback.onError(null, new IllegalStateException("no platform set"));
            return;
        }
        if (callback != null) callback.onStart(platform);
        sLastShared = this;
        if (callback != null) callback.onResult(platform);
    }

    /** The last action that was shared, or null. */
    public static ShareAction getLastShared() {
        return sLastShared;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public BaseMediaObject getMedia() {
        return media;
    }
}
