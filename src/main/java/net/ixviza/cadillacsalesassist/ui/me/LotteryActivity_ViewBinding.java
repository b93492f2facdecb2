/*
 * Wires LotteryActivity's views. The constructor finds the toolbar, start button and wheel by id
 * in a source view, stores them in the activity's fields and sends button clicks to lotteryClick;
 * unbind undoes this and can run only once.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cretin.www.wheelsruflibrary.view.WheelSurfView;

import net.ixviza.cadillacsalesassist.R;

public class LotteryActivity_ViewBinding implements Unbinder {
    private LotteryActivity target;
    private View buttonStartLotteryView;

    @UiThread
    public LotteryActivity_ViewBinding(LotteryActivity target) {
        // Uses the window's decor view as the source, so the ids are looked up across the whole
        // activity layout.
        this(target,target.getWindow().getDecorView());
    }
    @UiThread
    public LotteryActivity_ViewBinding(final LotteryActivity target, View source) {
        this.target = target;
        target.mToolBar = Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'mToolBar'",Toolbar.class);
        View view = Utils.findRequiredView(source,R.id.button_start_Lottery,"field 'mButtonLottery' and method 'lotteryClick'");
        target.mButtonLottery = Utils.castView(view,R.id.button_start_Lottery,"field 'mButtonLottery'",Button.class);
        buttonStartLotteryView = view;
        // Clicks that arrive in quick succession after one just handled are ignored, so a double
        // tap calls lotteryClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lotteryClick();
            }
        });
        target.mWheelSurfViewLottery = Utils.findRequiredViewAsType(source,R.id.wheelSurfView_lottery,"field 'mWheelSurfViewLottery'", WheelSurfView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LotteryActivity lotteryActivity = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (lotteryActivity == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        lotteryActivity.mToolBar = null;
        lotteryActivity.mButtonLottery = null;
        lotteryActivity.mWheelSurfViewLottery = null;

        // Clearing the listener removes the button's reference to the activity.
        buttonStartLotteryView.setOnClickListener(null);
        buttonStartLotteryView = null;
    }
}
