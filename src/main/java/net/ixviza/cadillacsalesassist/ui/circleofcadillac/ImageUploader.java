/*
 * Uploads the picked images through QiniuUploadManager and joins the returned addresses into one
 * comma-separated string. Each upload starts only inside the previous one's callback, so just one
 * runs at a time and the addresses keep the list's order.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac;

import android.app.Activity;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

import net.ixviza.cadillacsalesassist.common.callback.MyCallBack;
import net.ixviza.cadillacsalesassist.common.utils.QiniuUploadManager;
import net.ixviza.cadillacsalesassist.data.remote.Api;

/**
 * 发布动态、提问时依次上传选中的图片
 */
public class ImageUploader {

    /**
     * 逐张上传，全部成功后在主线程回调逗号分隔的图片地址（没有图片时为 ""），任一张失败时回调 null
     */
    public static void uploadAll(Activity activity, List<ImageItem> images, MyCallBack<String> callBack) {
        upload(activity, images, 0, new StringBuilder(), callBack);
    }

    private static void upload(final Activity activity, final List<ImageItem> images, final int index,
                               final StringBuilder urls, final MyCallBack<String> callBack) {
        // This is the end of the chain. For an empty list it fires at once on the calling thread,
        // before any upload.
        if (index >= images.size()) {
            callBack.cb(urls.toString());
            return;
        }
        QiniuUploadManager.getInstance(activity).uploadFile(images.get(index).path, Api.SEVEN_CATTLE_KEY_PREFIX_APP, new MyCallBack<String>() {
            @Override
            public void cb(final String url) {
                // The upload callback is not assumed to arrive on the UI thread. So the shared
                // builder and the caller's callback are touched only after switching to it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed image stops the chain, and the later images are never uploaded.
                        if (url == null) {
                            callBack.cb(null);
                            return;
                        }
                        if (urls.length() > 0) {
                            urls.append(",");
                        }
                        urls.append(url);
                        upload(activity, images, index + 1, urls, callBack);
                    }
                });
            }
        });
    }
}
