// Stand-in for PageTransformerHelp (com.ocnyang.pagetransformerhelp): loads a banner image into
// its ImageView (the app does it with Glide).
package com.ocnyang.pagetransformerhelp;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, ImageView imageView);
}
