// Stand-in for the UMeng share SDK (com.umeng.socialize): one entry of the share board, a
// platform or a button added with ShareAction.addButton (then mPlatform is null).
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
    public SHARE_MEDIA mPlatform;
}
