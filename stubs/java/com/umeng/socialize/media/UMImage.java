// Stand-in for the UMeng share SDK (com.umeng.socialize): an image to share (a resource or a bitmap).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {

    private final int resId;
    private final Bitmap bitmap;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.resId = 0;
        this.bitmap = bitmap;
    }

    /** 0 for a bitmap image. */
    public int getResId() {
        return resId;
    }

    /** null for a resource image. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
