/*
 * Shows Personnel rows with a name and a checkbox, keeping each item's checked flag in step with
 * its box. Every user change is reported to an optional listener. The base adapter adds drag and
 * swipe support.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.Personnel;

public class PeopleSelectsManAdapter extends BaseItemDraggableAdapter<Personnel, BaseViewHolder> {

    /**
     * May be null; convert checks it before each call. It can be set directly or through
     * setListener.
     */
    public OnCheckedChangeListener listener;

    public PeopleSelectsManAdapter(@Nullable List<Personnel> data) {
        super(R.layout.item_people_select_man, data);
    }

    public void setListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Personnel item) {
        helper.setText(R.id.tv_people_select_man_item, item.getName());
        CheckBox view = helper.getView(R.id.cb_people_select_man_item);
        // Rows are recycled, so the old listener still points at the previous item. Removing it
        // first stops setChecked from writing this item's state into that item or firing the
        // callback.
        view.setOnCheckedChangeListener(null);
        view.setChecked(item.isChecked());
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The Personnel object holds the selection, and callers later read it through
                // isChecked.
                item.setChecked(isChecked);
                if(listener != null) {
                    listener.onCheckedChanged(item);
                }
            }
        });
    }

    public interface OnCheckedChangeListener {

        void onCheckedChanged(Personnel item);
    }
}
