package net.ixviza.cadillacsalesassist.ui.me;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import net.ixviza.cadillacsalesassist.AppHarness;

import org.junit.After;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.MainActivity;

/** What the me-area tests share: opening the me tab and reading list rows. */
abstract class MeHarness extends AppHarness {

    /** Logs in, opens the main screen and selects the me tab, as the user would. */
    protected MainActivity openMeTab(String username) {
        loginAs(username);
        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(3).select();
        idle();
        return main;
    }

    /** Lays the screen out now (as the next frame would), so lists create their rows. */
    protected static String shown(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        return screenText(activity);
    }

    /**
     * Row i of a list as shown on the screen (laid out and attached: ButterKnife's click
     * debouncing re-enables clicks through a post that only an attached view runs).
     */
    protected static View row(Activity activity, ListView list, int i) {
        shown(activity);
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** Lets posted work of the last clicks run, so no click state leaks into the next test. */
    @After
    public void settle() {
        idle();
    }

    /** The texts of a ListView's rows as its adapter builds them, one line a row. */
    protected static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.append(String.join("|", texts(list.getAdapter().getView(i, null, list)))).append('\n');
        }
        return out.toString();
    }
}
