package net.ixviza.cadillacsalesassist.ui.examination;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.common.view.SimpleInputItem;

import org.junit.After;

/** What the exam tests share: rows of lists, views by their text, typing, results handed back. */
public abstract class ExamHarness extends AppHarness {

    /** The view of a list's row, after laying the list out tall enough to hold every row. */
    protected static View row(RecyclerView list, int position) {
        int width = Math.max(list.getWidth(), 720);
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static View row(Activity activity, int listId, int position) {
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    /** The shown view under root whose text is exactly the given one. */
    protected static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text + " in " + texts(root), found);
        return found;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the view showing the text, or the nearest clickable view holding it. */
    protected void tap(View root, String text) {
        View v = withText(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    protected static void type(Activity activity, int inputId, String text) {
        ((SimpleInputItem) activity.findViewById(inputId)).getmEditText().setText(text);
    }

    /** Hands what the finished callee set back to its caller, as the system does. */
    protected void returnResult(Activity caller, Activity callee) {
        assertTrue(callee.getClass().getSimpleName() + " has not finished", callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** Lets posted work of the last clicks run (ButterKnife's click guard), so none leaks into the next test. */
    @After
    public void settle() {
        idle();
    }
}
