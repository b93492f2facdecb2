/*
 * Shows one news item passed in through the intent: title, dealer, view and like counts, formatted
 * creation time, text, and a three-column grid of pictures that open a preview when tapped. Like
 * and collect taps change the local flags and labels at once and post the change to the server. A
 * non-200 code or a network error makes restoreState rebuild them from dataBean, which holds the
 * last server-confirmed values. Opening the screen also posts a view-count update. Leaving by the
 * toolbar arrow or the back key hands dataBean back to the caller as the result.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.GlideApp;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.ImagePreviewActivity;
import net.ixviza.cadillacsalesassist.common.bean.ReturnResult;
import net.ixviza.cadillacsalesassist.common.callback.CustomerShareListener;
import net.ixviza.cadillacsalesassist.common.utils.CommonUtils;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment.NewsIndustryFragment;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment.NewsRecomdFragment;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment.NewslkaidiFragment;

import okhttp3.MediaType;

/**
 * 推荐新闻详细
 */

public class NewDetailActivity extends BaseActivity {


    @BindView(R.id.toolbar_news_detail)
    Toolbar toolbarNewsDetail;
    @BindView(R.id.tv_new_detail_title)
    TextView tvNewDetailTitle;
    @BindView(R.id.tv_news_detail_watch)
    TextView tvNewsDetailWatch;
    @BindView(R.id.tv_news_detail_time)
    TextView tvNewsDetailTime;
    @BindView(R.id.tv_news_detail_good)
    TextView tvNewsDetailGood;
    @BindView(R.id.tv_news_detail_collect)
    TextView tvNewsDetailCollect;
    @BindView(R.id.tv_news_detail_content)
    TextView tvNewsDetailContent;
    @BindView(R.id.rv_news_detail)
    RecyclerView rvNewsDetail;
    @BindView(R.id.tv_news_address)
    TextView tvNewsDetailAddress;
    @BindView(R.id.ll_web_view)
    LinearLayout linearLayout;

    private boolean isGood;//是点点了赞
    private boolean isCollect;//是否点了收藏

    /**
     * Picture URLs split from dataBean's image string; this same list backs mAdapter, so a grid
     * position indexes straight into it.
     */
    private List<String> ImgList;
    private PicAdapter mAdapter;
    private Context mContext;

    private int goods;//点赞数量
    private int views;//查看数量

    /**
     * The item shown. initData reads it, the request callbacks update it only after a 200 reply,
     * and returnResult sends it back to the caller.
     */
    NewsData.DataBean dataBean;
    //记录从哪个查看新闻的固定号
    int newsType,DetailType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        // initData must run first, because initView reads the flags, counts and ImgList it fills
        // and updateViews needs dataBean's id.
        initData();
        initView();
        updateViews();// 更新浏览量
    }

    private void initData() {
        mContext = this;
        initToolbar(toolbarNewsDetail);//设置标题栏
        toolbarNewsDetail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnResult();
            }
        });
        // getSerializableExtra returns null when the extra is missing, and the lines below then
        // throw NullPointerException on dataBean.
        dataBean  = (NewsData.DataBean) getIntent().getSerializableExtra("newsrecomdfragment_newsdata_databean");
        // 此处的值用于判断 接收来自哪个界面
        newsType= getIntent().getIntExtra("news_type", 0);
        // Flags arrive as ints: 1 means set, and any other value is treated as unset.
        isGood = dataBean.getIsGood() == 1;
        isCollect = dataBean.getIsFav() == 1;
        goods=dataBean.getLove();
        views= dataBean.getViews();

        ImgList = new ArrayList<>();
        // An absent or empty value, or the literal "[]", leaves ImgList empty and the grid blank;
        // otherwise "a.jpg,b.jpg" becomes two entries, which are not trimmed.
        if (ObjectUtils.isEmpty(dataBean.getImgList())||dataBean.getImgList().equals("[]")) {

        } else {
            String str= dataBean.getImgList();
            ImgList.addAll(Arrays.asList(str.split("\\,")));//分割字符串;
        }
        // With no dealer the line is removed from the layout (GONE), not just left blank.
        if (!TextUtils.isEmpty(dataBean.getDealer())) {//经销商不为空
            tvNewsDetailAddress.setVisibility(View.VISIBLE);
            tvNewsDetailAddress.setText(dataBean.getDealer());
        } else {
            tvNewsDetailAddress.setVisibility(View.GONE);
        }
    }

    private void initView() {
        setTvGoodColor();
        setTvCollectColor();
        tvNewsDetailGood.setText(String.valueOf(goods));
        tvNewsDetailContent.setText(dataBean.getContent());
        tvNewsDetailWatch.setText(String.valueOf(views));
        tvNewDetailTitle.setText(dataBean.getTitle());
        // The creation time goes in as a decimal string and timeStamp2Date reads it back as epoch
        // milliseconds; a null object would give "null", which that method maps to an empty
        // string.
        tvNewsDetailTime.setText(timeStamp2Date(String.valueOf(dataBean.getCreateTime()), "yyyy-MM-dd  HH:mm"));

        mAdapter = new PicAdapter(R.layout.item_rv_news_detail, ImgList);
        rvNewsDetail.setLayoutManager(new GridLayoutManager(this, 3));
        rvNewsDetail.setHasFixedSize(true);
        rvNewsDetail.setAdapter(mAdapter);
        // The tapped position is used directly on ImgList because that list is the adapter's data.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview screen gets the single picture URL under the "url" extra.
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                intent.putExtra("url", ImgList.get(position));
                startActivity(intent);
            }
        });

    }

    /**
     * 设置点赞按钮背景
     */
    private void setTvGoodColor() {
        if (isGood) {
            // Bounds are set by hand because setCompoundDrawables draws nothing for a drawable
            // with empty bounds; the minimum size is used as the drawn size.
            Drawable drawableGood = mContext.getResources().getDrawable(R.drawable.ic_favorite_red_24dp, null);
            drawableGood.setBounds(0, 0, drawableGood.getMinimumWidth(), drawableGood.getMinimumHeight());
            tvNewsDetailGood.setCompoundDrawables(drawableGood, null, null, null);
            tvNewsDetailGood.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));

        } else {
            Drawable drawableGood = mContext.getResources().getDrawable(R.drawable.ic_favorite_border_black_24dp, null);
            drawableGood.setBounds(0, 0, drawableGood.getMinimumWidth(), drawableGood.getMinimumHeight());
            tvNewsDetailGood.setCompoundDrawables(drawableGood, null, null, null);
            tvNewsDetailGood.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }

    /**
     * 改变按钮背景
     */
    private void setTvCollectColor() {
        // Same scheme as setTvGoodColor, using star icons and a different selected text colour.
        if (isCollect) {
            Drawable drawableGood = mContext.getResources().getDrawable(R.drawable.ic_star_red_24dp, null);
            drawableGood.setBounds(0, 0, drawableGood.getMinimumWidth(), drawableGood.getMinimumHeight());
            tvNewsDetailCollect.setCompoundDrawables(drawableGood, null, null, null);
            tvNewsDetailCollect.setTextColor(ContextCompat.getColor(mContext, R.color.theme_red));

        } else {
            Drawable drawableGood = mContext.getResources().getDrawable(R.drawable.ic_star_border_black_24dp, null);
            drawableGood.setBounds(0, 0, drawableGood.getMinimumWidth(), drawableGood.getMinimumHeight());
            tvNewsDetailCollect.setCompoundDrawables(drawableGood, null, null, null);
            tvNewsDetailCollect.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }

    /**
     * Both labels share this handler, and the view id decides which branch runs.
     */
    @OnClick({R.id.tv_news_detail_good, R.id.tv_news_detail_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_news_detail_good:
                // The count and icon change before the request is sent and are rolled back to the
                // last confirmed state if it fails.
                if (isGood) {
                    goods--;
                } else {
                    goods++;
                }
                tvNewsDetailGood.setText(String.valueOf(goods));
                isGood = !isGood;
                setTvGoodColor();
                // The endpoint follows the new state, so the request asks the server for what the
                // screen now shows.
                String url = isGood == true ? Api.ADD_FAVORITE : Api.CANCEL_FAVORITE;
                LogDebug.d("是否点赞：");
                PostDataToNet(url);
                break;
            case R.id.tv_news_detail_collect:
                // Collecting keeps no count: only the flag and the icon change before the request
                // is sent.
                isCollect = !isCollect;
                setTvCollectColor();
                String url2 = isCollect == true ? Api.ADD_COLLECT : Api.CANCEL_COLLECT;
                LogDebug.d("是否收藏：");
                PostDataToNet(url2);
                break;

        }
    }

    /**
     * 向网络发送数据  点赞 收藏
     * @param url
     */
    private void PostDataToNet(String url) {
        // Posts a JSON body such as {"userId":5,"inforId":12}. All four like and collect endpoints
        // get the same body, and only the URL differs.
        LogDebug.d("url："+url);
        final Map<String, Object> params = new HashMap<>();
        params.put("userId", App.getInstance().getAccountManager().getAccount().getId());
        params.put("inforId", dataBean.getId());
        String postJson = new Gson().toJson(params);
        // Tagging with the activity groups these requests so OkGo can cancel them by tag.
        OkGo.<String>post(url)
                .tag(this)
                .upString(postJson, MediaType.parse("application/json;charset=UTF-8"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ReturnResult returnResult= JSONObject.parseObject(response.body().toString(), ReturnResult.class);//转换为JSON对象
                        if (returnResult.getCode()==200) {//操作成功
                            LogDebug.d("改变前：getIsFav:"+dataBean.getIsFav()+"  getIsGood:"+dataBean.getIsGood());

                            // Both flags and the like count are copied on success, not only the
                            // one that changed, so dataBean matches what the screen shows after
                            // this confirmed request.
                            dataBean.setIsGood(isGood?1:0);
                            dataBean.setIsFav(isCollect?1:0);
                            dataBean.setLove(goods);
                            LogDebug.d("更新成功："+response.body().toString());
                        } else {
                            LogDebug.d("更新失败："+response.body().toString());
                            // A reply other than 200 counts as failure and reverts the screen just
                            // as a network error does.
                            restoreState();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogDebug.d("服务器异常!!");
                        restoreState();
                    }
                });

    }

    /**
     * 恢复到最后一次确认的点赞、收藏状态
     */
    private void restoreState() {
        // Example: with 10 likes confirmed, a tap shows 11 and a filled heart; if the request
        // fails, goods goes back to 10 and the outline heart returns. Both flags are rebuilt, so
        // an unconfirmed collect change reverts too.
        isGood = dataBean.getIsGood() == 1;
        isCollect = dataBean.getIsFav() == 1;
        goods = dataBean.getLove();
        tvNewsDetailGood.setText(String.valueOf(goods));
        setTvGoodColor();
        setTvCollectColor();
        ToastUtils.showShort("操作失败，请稍后重试");
    }
    /**
     * 更新浏览量
     *
     */
    private void updateViews() {
        // Posts {"id": ...} once per onCreate. Only a 200 reply raises the count in views and
        // dataBean by one, so the caller receives the new number; on failure nothing local has
        // changed and nothing is undone.
        final Map<String, Object> params = new HashMap<>();
        params.put("id", dataBean.getId());
        String postJson = new Gson().toJson(params);
        OkGo.<String>post(Api.VIEWS_NEWS)
                .tag(this)
                .upString(postJson, MediaType.parse("application/json;charset=UTF-8"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ReturnResult returnResult= JSONObject.parseObject(response.body().toString(), ReturnResult.class);//转换为JSON对象
                        if (returnResult.getCode()==200) {
                            views++;
                            dataBean.setViews(views);
                            LogDebug.d("更新浏览量成功："+response.body().toString());
                        } else {
                            LogDebug.d("更新浏览量失败："+response.body().toString());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogDebug.d("服务器异常!!");
                    }
                });

    }

    /**
     * 将时间戳转为时间字符串
     *
     * @param timeStamp
     * @param format
     * @return
     */
    public String timeStamp2Date(String timeStamp, String format) {
        // A null or empty value, or the text "null", gives an empty string. Any other non-numeric
        // text makes Long.valueOf throw NumberFormatException.
        if (timeStamp == null || timeStamp.isEmpty() || timeStamp.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            // A missing pattern falls back to a format with seconds.
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // The value is taken as epoch milliseconds and formatted in the device's default time zone
        // and locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(timeStamp)));
    }

    /**
     * Loads each URL string of ImgList into one grid cell's image view with Glide, using the
     * activity context.
     */
    private class PicAdapter extends BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> {

        public PicAdapter( int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, String url) {
            ImageView imageView = helper.getView(R.id.iv_item_news_detail);
            GlideApp.with(mContext).load(url)
                    .into(imageView);
        }
    }

    /**
     * 监听返回键   返回数据到原始界面
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is caught so the result is set before finishing; returning true stops the
        // default back handling from also finishing without it.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            returnResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 返回数据到前一个页面
     *
     */
    private void returnResult() {
        Intent intent = new Intent();
        // news_type 1, 2 or 3 picks the extra name the calling screen reads dataBean from. Any
        // other value, including the default 0, returns RESULT_OK with no data.
        if (newsType==1){
            intent.setClass(this, NewsRecomdFragment.class);
            intent.putExtra("newsrecomdfragment_newsdata_databean_return", dataBean);
        }
        else if (newsType==2){
            intent.setClass(this, NewslkaidiFragment.class);
            intent.putExtra("newskaidifragment_newsdata_databean_return", dataBean);
        }
        else if (newsType==3){
            intent.setClass(this, NewsIndustryFragment.class);
            intent.putExtra("newsindustryfragment__newsdata_databean_return", dataBean);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 显示菜单  分享
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the share menu; returning true makes it visible.
        getMenuInflater().inflate(R.menu.menu_share, menu);//分享功能
        return true;
    }

    /**
     * 点击菜单监听
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //分享功能
        if (item.getItemId() == R.id.action_customers) {
            // Only the action_customers item opens the share panel; every item still goes on to
            // the base handling.
            showShare();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 弹出分享功能菜单
     */
    private void showShare() {
        // With no share target available, only a toast is shown and nothing is shared.
        if (CommonUtils.getShareList().length < 1) {//点击弹出列表为空
            ToastUtils.showShort("请先安装微信或新浪微博");
        } else {
            SHARE_MEDIA[] shareList = CommonUtils.getShareList();

            UMImage image = new UMImage(this, R.mipmap.ic_launcher);
            // The shared link is the server address plus the item id; for example, id 12 gives
            // SERVER_IP + "api/information/jsp/12".
            UMWeb web = new UMWeb(Api.SERVER_IP + "api/information/jsp/" + dataBean.getId());
            web.setTitle(dataBean.getTitle());//标题
            web.setThumb(image);  //缩略图
            // The description is capped at 100 characters: a 150-character text is shared as
            // characters 0 to 99, a shorter one whole.
            if (dataBean.getContent().length() > 100) {//分享只显示100个字
                web.setDescription(dataBean.getContent().substring(0, 100));//描述
            } else {
                web.setDescription(dataBean.getContent());//描述
            }

            new ShareAction(this).withText("凯迪拉克分享")
                    .withMedia(web)
                    .setCallback(new CustomerShareListener(this))
                    .setDisplayList(shareList)
                    .open();

        }
    }

    /**
     * 设置webView
     */
    AgentWeb mAgentWeb;

    /**
     * Loads the "url" extra into a web view inside linearLayout and shows the "title" extra as the
     * heading. A missing URL or an empty title only shows a toast and loads nothing.
     */
    private void initWeb() {
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            ToastUtils.showLong("未接收到地址信息");
            return;
        }
        if (StringUtils.isEmpty(getIntent().getStringExtra("title"))) {
            ToastUtils.showLong("标题未设置");
            return;
        }
        tvNewDetailTitle.setText(getIntent().getStringExtra("title"));
        // LayoutParams(-1, -1) is MATCH_PARENT for width and height, so the web view fills
        // linearLayout.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()// 创建AgentWeb
                .ready()
                .go(url);

        // Download links are handed to an outside browsable activity instead of being fetched
        // inside the web view.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });


    }
}
