/*
 * Turns views, layouts and web pages into bitmaps drawn on a white background, and shrinks images
 * or writes them to files. Size reduction runs through one private loop that re-encodes as JPEG at
 * falling quality. compressBitmap returns the decoded result, while compressImageItem writes it
 * back over the picked file. The capture methods size the bitmap from the view's current
 * measurements, so they need a laid-out view. Write failures are only logged and are not reported
 * to the caller.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.PathUtils;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.ixviza.cadillacsalesassist.App;

/**
 * 截图、压缩和保存图片
 */
public class BitmapUtils {

    /**
     * 按 JPEG 压缩，从 quality 开始每次降 10，直到不超过 maxBytes（最低 10）
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxBytes, int quality) {
        byte[] bytes = compressToBytes(bitmap, maxBytes, quality);
        // The byte limit bounds the encoded JPEG, not the returned bitmap, which decodes to the
        // same pixel size as the input.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static byte[] compressToBytes(Bitmap bitmap, int maxBytes, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Starting at 100, the tries are 100, 90, ... 10, so there are at most ten encodes; if
        // even the last one is over maxBytes, those bytes are returned anyway.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            // Clears the buffer so that each pass measures only the new encoding.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * 选中的图片超过 maxBytes 时，在原路径上压缩成不超过 maxBytes 的 JPEG
     */
    public static void compressImageItem(ImageItem imageItem, int maxBytes) {
        File file = new File(imageItem.path);
        // Missing files and files already within the limit are left untouched.
        if (!file.exists() || file.length() <= maxBytes) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imageItem.path);
        if (bitmap == null) {
            return;
        }
        // Encoding finishes before the file is opened for writing, because opening it truncates
        // the original; the path and name stay the same while the content becomes JPEG.
        byte[] bytes = compressToBytes(bitmap, maxBytes, 100);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes);
        } catch (IOException e) {
            LogDebug.d("图片压缩保存失败：" + e.getMessage());
        }
    }

    /**
     * 按视图当前的大小画出它的内容
     */
    public static Bitmap createBitmapByView(View view) {
        // A view not yet laid out has zero width or height, and Bitmap.createBitmap throws for
        // that, so call this after layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills white first so that transparent parts of the view do not stay transparent in the
        // image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 长截图：高度为所有子视图的高度之和（可滚动内容也包括在内）
     */
    public static Bitmap getLinearLayoutBitmap(LinearLayout linearLayout) {
        int height = 0;
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            // Example: children 300, 500 and 400 px high give 1200; with a layout 800 px high the
            // bitmap is 1200 px tall. Margins between children are not counted.
            height += linearLayout.getChildAt(i).getHeight();
        }
        height = Math.max(height, linearLayout.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(linearLayout.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        linearLayout.draw(canvas);
        return bitmap;
    }

    /**
     * 把网页的全部内容截成一张图，存到下载目录下的 fileName
     */
    public static void getWebViewImage(WebView webView, String fileName) {
        int width = webView.getWidth();
        // Content height is in page units; multiplying by the zoom scale gives view pixels, e.g.
        // 2000 × 1.5 = 3000.
        int height = (int) (webView.getContentHeight() * webView.getScale());
        if (width <= 0) {
            return;
        }
        // A page shorter than the view still captures the full visible area.
        height = Math.max(height, webView.getHeight());
        if (height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        webView.draw(canvas);
        File dir = new File(PathUtils.getExternalDownloadsPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file with the same name is overwritten.
        try (FileOutputStream fos = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            LogDebug.d("网页截图保存失败：" + e.getMessage());
        }
    }

    /**
     * 存成 PNG（应用的缓存目录），返回文件路径；失败时返回 null
     */
    public static String saveBitmap2File(String name, Bitmap bitmap) {
        File dir = App.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = App.getInstance().getCacheDir();
        }
        // The millisecond timestamp keeps repeated saves under the same name from replacing each
        // other.
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            return file.getPath();
        } catch (IOException e) {
            LogDebug.d("图片保存失败：" + e.getMessage());
            return null;
        }
    }
}
