package net.ixviza.cadillacsalesassist.ui.productsales;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.picker.WheelPicker;

/** What the product-sales, resource-hub and self-training tests share. */
public abstract class ProductHarness extends AppHarness {

    /** Lays the screen out now (as the next frame would), so lists create their rows. */
    protected static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
    }

    /** The items a quick adapter list shows (empty while it has none). */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> items(RecyclerView list) {
        return list.getAdapter() == null ? java.util.Collections.<T>emptyList() : ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** Taps row i of a list as the user would, and returns the screen it started. */
    protected Intent tapRow(Activity activity, RecyclerView list, int i) {
        layout(activity);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, row);
        row.itemView.performClick();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Picks item i in the option picker shown last and presses 确定. */
    protected void pick(int i) {
        ((SinglePicker<?>) WheelPicker.getLastShown()).pick(i);
        idle();
    }

    /** The entries of the share board shown last. */
    protected static List<String> shareBoard() {
        ListView board = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> entries = new java.util.ArrayList<>();
        for (int i = 0; i < board.getAdapter().getCount(); i++) entries.add(String.valueOf(board.getAdapter().getItem(i)));
        return entries;
    }

    /** Taps the entry with this label on the share board shown last. */
    protected void chooseOnShareBoard(String label) {
        int i = shareBoard().indexOf(label);
        if (i < 0) throw new AssertionError("no " + label + " on the share board " + shareBoard());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
        idle();
    }

    /** The text of the custom toast (ToastCustomUtils) shown last, or null. */
    protected static String customToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return null;
        TextView text = toast.getView().findViewById(R.id.tv_toast_custom);
        return text == null ? null : text.getText().toString();
    }

    /** Lets posted work of the last clicks run, so no click state leaks into the next test. */
    @After
    public void settle() {
        idle();
    }
}
