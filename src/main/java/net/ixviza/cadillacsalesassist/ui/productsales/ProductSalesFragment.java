/*
 * Shows the product sales menu and opens a separate activity for each of its four entries: test
 * drive, spotlight, competition and used cars. Clicks reach these handlers through the generated
 * binding, which calls the annotated methods.
 */
package net.ixviza.cadillacsalesassist.ui.productsales;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseFragment;
import net.ixviza.cadillacsalesassist.ui.testdrive.TestDriveActivity;

public class ProductSalesFragment extends BaseFragment {

    public void asdfgasdg() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the view.
        return inflater.inflate(R.layout.fragment_product_sales, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each handler starts its activity with no extras, using the host activity as context.
     */
    @OnClick(R.id.item_product_sales_test_driver)
    public void onTestDriver(){
       startActivity(new Intent(getActivity(), TestDriveActivity.class));
    }

    @OnClick(R.id.item_product_sales_spotlight)
    public void onSpotlight(){
        startActivity(new Intent(getActivity(), SpotlightActivity.class));
    }

    @OnClick(R.id.item_product_sales_competion)
    public void onCompetion(){
        startActivity(new Intent(getActivity(), CompetionActivity.class));
    }

    @OnClick(R.id.item_product_sales_2hand)
    public void on2Hand(){
        startActivity(new Intent(getActivity(), UsedCarsActivity.class));
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
