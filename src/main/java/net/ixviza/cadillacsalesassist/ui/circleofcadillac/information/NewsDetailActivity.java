/*
 * Shows one news item in one of four layouts, picked by a content-type string from the launching
 * intent: text with an image grid for 0 and 1, a zoomable image for 2, a video player for 3 and 4,
 * and an embedded web page for 5. The item arrives as a serialized NewsData.DataBean, and its
 * content field holds the body text, image URL, video URL or page URL, depending on that type. On
 * creation the view count is reported to the server. For text items, the like and collect toggles
 * post each change and copy it into dataBean only when the server answers code 200. When the user
 * leaves, the possibly updated dataBean is returned as the activity result under a key chosen by
 * the news_type extra. onNewIntent reuses the same activity for another item by hiding the four
 * content containers and rebuilding from the new intent.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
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
import net.ixviza.cadillacsalesassist.common.utils.BitmapUtils;
import net.ixviza.cadillacsalesassist.common.utils.CommonUtils;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment.NewsIndustryFragment;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment.NewsRecomdFragment;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment.NewslkaidiFragment;

import okhttp3.MediaType;

/*
* 用以显示图文、网页链接、视频和图片
* */
public class NewsDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTextViewTitle;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.ll_web_view)
    LinearLayout mLLWebView;
    @BindView(R.id.relative_essay)
    RelativeLayout mRelativeEssay;
    @BindView(R.id.ssiv_img_preview)
    SubsamplingScaleImageView ssiv;
    @BindView(R.id.tv_new_detail_title)
    TextView tvNewDetailTitle;
    @BindView(R.id.tv_news_detail_time)
    TextView tvNewsDetailTime;
    @BindView(R.id.rv_news_detail)
    RecyclerView rvNewsDetail;
    @BindView(R.id.tv_news_detail_content)
    TextView tvNewsDetailContent;
    @BindView(R.id.tv_news_detail_good)
    TextView tvNewsDetailGood;
    @BindView(R.id.tv_news_detail_collect)
    TextView tvNewsDetailCollect;
    @BindView(R.id.tv_news_detail_watch)
    TextView tvNewsDetailWatch;
    @BindView(R.id.toolbar_news_detail)
    Toolbar toolbarNewsDetail;
    @BindView(R.id.tv_news_address)
    TextView tvNewsDetailAddress;
    /**
     * Image URLs for the text layout's grid. initData creates a new list and fills it, and the
     * grid adapter and the preview click handler both read this same list.
     */
    private List<String> ImgList;
    private PicAdapter mAdapter;

    private Context mContext;
    /**
     * The item on screen. It is replaced on each new intent and updated after accepted like,
     * collect and view-count requests, and it is what returnResult hands back to the caller.
     */
    NewsData.DataBean dataBean;
    int DetailType;
    /**
     * Local like/collect flags and counts shown on screen. While a request is pending they may
     * differ from dataBean, which holds the last values the server accepted.
     */
    private boolean isGood;
    private boolean isCollect;
    private int goods;
    private int views;

    AgentWeb mAgentWeb;
    /**
     * Only initVideo assigns this, so it stays null for the other content types; onKeyDown checks
     * for null before using it.
     */
    OrientationUtils orientationUtils;
    /**
     * Read as an int extra and widened to long. returnResult uses it to choose which extra key
     * carries dataBean back.
     */
    long newsType; //新闻类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        initToolbar(toolbarNewsDetail);
        // The launching intent must carry this bean: dataBean is dereferenced two lines later with
        // no null check.
        dataBean = (NewsData.DataBean) getIntent().getSerializableExtra("newsrecomdfragment_newsdata_databean");
        newsType = getIntent().getIntExtra("news_type", 0);
        views = dataBean.getViews();

        mContext = this;
        //进入页面时，上报该文章浏览量+1
        updateViews();
        // The layout type comes from its own intent extra, not from dataBean.getContentType, which
        // only showShare reads. A value outside the listed cases builds no container at all.
        switchContentType(getIntent().getStringExtra(AppConstant.NEWS_TYPE_KEY));
        Log.e("news-push", String.valueOf(dataBean.getContent()));

        // A nonzero FORM_NOTIFY id lowers the app's badge count by one and records that id as
        // read. onNewIntent repeats the same step for reused instances.
        if (getIntent().getLongExtra(AppConstant.FORM_NOTIFY, 0) != 0) {
            ((App) getApplication()).addBadgeNum(-1);
            ((App) getApplication()).addRead(getIntent().getLongExtra(AppConstant.FORM_NOTIFY, 0));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getLongExtra(AppConstant.FORM_NOTIFY, 0) != 0) {
            ((App) getApplication()).addBadgeNum(-1);
            ((App) getApplication()).addRead(intent.getLongExtra(AppConstant.FORM_NOTIFY, 0));
        }
        // Replacing the stored intent makes every later getIntent call read the new extras. That
        // includes switchContentType's argument, the "url" and "imgType" reads, and initData's
        // news_type read.
        setIntent(intent);
        dataBean = (NewsData.DataBean) intent.getSerializableExtra("newsrecomdfragment_newsdata_databean");
        // All four containers are hidden and the web container is emptied, so nothing from the
        // previous item stays behind the new layout. newsType is read again only if initData runs,
        // which happens for types 0 and 1.
        mRelativeEssay.setVisibility(View.GONE);
        mLLWebView.setVisibility(View.GONE);
        mLLWebView.removeAllViews();
        ssiv.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.GONE);
        // The extra is read from the new intent, because setIntent above has already run.
        switchContentType(getIntent().getStringExtra(AppConstant.NEWS_TYPE_KEY));
        Log.e("news-push", String.valueOf(dataBean.getContent()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The content view is built in onCreate and onNewIntent, not on each return to the
        // foreground.
    }

    /**
     * Depends on initData having run first, because ImgList is created there. switchContentType
     * therefore calls initCommon before this for types 0 and 1. The grid shows three images per
     * row.
     */
    private void initEssay() {
        mRelativeEssay.setVisibility(View.VISIBLE);
        //文章正文
        tvNewsDetailContent.setText(dataBean.getContent());
        //文章标题 注：tvNewDetailTitle是布局控件
        tvNewDetailTitle.setText(dataBean.getTitle());
        //文章发布时间
        tvNewsDetailTime.setText(timeStamp2Date(String.valueOf(dataBean.getCreateTime()), "yyyy-MM-dd  HH:mm"));
        //初始化图片组
        mAdapter = new PicAdapter(R.layout.item_rv_news_detail, ImgList);
        rvNewsDetail.setLayoutManager(new GridLayoutManager(this, 3));
        rvNewsDetail.setHasFixedSize(true);
        rvNewsDetail.setAdapter(mAdapter);

        //图片点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 跳转查看大图
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                // position indexes ImgList, the same list that backs the adapter, so the tapped
                // cell and the previewed URL match.
                intent.putExtra("url", ImgList.get(position));
                startActivity(intent);
            }
        });
    }


    /**
     * Copies the like, collect, love and view values from dataBean into the local fields, and
     * wires the toolbar's navigation icon to returnResult, the same exit the back key uses.
     */
    private void initData() {
        ImgList = new ArrayList<>();
        toolbarNewsDetail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });

        newsType = getIntent().getIntExtra("news_type", 0);
        isGood = dataBean.getIsGood() == 1;
        isCollect = dataBean.getIsFav() == 1;
        goods = dataBean.getLove();
        // The watch label is set once from this value by initView. When updateViews' reply
        // arrives, its increment goes only to the field and to dataBean.
        views = dataBean.getViews();

        // The literal "[]" is excluded because splitting it would give one bogus entry "[]". For
        // example, "a.jpg,b.jpg" becomes two grid entries, while null, "" or "[]" leave the grid
        // empty.
        if (!ObjectUtils.isEmpty(dataBean.getImgList()) && !dataBean.getImgList().equals("[]")) {
            ImgList.addAll(Arrays.asList(dataBean.getImgList().split("\\,")));
        }

        //判断是否展示地址,地址不为空就展示
        if (!TextUtils.isEmpty(dataBean.getDealer())) {
            tvNewsDetailAddress.setVisibility(View.VISIBLE);
            tvNewsDetailAddress.setText(dataBean.getDealer());
        } else {
            tvNewsDetailAddress.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // The icons and colours are applied before the counts are written, all from the fields
        // that initData just filled.
        setTvGoodColor();
        setTvCollectColor();
        tvNewsDetailGood.setText(String.valueOf(goods));
        tvNewsDetailWatch.setText(String.valueOf(views));
    }

    private void setTvGoodColor() {
        if (isGood) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_favorite_red_24dp, null);
            // setCompoundDrawables does not size a drawable itself, so bounds are set to its
            // minimum size first; without them the icon would not show at its intended size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvNewsDetailGood.setCompoundDrawables(drawable, null, null, null);
            tvNewsDetailGood.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_favorite_border_black_24dp, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvNewsDetailGood.setCompoundDrawables(drawable, null, null, null);
            tvNewsDetailGood.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }

    /**
     * Same pattern as setTvGoodColor, but collect has only an icon and colour state and no visible
     * counter.
     */
    private void setTvCollectColor() {
        if (isCollect) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_star_red_24dp, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvNewsDetailCollect.setCompoundDrawables(drawable, null, null, null);
            tvNewsDetailCollect.setTextColor(ContextCompat.getColor(mContext, R.color.theme_red));
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_star_border_black_24dp, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvNewsDetailCollect.setCompoundDrawables(drawable, null, null, null);
            tvNewsDetailCollect.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }


    /**
     * Each tap sends its own request, and nothing blocks a second tap while one is pending. For
     * example, with goods 5 and not liked, a tap shows 6 with the red heart and posts
     * ADD_FAVORITE.
     */
    @OnClick({R.id.tv_news_detail_collect, R.id.tv_news_detail_good})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_news_detail_collect:
                //点击收藏后，收藏状态为：true
                //再点击，变为false
                isCollect = !isCollect;
                setTvCollectColor();
                //在选择收藏状态后，传给数据库改变收藏状态
                String urlLoveOrNot = isCollect ? Api.ADD_COLLECT : Api.CANCEL_COLLECT;
                LogDebug.d("是否收藏：");
                PostDataToNet(urlLoveOrNot);
                break;

            case R.id.tv_news_detail_good:
                // The count and the state change locally before the request is sent. On failure,
                // the view goes back to dataBean, which keeps the last values the server accepted.
                if (isGood) {
                    goods--;
                } else {
                    goods++;
                }
                tvNewsDetailGood.setText((String.valueOf(goods)));
                isGood = !isGood;
                setTvGoodColor();
                //在选择点赞状态后，传给数据库改变点赞状态
                String urlCollectOrNot = isGood ? Api.ADD_FAVORITE : Api.CANCEL_FAVORITE;
                LogDebug.d("是否点赞：");
                PostDataToNet(urlCollectOrNot);
                break;
        }

    }

    //更新云端数据（点赞或者收藏）
    private void PostDataToNet(String url) {
        LogDebug.d("url：" + url);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", App.getInstance().getAccountManager().getAccount().getId());
        params.put("inforId", dataBean.getId());
        Gson gson = new Gson();
        String ToJson = gson.toJson(params);

        ((PostRequest) ((PostRequest) OkGo.<String>post(url)
                .tag(this))
                .upString(ToJson, MediaType.parse("application/json;charset=UTF-8")))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // dataBean is updated only on code 200. The result returned by
                        // returnResult therefore holds the last accepted state, which the screen
                        // goes back to when a request fails.
                        ReturnResult returnResult = JSONObject.parseObject(response.body().toString(), ReturnResult.class);
                        if (returnResult.getCode() == 200) {
                            LogDebug.d("改变前：getIsFav:" + dataBean.getIsFav() + "  getIsGood:" + dataBean.getIsGood());
                            dataBean.setIsGood(isGood ? 1 : 0);
                            dataBean.setIsFav(isCollect ? 1 : 0);
                            dataBean.setLove(goods);
                            LogDebug.d("更新成功：" + response.body().toString());

                        } else {
                            LogDebug.d("更新失败：" + response.body().toString());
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

    //恢复到最后一次确认的点赞、收藏状态
    private void restoreState() {
        // Every local like/collect value and both icons are reset from dataBean. For example, if
        // goods went from 5 to 6 and the request failed, dataBean still holds love 5, so the label
        // returns to 5.
        isGood = dataBean.getIsGood() == 1;
        isCollect = dataBean.getIsFav() == 1;
        goods = dataBean.getLove();
        tvNewsDetailGood.setText(String.valueOf(goods));
        setTvGoodColor();
        setTvCollectColor();
        ToastUtils.showShort("操作失败，请稍后重试");
    }

    //更新文章浏览量
    private void updateViews() {
        // Sends {"id": item id}. Nothing changes locally before the reply, so a failure is only
        // logged and needs no rollback. Only code 200 increments both the field and dataBean.
        Map<String, Object> params = new HashMap<>();
        params.put("id", dataBean.getId());
        Gson gson = new Gson();
        String ToJson = gson.toJson(params);
        ((PostRequest) ((PostRequest) OkGo.<String>post(Api.VIEWS_NEWS)
                .tag(this))
                .upString(ToJson, MediaType.parse("application/json;charset=UTF-8")))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ReturnResult returnResult = JSONObject.parseObject(response.body().toString(), ReturnResult.class);
                        if (returnResult.getCode() == 200) {
                            views++;
                            dataBean.setViews(views);
                            LogDebug.d("更新浏览量成功：" + response.body().toString());
                        } else {
                            LogDebug.d("更新浏览量失败：" + response.body().toString());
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
     * 时间戳转换成字符串
     */
    public String timeStamp2Date(String date, String format) {
        // The "null" check covers values produced by String.valueOf on a null object. The string
        // must be epoch milliseconds: Long.valueOf throws NumberFormatException on any other text.
        // The result uses the device's default time zone.
        if (date == null || date.isEmpty() || date.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(date)));
    }

    //监听返回按钮事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //KeyEvent.KEYCODE_BACK返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the video is fullscreen in landscape, the first back press only clicks the
            // fullscreen button to leave it. Otherwise the result is returned and the activity
            // finishes; either way, returning true consumes the key.
            if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                videoPlayer.getFullscreenButton().performClick();
                return true;
            }
            returnResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //根据点进来的页面把值传回去
    private void returnResult() {
        // newsType 1, 2 and 3 each put dataBean under their own extra key. Any other value returns
        // an intent with no extras, still marked RESULT_OK.
        Intent return_intent = new Intent();
        if (newsType == 1) {
            return_intent.setClass(this, NewsRecomdFragment.class);
            return_intent.putExtra("newsrecomdfragment_newsdata_databean_return", dataBean);
        } else if (newsType == 2) {
            return_intent.setClass(this, NewslkaidiFragment.class);
            return_intent.putExtra("newskaidifragment_newsdata_databean_return", dataBean);
        } else if (newsType == 3) {
            return_intent.setClass(this, NewsIndustryFragment.class);
            return_intent.putExtra("newsindustryfragment__newsdata_databean_return", dataBean);
        }

        setResult(RESULT_OK, return_intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);

        // Returning true makes the inflated share menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the share item does anything here; every item is still passed on to the superclass.
        if (id == R.id.action_customers) {
            showShare();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showShare() {
        // The platform list is fetched twice, once for this check and once for the share panel. An
        // empty list ends with a toast and no panel.
        if (CommonUtils.getShareList().length < 1) {
            ToastUtils.showShort("请先安装微信或新浪微博");
            return;
        }
        final SHARE_MEDIA[] share_media = CommonUtils.getShareList();
        UMImage image = new UMImage(NewsDetailActivity.this, R.mipmap.ic_launcher);

        // Concatenating with "" turns the content type into a string for the switch. For example,
        // type 1 becomes "1" and shares the server-rendered page. A type outside 0 to 5 opens no
        // share panel.
        switch ("" + dataBean.getContentType()) {
            case "0":
            case "1":
                // The shared link is built from the server address and the item id, not from the
                // body text.
                UMWeb web = new UMWeb(Api.SERVER_IP + "api/information/jsp/" + dataBean.getId());
                web.setTitle(dataBean.getTitle());
                web.setThumb(image);
                // The description is cut to the first 100 characters. For example, 250 characters
                // of content keep characters 0 through 99, and shorter content is used whole.
                web.setDescription(dataBean.getContent().length() > 100 ? dataBean.getContent().substring(0, 100) : dataBean.getContent());
                new ShareAction(this).withText(" 凯迪拉克分享")
                        .withMedia(web)
                        .setCallback(new CustomerShareListener(this))
                        .setDisplayList(share_media)
                        .open();

                break;
            case "3":
            case "4":
            case "5":
                // For video and link items the content field is itself the URL to share, and no
                // description is set.
                UMWeb web1 = new UMWeb(dataBean.getContent());
                web1.setThumb(image);
                web1.setTitle(dataBean.getTitle());
                new ShareAction(this).withText("凯迪拉克分享")
                        .withMedia(web1)
                        .setCallback(new CustomerShareListener(this))
                        .setDisplayList(share_media)
                        .open();

                break;
            case "2":

                // The share panel opens only after the image has finished loading. If the load
                // fails, nothing is shown.
                Glide.with(this)
                        .asBitmap()
                        .load(dataBean.getContent())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                UMImage image = new UMImage(NewsDetailActivity.this, resource);

                                // The thumbnail's height is capped at twice its width and taken
                                // from the top. For example, 1000×3000 is clipped to 1000×2000,
                                // while 1000×1500 is kept whole.
                                Bitmap bitmap1 = ImageUtils.clip(resource, 0, 0, resource.getWidth(), resource.getHeight() > resource.getWidth() * 2 ? resource.getWidth() * 2 : resource.getHeight());
                                // 缩略图压缩到500000字节以内，质量40
                                image.setThumb(new UMImage(NewsDetailActivity.this, BitmapUtils.compressBitmap(bitmap1, 500000, 40)));
                                new ShareAction(NewsDetailActivity.this).withMedia(image)
                                        .withText("凯迪拉克分享")
                                        .setCallback(new CustomerShareListener(NewsDetailActivity.this))
                                        .setDisplayList(share_media)
                                        .open();

                            }
                        });
                break;
        }

    }

    /**
     * 根据内容类型初始化界面
     * 0、1.图文
     * 2.图片
     * 3、4.视频
     * 5.链接
     */
    private void switchContentType(String type) {
        // Only types 0 and 1 run initCommon, so the like, collect, watch and address views are
        // filled only for text items.
        String contentType = type;

        switch (contentType) {
            case "0":
            case "1":
                initCommon();
                initEssay();
                break;
            case "2":
                initImageView();
                break;
            case "3":
            case "4":
                initVideo();
                break;
            case "5":
                initWeb();
                break;
        }
    }

    /**
     * 初始化图文数据 + 点赞收藏观看
     */
    private void initCommon() {
        initData();
        initView();
    }

    /**
     * 初始化网页浏览组件
     */
    private void initWeb() {
        mLLWebView.setVisibility(View.VISIBLE);
        // The "url" extra is read and then overwritten at once, so only dataBean's content decides
        // the page. If that content is null, a toast appears and the visible container stays
        // empty.
        String url = getIntent().getStringExtra("url");
        url = dataBean.getContent();
        if (url == null) {
            ToastUtils.showLong("未接收到地址信息");
            return;
        }
        mTextViewTitle.setText(dataBean.getTitle());

        // The web view fills the container, since -1 is MATCH_PARENT for both width and height.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLLWebView, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);

        // Download links are passed to an ACTION_VIEW intent in the browsable category, so another
        // app handles the file instead of the embedded view.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化图片浏览组件
     */
    private void initImageView() {
        ssiv.setVisibility(View.VISIBLE);
        // As in initWeb, the "url" extra is replaced by dataBean's content before it is used.
        String url = getIntent().getStringExtra("url");
        url = dataBean.getContent();
        if (url == null) {
            ToastUtils.showLong("未接收到图片地址");
            return;
        }
        ssiv.setMaxScale(10f);
        // This scale type only applies until the download finishes. onResourceReady then picks it
        // again from the measured image size.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("imgType")) && getIntent().getStringExtra("imgType").equals("long")) {
            ssiv.setMinimumScaleType(4);
        } else {
            ssiv.setMinimumScaleType(3);
        }

        Glide.with(this).
                download(url)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        // The downloaded file is decoded twice, once for its width and once for
                        // its height.
                        int w = BitmapFactory.decodeFile(resource.getAbsolutePath()).getWidth();
                        int h = BitmapFactory.decodeFile(resource.getAbsolutePath()).getHeight();
                        int screenH = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

                        // 长图（高于屏幕且高宽比不小于3）使用单独的缩放方式
                        if (h >= screenH && h / w >= 3) {
                            ssiv.setMinimumScaleType(4);
                            ssiv.setImage(ImageSource.uri(Uri.fromFile(resource)));
                        } else {
                            ssiv.setMinimumScaleType(3);
                            ssiv.setImage(ImageSource.uri(Uri.fromFile(resource)));
                            ssiv.setDoubleTapZoomStyle(3);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        // On failure the zoom view stays visible but shows no image.
                        ToastUtils.showLong("图片加载失败");
                    }
                });
    }

    /**
     * 初始化视频播放组件
     */
    private void initVideo() {
        // As in the other initializers, the intent's URL extra is replaced by dataBean's content.
        // The player is set up with an empty title.
        videoPlayer.setVisibility(View.VISIBLE);
        String url = getIntent().getStringExtra(AppConstant.URL_EXTRA);
        url = dataBean.getContent();

        videoPlayer.setUp(url, true, "");
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        // Created only here. The fullscreen button, onKeyDown and onBackPressed all read its
        // screen type to decide whether to leave landscape first.
        orientationUtils = new OrientationUtils(this, videoPlayer);

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resolveByClick switches the screen orientation. Later back handling reads that
                // orientation to tell whether the player is still in landscape.
                orientationUtils.resolveByClick();

            }
        });
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player's back button goes through onBackPressed, which first leaves
                // landscape before the activity closes.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called for every content type, since the player view is always bound even when it is
        // hidden.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseAllVideos acts on every player the GSYVideoManager manages, not only the one on
        // this screen.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {

        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        //释放所有
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    /**
     * Inner class, so every cell loads its image with the activity's mContext. Each item is one
     * URL from ImgList, shown in the cell's iv_item_news_detail view.
     */
    private class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public PicAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.iv_item_news_detail);
            //设置使用Glide框架加载图片
            GlideApp.with(mContext)
                    .load(item)
                    .into(imageView);

        }
    }


}
