/*
 * Entry screen for the resource hub. Three tappable areas open either ResourceActivity with a
 * baseType of "3" or "1", each sent with its own statistics key, or CompetitorActivity.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;

public class ResourceHubMain extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_hub_main);

        initToolbar(mToolbar);

    }

    @OnClick(R.id.cl_part_test)
    public void to3PartTest() {
        Intent intent = new Intent(ResourceHubMain.this, ResourceActivity.class);
        intent.putExtra("baseType", "3");
        intent.putExtra("FeatureStatistics",FeatureStatistics.STATISTIC_DATA_BANK_AUTHORITATIVE_EVALUATION);
        ActivityUtils.startActivity(intent);
    }


    @OnClick(R.id.cl_competitor_resource)
    public void toCompetitorResource() {
        // Started with no extras, unlike the other two targets.
        ActivityUtils.startActivity(CompetitorActivity.class);
    }

    @OnClick(R.id.cl_product_resource)
    public void toProductResource() {
        Intent intent = new Intent(ResourceHubMain.this, ResourceActivity.class);
        intent.putExtra("baseType", "1");
        intent.putExtra("FeatureStatistics",FeatureStatistics.STATISTIC_DATA_BANK_THIS_PRODUCT_INFORMATION);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
