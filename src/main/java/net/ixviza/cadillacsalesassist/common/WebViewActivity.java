/*
 * Shows a web page in an AgentWeb view under a toolbar title, launched through goThisActivity with
 * "url" and "title" extras. onCreate and onNewIntent both read the current intent and call
 * initWeb, which tears down any earlier AgentWeb, builds a new one inside linearLayout and loads
 * the URL, sending downloads to an external browser. When the intent carries a nonzero FORM_NOTIFY
 * id, the app badge count drops by one and that id is recorded as read. The toolbar arrow and the
 * back key step back through web history before closing, and pause, resume and destroy are passed
 * on to the AgentWeb life cycle.
 */
package net.ixviza.cadillacsalesassist.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.AgentWeb;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.AppConstant;

public class WebViewActivity extends BaseActivity {
    /**
     * Container for the AgentWeb view; initWeb removes all its children before attaching a new
     * instance.
     */
    @BindView(R.id.ll_web_view)
    LinearLayout linearLayout;
    @BindView(R.id.tv_title)
    public TextView mTextViewTitle;
    @BindView(R.id.toolbar)
    public Toolbar mToolBar;

    /**
     * Stays null until initWeb gets both a URL and a title, which is why every use below checks
     * for null.
     */
    public AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any WebView exists, so it comes ahead of setContentView and initWeb; the
        // call exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_web_view);

        initToolbar(mToolBar);

        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // back() returns true when the page went back in its history, so the activity
                // closes only when there is no page history left or no web view.
                if (mAgentWeb == null || !mAgentWeb.back()) {
                    WebViewActivity.this.finish();
                }
            }
        });

        // The savedInstanceState check keeps a recreated activity, such as after rotation, from
        // lowering the badge again: badge 3, opened for notification 42, gives 2, and a rotation
        // leaves it at 2.
        if (getIntent().getLongExtra(AppConstant.FORM_NOTIFY, 0) != 0 && savedInstanceState == null) {
            ((App) getApplication()).addBadgeNum(-1);
            ((App) getApplication()).addRead(getIntent().getLongExtra(AppConstant.FORM_NOTIFY, 0));
        }

        initWeb();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent and initWeb would still read the extras of the first launch
        // intent.
        setIntent(intent);

        // No saved-state check is needed here, since this runs once for each newly delivered
        // intent.
        if (getIntent().getLongExtra(AppConstant.FORM_NOTIFY, 0) != 0) {
            ((App) getApplication()).addBadgeNum(-1);
            ((App) getApplication()).addRead(getIntent().getLongExtra(AppConstant.FORM_NOTIFY, 0));
        }

        // Replaces the current page with the new intent's URL and title.
        initWeb();
    }

    /**
     * An empty or null url shows a toast and starts nothing; an empty title is not checked here,
     * but initWeb then declines to load the page.
     */
    public static void goThisActivity(String title, String url) {
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showShort("没有数据");
            return;
        }
        Intent intent = new Intent(App.getInstance(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        ActivityUtils.startActivity(intent);
    }

    private void statistics() {

    }

    /**
     * A null url or an empty title shows a toast and returns, leaving any earlier AgentWeb and its
     * page in place.
     */
    private void initWeb() {
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            ToastUtils.showLong("未接收到地址信息");
            return;
        }

        String title = getIntent().getStringExtra("title");
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showLong("标题未设置");
            return;
        } else {
            mTextViewTitle.setText(title);
        }
        // The old instance is destroyed and its view removed first, otherwise two web views would
        // stack in the layout and the old one would keep running.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
            linearLayout.removeAllViews();
        }
        // The -1 values are MATCH_PARENT in both directions, so the web view fills the container.
        mAgentWeb = AgentWeb.with(this)//
                .setAgentWebParent(linearLayout, new LinearLayout
                        .LayoutParams(-1, -1))//
                .useDefaultIndicator()//
                .createAgentWeb()//
                .ready()//
                .go(url);

        // Downloads are passed to an external browser through ACTION_VIEW. If no app can handle
        // the intent, the download is skipped.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // 使用外部浏览下载
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The browsable category limits the match to activities that can open a link from
                // a browser.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can open the download
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same rule as the toolbar arrow: go back in the web history if possible, otherwise close.
        if (mAgentWeb == null || !mAgentWeb.back()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the web view along with the activity.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
