/*
 * Shows a menu screen whose three rows each open another screen: the product training screen, the
 * video training list, or a web view loading a PDF viewer page. Views are bound in onCreate, and
 * the toolbar's back arrow closes the screen.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.common.utils.StatusBarUtil;
import net.ixviza.cadillacsalesassist.data.remote.Api;

/**
 * 自我品鉴
 */
public class SelfTrainingActivity extends BaseActivity {

    @BindView(R.id.toolbar_self_train)
    Toolbar toolbarSelfTrain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_training);
        // Must follow setContentView so the toolbar can be found. toolbarSelfTrain stays null
        // before this line, so the listener below depends on this order.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.theme_red));
        toolbarSelfTrain.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @OnClick({R.id.ll_product_train, R.id.ll_train_video, R.id.ll_train_history})
    public void onViewClicked(View view) {
        Intent startIntent;
        // Dispatches on the clicked view's id. Only the three ids listed in @OnClick are wired to
        // this method, so default does nothing.
        switch (view.getId()) {
            case R.id.ll_product_train:
                ActivityUtils.startActivity(ProductTrainActivity.class);
                break;
            case R.id.ll_train_video:
                ActivityUtils.startActivity(VideoTrainActivity.class);
                break;
            case R.id.ll_train_history:
                startIntent = new Intent(this, WebViewActivity.class);
                // The viewer page address is built from Api.SERVER_IP plus a fixed path, with the
                // document address passed as the file query parameter. Alongside it go a title and
                // a statistics key under the keys "url", "title" and "FeatureStatistics".
                startIntent.putExtra("url", Api.SERVER_IP + "statics/lib/pdfjs/web/viewer.html?file=http://cdn.example/CadiHistory.pdf");
                startIntent.putExtra("title", "历史品鉴");
                startIntent.putExtra("FeatureStatistics", FeatureStatistics.STATISTIC_HISTORY_TASTING);
                ActivityUtils.startActivity(startIntent);
                break;
            default:
                break;
        }
    }

}
