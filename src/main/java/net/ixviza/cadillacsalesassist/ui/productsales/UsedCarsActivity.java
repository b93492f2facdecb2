/*
 * Shows three used-car listing cards; tapping one opens the in-app web view on a fixed external
 * site chosen by that card's id. onCreate sets the layout and toolbar and tags the screen with its
 * usage-statistic key.
 */
package net.ixviza.cadillacsalesassist.ui.productsales;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;

public class UsedCarsActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_cars);
        initToolbar(toolbar);
        setFeatureStatistics(FeatureStatistics.STATISTIC_USED_CAR_SALVAGE);
    }

    /**
     * One handler serves all three cards: the switch on the clicked view's id picks the page title
     * and address, which are passed to WebViewActivity under the keys "title" and "url".
     */
    @OnClick({R.id.cl_used_card_1, R.id.cl_used_card_2, R.id.cl_used_card_3})
    void onClick(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        switch (view.getId()) {
            case R.id.cl_used_card_1:
                intent.putExtra("title", "瓜子二手车");
                intent.putExtra("url", "https://www.guazi.com/www/cadillac/");
                break;
            case R.id.cl_used_card_2:
                intent.putExtra("title", "优信二手车");
                intent.putExtra("url", "https://www.xin.com/kaidilake/");
                break;
            case R.id.cl_used_card_3:
                intent.putExtra("title", "人人车");
                intent.putExtra("url", "https://www.renrenche.com/cn/ershouche/?keyword=%E5%87%AF%E8%BF%AA%E6%8B%89%E5%85%8B");
                break;
        }
        // The annotation binds only these three ids, so the intent always carries one of the three
        // title and URL pairs by the time it is started.
        startActivity(intent);
    }
}
