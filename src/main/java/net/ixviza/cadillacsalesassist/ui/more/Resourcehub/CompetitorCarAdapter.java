/*
 * Lists SectionCar items as rows whose text view shows the car type. Taps on that text view are
 * registered as child clicks, which reach whoever set the adapter's child-click listener.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.SectionCar;

public class CompetitorCarAdapter extends BaseQuickAdapter<SectionCar, BaseViewHolder> {
    /**
     * The layout passed in must contain textView_section_car, because convert looks that view up
     * in each row.
     */
    public CompetitorCarAdapter(int layoutResId, @Nullable List<SectionCar> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionCar item) {
        TextView textView = helper.getView(R.id.textView_section_car);
        textView.setText(item.getCarType());
        helper.addOnClickListener(R.id.textView_section_car);
    }
}
