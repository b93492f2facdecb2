package net.ixviza.cadillacsalesassist.ui.pricetools;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.xw.repo.BubbleSeekBar;

import net.ixviza.cadillacsalesassist.AppHarness;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.picker.WheelPicker;

/** What the price tools' tests share: option pickers, the OK of a dialog, a drag on a seek bar. */
public abstract class PriceToolsHarness extends AppHarness {

    /** Taps the view, waits for the option picker it opens and returns its items. */
    protected List<?> pickerOf(View view) {
        WheelPicker before = WheelPicker.getLastShown();
        view.performClick();
        idle();
        waitUntil("an option picker", () -> WheelPicker.getLastShown() != before && WheelPicker.getLastShown().isShowing());
        return ((SinglePicker<?>) WheelPicker.getLastShown()).getItems();
    }

    protected List<?> pickerOf(Activity screen, int id) {
        return pickerOf(screen.findViewById(id));
    }

    /** Taps the view and picks the item of the option picker it opens. */
    protected void choose(View view, String item) {
        List<?> items = pickerOf(view);
        assertTrue(item + " among " + items, items.contains(item));
        ((SinglePicker<?>) WheelPicker.getLastShown()).pick(items.indexOf(item));
        idle();
    }

    protected void choose(Activity screen, int id, String item) {
        choose(screen.findViewById(id), item);
    }

    /** Presses the positive button of the dialog shown last. */
    protected void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    /** Drags the bar's thumb to the value (min and max as the screen configured them). */
    protected void drag(BubbleSeekBar bar, float min, float max, float value) {
        float density = bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + 16 * density;
        float right = bar.getWidth() - bar.getPaddingRight() - 16 * density;
        float x = left + (right - left) * (value - min) / (max - min);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
    }

    /** How many requests the backend has served whose line contains the text. */
    protected long requests(String part) {
        synchronized (server) {
            return server.log.stream().filter(l -> l.contains(part)).count();
        }
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
