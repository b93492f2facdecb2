/*
 * Shows text in a long-duration Toast centred on screen, using the core_toast_custom layout.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;

/**
 * 屏幕中间的积分提示（自定义样式的 Toast）
 */
public class ToastCustomUtils {

    public static void show(String text) {
        // Inflated without a parent through the application context, so it can be called without
        // an Activity; each call builds a new Toast.
        View view = LayoutInflater.from(App.getInstance()).inflate(R.layout.core_toast_custom, null);
        TextView textView = view.findViewById(R.id.tv_toast_custom);
        textView.setText(text);
        Toast toast = new Toast(App.getInstance());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
