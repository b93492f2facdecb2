/*
 * Supplies a fragment whose view is only the inflated fragment_my_customer_of_level layout, with
 * no data or listeners.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.ixviza.cadillacsalesassist.R;

/**
 * 按照等级分类个人客户
 */

public class MyCustomerOfLevelFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_customer_of_level, container, false);
    }
}
