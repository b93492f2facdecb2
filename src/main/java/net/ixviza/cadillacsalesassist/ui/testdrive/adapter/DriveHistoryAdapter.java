/*
 * Binds DriveHistory items to list rows showing route name and car type, with a per-row checkbox
 * whose visibility is one adapter-wide switch.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.DriveHistory;

public class DriveHistoryAdapter extends BaseQuickAdapter<DriveHistory, BaseViewHolder> {
    /**
     * Starts false, so checkboxes stay hidden until showCheckBox(true) is called.
     */
    private boolean isVisible;

    public DriveHistoryAdapter(int layoutResId, @Nullable List<DriveHistory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriveHistory item) {
        helper.setText(R.id.tv_item_drive_route, item.getCarDriveRoute().getRouteName());
        helper.setText(R.id.tv_item_drive_cartype, item.getCarDriveRoute().getCarType());
        CheckBox box = helper.getView(R.id.cb_item_drive_item);
        if (isVisible) {
            box.setVisibility(View.VISIBLE);
        } else {
            box.setVisibility(View.GONE);
        }
        // Set on every bind from the item's check flag, so a recycled row never keeps another
        // item's tick.
        box.setChecked(item.isCheck());
    }

    public void showCheckBox(boolean isVisible) {
        this.isVisible = isVisible;
        // Rebinds every row so the new visibility reaches rows already on screen.
        notifyDataSetChanged();
    }
}
