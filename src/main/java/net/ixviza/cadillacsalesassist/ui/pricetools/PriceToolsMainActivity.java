/*
 * Menu screen for the price tools. Each entry either starts a local activity directly or opens
 * WebViewActivity on a path under Api.BASH_IP, with a title and a statistics tag passed as intent
 * extras.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.data.remote.Api;

// 价格试算工具主页面
public class PriceToolsMainActivity extends BaseActivity {

    /**
     * Filled from R.id.toolbar by the view binding, so it can be read in onCreate after
     * setContentView.
     */
    @BindView(R.id.toolbar) public Toolbar mToolBar;

    // 自动收支平衡分期方案平台
    @OnClick(R.id.cl_local_financial_plan) public void toLocalFinancialPlan(){
    }

    // 3X3支付方案制定平台
    @OnClick(R.id.cl_new_3x3_plan) public void toNew3x3Plan(){
        // The extras are read by key, so the strings url, title and FeatureStatistics must match
        // what WebViewActivity looks up. Both 3X3 entries report STATISTIC_3X3.
        Intent intent = new Intent(this,WebViewActivity.class);
        intent.putExtra("url",Api.BASH_IP+"/carApp");
        intent.putExtra("title","3X3方案");
        intent.putExtra("FeatureStatistics", FeatureStatistics.STATISTIC_3X3);
        startActivity(intent);
    }

    // 3X3easygo入口
    @OnClick(R.id.cl_new_3x3_easygo) public void toNew3x3EasyGoPlan(){
        Intent intent = new Intent(this,WebViewActivity.class);
        // Same base path as toNew3x3Plan; only the /#/easyGo suffix and the title differ.
        intent.putExtra("url",Api.BASH_IP+"/carApp/#/easyGo");
        intent.putExtra("title","3X3 Easygo");
        intent.putExtra("FeatureStatistics", FeatureStatistics.STATISTIC_3X3);
        startActivity(intent);
    }

    // 价格试算表
    @OnClick(R.id.cl_price_calculation) public void toPriceCalculation(){
        startActivity(new Intent(this,PriceCalculationActivity.class));
    }

    // 收支平衡分期方案平台
    @OnClick(R.id.cl_pay_plan) public void toPayPlan(){
        startActivity(new Intent(this,PriceToolsLoanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before mToolBar is used, because the toolbar is looked up inside
        // this layout.
        setContentView(R.layout.activity_price_tools_main);
        initToolbar(mToolBar);
    }
}
