/*
 * Share callback for the Umeng social SDK that reacts only to a successful share, by reporting it
 * through CommonUtils; start, error and cancel are ignored.
 */
package net.ixviza.cadillacsalesassist.common.callback;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.CommonUtils;

/**
 * 友盟分享监听类
 */

public class CustomerShareListener implements UMShareListener {

    private BaseActivity activity;

    public CustomerShareListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

        // The activity passed at construction is the one handed to postSharePoint.
        CommonUtils.postSharePoint(activity);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
