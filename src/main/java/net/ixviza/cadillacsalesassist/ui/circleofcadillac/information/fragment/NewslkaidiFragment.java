/*
 * Shows a paged, refreshable list of news items fetched by POST, five per page, with
 * pull-to-refresh, load-more, an empty-state image and a detail screen whose result updates the
 * tapped row. onActivityCreated requests the first page. processData then uses the two flags to
 * decide whether a response is the first load (which creates the adapter and wires the listeners),
 * an appended page, or a replacement list. index holds the next page number and advances only
 * after a page is accepted. Requests are tagged with the fragment so a refresh or the view's
 * destruction can cancel them.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseFragment;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.AddDynamicActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.NewsDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.adapter.NewsAdapter;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.view.CustomLoadMoreView;

import okhttp3.MediaType;

public class NewslkaidiFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
    private View view;
    @BindView(R.id.rv_news_kaidi)
    RecyclerView mRecycleView;
    @BindView(R.id.srl_news_kaidi)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_add_dynamic)
    ImageView mImageViewAdd;
    @BindView(R.id.iv_kaidi_empty)
    ImageView ivKaidiEmpty;
    Unbinder unbinder;
    /**
     * With isLoadMoreing, selects the branch processData takes; both false means the response is
     * treated as the first load.
     */
    private boolean mIsRefreshing = false;
    private boolean isLoadMoreing = false;
    /**
     * Next page number to request; starts at 1 and is advanced by processData.
     */
    int index = 1;
    private NewsAdapter mAapter;
    /**
     * Backs the adapter. The first load replaces it with the parsed list; later loads change it in
     * place so the adapter, which holds this reference, sees the rows.
     */
    List<NewsData.DataBean> newsData = new ArrayList<>();

    public static final int REQUEST_CODE_KAIDI = 1002;

    /**
     * Row opened in the detail screen, read back in onActivityResult to update that row.
     */
    private int currentPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        setFeatureStatistics(FeatureStatistics.STATISTIC_KAIDI_NEWS);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here rather than in onCreate because processData touches views that are
        // bound in onCreateView.
        initData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes on the layout's root are not
        // applied from container.
        view = LayoutInflater.from(mContext).inflate(R.layout.news_kaidi_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.addItemDecoration(new DividerItemDecoration(mContext, manager.getOrientation()));

        // The add button is visible only when the account's publisher value equals 1.
        if (App.getInstance().getAccountManager().getAccount().getInfoPublisher()==1) {
            mImageViewAdd.setVisibility(View.VISIBLE);
        } else {
            mImageViewAdd.setVisibility(View.GONE);
        }
    }

    private void initData() {
        index = 1;
        getDataFromNet(index);
    }

    private void getDataFromNet(int pageNum) {
        Map<String, Object> map = new HashMap<>();
        // Filters go in the JSON body and paging goes in the query string; for pageNum 2 the URL
        // ends "?page=2&size=5". The size of 5 matches the "< 5" end-of-data checks in
        // processData.
        map.put("userId", App.getInstance().getAccountManager().getAccount().getId());
        map.put("type", 1);
        String s = new Gson().toJson(map);
        OkGo.<String>post(Api.RECOMMEND_NEWS + "?page=" + pageNum + "&size=5").tag(this)
                .upString(s, MediaType.parse("application/json;charset=UTF-8"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (null != response) {
                            processData(response.body().toString());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogDebug.d("服务器异常!!");
                        // Clears whichever flag is set, so the spinner stops or the footer shows
                        // its failed view. On a first-load failure neither flag is set, so no
                        // adapter is created.
                        if (mIsRefreshing) {
                            mIsRefreshing = false;
                            refreshLayout.setRefreshing(false);
                        }
                        if (isLoadMoreing) {
                            isLoadMoreing = false;
                            mAapter.loadMoreFail();
                        }
                    }
                });

    }

    private void processData(String json) {
        List<NewsData.DataBean> mData = new ArrayList<>();
        NewsData newsDataBeans = JSONObject.parseObject(json, NewsData.class);
        mData.clear();
        // Only code 200 supplies rows; any other code shows a toast and leaves mData empty, which
        // every branch below treats as no rows.
        if (newsDataBeans.getCode() == 200) {
            mData = newsDataBeans.getData();
        } else {
            Toast.makeText(mContext, "服务器返回的数据格式有误！", Toast.LENGTH_SHORT).show();
        }

        // The adapter and its listeners are created only here, so the load-more and refresh
        // branches, and loadMoreFail in onError, need a first load to have succeeded.
        if (!mIsRefreshing && !isLoadMoreing) {
            LogDebug.i("凯迪动态初次加载获取的数据：\n" + json);
            newsData = mData;
            mAapter = new NewsAdapter(R.layout.item_rv_news, newsData);
            refreshLayout.setOnRefreshListener(this);//设置刷新监听
            mAapter.setOnLoadMoreListener(this, mRecycleView);//设置加载更多监听
            mAapter.setLoadMoreView(new CustomLoadMoreView());

            mRecycleView.setAdapter(mAapter);
            setOnItemClick();
            // After page 1 is shown, index becomes 2, so the first load-more asks for page 2.
            index++;
            // Fewer than 5 rows means the server has no further page, so paging stops with the end
            // footer shown.
            if (newsData.size() < 5) {
                mAapter.loadMoreEnd(false);
            }
        } else if (isLoadMoreing) {
            // Only a non-empty page is appended and advances index; an empty page ends paging at
            // the same index.
            if (!ObjectUtils.isEmpty(mData)) {
                newsData.addAll(mData);
                mAapter.loadMoreComplete();
                index++;
            } else {
                mAapter.loadMoreEnd(false);
            }
            isLoadMoreing = false;
            //刷新适配器
            mAapter.notifyDataSetChanged();
        } else if (mIsRefreshing) {
            // Cleared and refilled rather than reassigned, because the adapter holds this list
            // object.
            newsData.clear();
            if (mData != null) {
                newsData.addAll(mData);
            }
            mAapter.notifyDataSetChanged();
            mIsRefreshing = false;
            refreshLayout.setRefreshing(false);
            // The same five-row rule as the first load: a full page of 5 rows resumes paging and
            // moves index from 1 to 2.
            if (newsData.size() < 5) {
                mAapter.loadMoreEnd(false);
            } else {
                mAapter.loadMoreComplete();
                index++;
            }
        }

        // The empty-state image follows the list size after every branch, including a failed
        // server code.
        if (newsData.size() == 0) {
            ivKaidiEmpty.setVisibility(View.VISIBLE);
        } else {
            ivKaidiEmpty.setVisibility(View.GONE);
        }
    }

    private void setOnItemClick() {
        mAapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;

                Intent intent = new Intent();
                intent.setClass(mContext, NewsDetailActivity.class);
                // Passes the tapped item itself; the detail screen returns its changed copy under
                // a different key, handled in onActivityResult.
                intent.putExtra("newsrecomdfragment_newsdata_databean", newsData.get(position));
                intent.putExtra("news_type", 2);
                // The content type is sent as a String by concatenating it with an empty string.
                intent.putExtra(AppConstant.NEWS_TYPE_KEY, newsData.get(position).getContentType() + "");
                startActivityForResult(intent, REQUEST_CODE_KAIDI);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled so that no callback reaches views that unbind is about to
        // null.
        OkGo.getInstance().cancelTag(this);
        // With both flags reset, the next response after the view is recreated takes the
        // first-load branch and builds a new adapter.
        mIsRefreshing = false;
        isLoadMoreing = false;
        unbinder.unbind();
    }

    @OnClick(R.id.iv_add_dynamic)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, AddDynamicActivity.class);
        intent.putExtra("adddynamicactivity_type", 1);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        mIsRefreshing = true;
        index = 1;
        // A page still loading would arrive after the refresh, so it is cancelled.
        OkGo.getInstance().cancelTag(this);
        // processData checks isLoadMoreing before mIsRefreshing, so this is cleared to route the
        // refresh response to the refresh branch.
        isLoadMoreing = false;
        getDataFromNet(index);
    }

    @Override
    public void onLoadMoreRequested() {
        // Set before the request so the response is appended rather than treated as a first load.
        isLoadMoreing = true;
        getDataFromNet(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries extras is applied; other results leave the list
        // unchanged.
        if ((data != null) && (data.getExtras() != null)) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CODE_KAIDI:
                        // This local shadows the newsData field, so the field is reached through
                        // this below.
                        NewsData.DataBean newsData = (NewsData.DataBean) data.getExtras().getSerializable("newskaidifragment_newsdata_databean_return");
                        LogDebug.d("凯迪动态改变后：getIsFav:" + newsData.getIsFav() + "getIsGood:" + newsData.getIsGood());
                        // Copies favourite, like, love and view values onto the row at
                        // currentPosition, then redraws only that row.
                        this.newsData.get(currentPosition).setIsFav(newsData.getIsFav());
                        this.newsData.get(currentPosition).setIsGood(newsData.getIsGood());
                        this.newsData.get(currentPosition).setLove(newsData.getLove());
                        this.newsData.get(currentPosition).setViews(newsData.getViews());
                        mAapter.notifyItemChanged(currentPosition);
                        break;
                }
            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
