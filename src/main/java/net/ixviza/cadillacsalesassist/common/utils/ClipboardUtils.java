/*
 * Puts plain text on the system clipboard through the application context, so no Activity is
 * needed.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import net.ixviza.cadillacsalesassist.App;

/**
 * 剪贴板
 */
public class ClipboardUtils {

    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Does nothing when the clipboard service is unavailable.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
