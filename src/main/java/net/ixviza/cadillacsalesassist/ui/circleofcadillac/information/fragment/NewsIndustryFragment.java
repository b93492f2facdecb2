/*
 * Shows a paged list of industry news fetched by POST with type 2, five rows a page, in a
 * pull-to-refresh list with load-more at the bottom. Lifecycle callbacks bind the views and
 * request page 1. Each reply goes to processData, which uses the two flags mIsRefreshing and
 * isLoadMoreing to pick its branch; when both are false the reply is a first load. The first load
 * builds the adapter and only then makes this fragment the refresh and load-more listener. Tapping
 * a row opens the detail screen for a result, and the values that come back are copied into the
 * tapped row.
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
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseFragment;
import net.ixviza.cadillacsalesassist.common.bean.PositionEnum;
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

/**
 * @describe 行业资讯界面
 */
public class NewsIndustryFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_news_industry)
    RecyclerView mRecycleView;
    @BindView(R.id.srl_news_industry)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_add_dynamic_industry)
    ImageView mImageViewAdd;
    @BindView(R.id.iv_industry_empty)
    ImageView ivIndustryEmpty;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding nulls
     * the bound view fields.
     */
    Unbinder unbinder;
    private Context mContext;
    private NewsAdapter mAapter;
    private View view;
    /**
     * Set by onRefresh and cleared when its reply or error arrives; together with isLoadMoreing it
     * tells processData what kind of page a reply is.
     */
    private boolean mIsRefreshing = false;
    private boolean isLoadMoreing = false;
    /**
     * Next page to request, starting at 1; each accepted non-final page raises it by one, so after
     * a full first page it is 2 and the next load-more asks for page 2.
     */
    private int index = 1;
    /**
     * Passed to the adapter on first load, where this reference is replaced by the parsed list;
     * the later branches change it in place.
     */
    private List<NewsData.DataBean> industryData = new ArrayList();
    /**
     * Request code for the detail screen; onActivityResult acts only on results that carry it.
     */
    public static final int REQUEST_CODE_INDUSTRY = 1003;
    /**
     * Set on every row tap, and onActivityResult writes the returned values into this row.
     */
    private int currentPosition;//集合点击位置
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for inflating, toasts and intents; it is the host activity at onCreate time.
        mContext = getActivity();
        setFeatureStatistics(FeatureStatistics.STATISTIC_PROFESSION_NEWS);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If no refresh layout is bound there is nowhere to show a reply, so the first request is
        // skipped.
        if (refreshLayout == null) return;
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through the stored context with no parent, so the root takes no layout
        // parameters from the container.
        view = LayoutInflater.from(mContext).inflate(R.layout.news_industry_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Reads the signed-in account's position; an account must be present here because
        // getAccount() is dereferenced without a check.
        PositionEnum positionByName = PositionEnum.getPositionByName(App.getInstance().getAccountManager().getAccount().getPosition());
        if (positionByName == PositionEnum.pos_ganghong_expert || positionByName == PositionEnum.pos_ganghong_highexpert) {//专家、高级专家
            mImageViewAdd.setVisibility(View.VISIBLE);
        } else {//其他角色权限不能直接发布行业资讯
            mImageViewAdd.setVisibility(View.GONE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);
        //添加Android自带的分割线
        mRecycleView.addItemDecoration(new DividerItemDecoration(mContext, manager.getOrientation()));

        // Until the first page arrives, a pull hides the spinner and asks for the first page again;
        // processData later replaces this listener with the fragment itself.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
                OkGo.getInstance().cancelTag(NewsIndustryFragment.this);
                // Both load flags are still false, so processData treats the reply as another
                // first load and builds a new adapter.
                getDataFromNet(index);
            }
        });
    }

    private void initData() {
        index = 1;
        getDataFromNet(index);
    }

    /*********************************************************************************************************
     *                           行业资讯
     ********************************************************************************************************/
    private void getDataFromNet(int index) {

        Map<String, Object> map = new HashMap<>();
        map.put("userId", App.getInstance().getAccountManager().getAccount().getId());
        // Type 2 is what sets this request body apart from the one NewsRecomdFragment sends, with
        // type 0, to the same endpoint.
        map.put("type", 2);
        String json = new Gson().toJson(map);
        // The page number and a fixed page size of 5 go in the query string; the tag lets
        // cancelTag(this) drop every request this fragment started.
        PostRequest<String> request = OkGo.<String>post(Api.RECOMMEND_NEWS + "?page=" + index + "&size=5").tag(this);
        request.upString(json, MediaType.parse("application/json;charset=UTF-8")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    processData(response.body().toString());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogDebug.d("服务器异常!!");
                // On a failed first load neither flag is set, so nothing is reset and no adapter
                // exists yet; the pull listener from initView stays in place to retry.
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

    private void processData(String res) {
        List<NewsData.DataBean> data = new ArrayList<>();
        // Any code other than 200 leaves data as the empty list and shows a toast, so a refresh
        // clears the rows and a load-more ends paging.
        NewsData newsData = JSONObject.parseObject(res, NewsData.class);
        data.clear();
        if (newsData.getCode() == 200) {
            data = newsData.getData();
        } else {
            Toast.makeText(mContext, "服务器返回的数据格式有误！", Toast.LENGTH_SHORT).show();
        }

        // The first load also swaps the refresh listener from the one set in initView, which only
        // retries the first load, to this fragment.
        if (!mIsRefreshing && !isLoadMoreing) {//首次加载
            industryData = data;
            mAapter = new NewsAdapter(R.layout.item_rv_news, industryData);
            refreshLayout.setOnRefreshListener(this);
            mAapter.setOnLoadMoreListener(this, mRecycleView);
            mAapter.setLoadMoreView(new CustomLoadMoreView());
            mRecycleView.setAdapter(mAapter);
            setOnItemClick();
            index++;
            // A short first page, for example 3 rows, means there is no page 2, so the footer is
            // marked as finished.
            if (industryData.size() < 5) {
                mAapter.loadMoreEnd(false);
            }

        } else if (isLoadMoreing) {//上拉加载更多

            // Example: with 5 rows loaded and index 2, a reply of 5 rows gives 10 rows and index
            // 3; an empty reply ends paging and leaves index unchanged.
            if (!ObjectUtils.isEmpty(data)) {
                industryData.addAll(data);
                mAapter.loadMoreComplete();
                index++;
            } else {
                mAapter.loadMoreEnd(false);
            }
            // Clearing the flag lets the next reply be sorted afresh; the full notify redraws the
            // appended rows.
            isLoadMoreing = false;
            mAapter.notifyDataSetChanged();


        } else if (mIsRefreshing) {//下拉刷新
            // A refresh replaces every row with page 1; onRefresh reset index to 1, so a full page
            // moves it to 2 and a short page ends paging.
            industryData.clear();
            if (data != null) {
                industryData.addAll(data);
            }
            mAapter.notifyDataSetChanged();
            mIsRefreshing = false;
            refreshLayout.setRefreshing(false);
            if (industryData.size() < 5) {
                mAapter.loadMoreEnd(false);
            } else {
                mAapter.loadMoreComplete();
                index++;
            }
        }

        // Runs after every parsed reply; an error never reaches processData, so the empty image
        // then keeps its last state.
        if (industryData.size() == 0) {
            ivIndustryEmpty.setVisibility(View.VISIBLE);
        } else {
            ivIndustryEmpty.setVisibility(View.GONE);
        }
    }

    private void setOnItemClick() {
        //RecycleView的点击事件回调
        mAapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override//position参数是RecycleView的第position个条目
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Remembered so that onActivityResult updates the same row.
                currentPosition=position;
                Intent intent = new Intent();
                intent.setClass(mContext, NewsDetailActivity.class);
                intent.putExtra("newsrecomdfragment_newsdata_databean", (Serializable) industryData.get(position));
                intent.putExtra("news_type", 3);
                intent.putExtra(AppConstant.NEWS_TYPE_KEY, "" + industryData.get(position).getContentType());
                // The detail screen gets the tapped row and type 3, and its result comes back
                // under REQUEST_CODE_INDUSTRY.
                startActivityForResult(intent, REQUEST_CODE_INDUSTRY);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling this fragment's tagged requests keeps callbacks away from the views that
        // unbind is about to null; clearing the flags makes the next reply count as a first load.
        OkGo.getInstance().cancelTag(this);
        mIsRefreshing = false;
        isLoadMoreing = false;
        unbinder.unbind();
    }


    //下拉刷新处理
    @Override
    public void onRefresh() {
        // The flag must be set before the request so that its reply takes the refresh branch.
        mIsRefreshing = true;
        index = 1;
        // A page still loading would arrive after the refresh, so it is cancelled.
        OkGo.getInstance().cancelTag(this);
        isLoadMoreing = false;
        getDataFromNet(index);

    }

    //上拉加载更多处理
    @Override
    public void onLoadMoreRequested() {
        // index already names the next unread page, because every accepted page advanced it.
        isLoadMoreing = true;
        getDataFromNet(index);
    }

    @OnClick(R.id.iv_add_dynamic_industry)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, AddDynamicActivity.class);//跳转到发布动态界面
        // Passes 2, the same type value this fragment sends in its list request.
        intent.putExtra("adddynamicactivity_type", 2);
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass; results with other request codes or without extras are
        // ignored.
        if (data != null && data.getExtras()!=null && resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_INDUSTRY) {
            NewsData.DataBean dataBean=(NewsData.DataBean) data.getExtras().getSerializable("newsindustryfragment__newsdata_databean_return");
            // Only IsFav, IsGood, Love and Views are copied; the row keeps its other fields.
            industryData.get(currentPosition).setIsFav(dataBean.getIsFav());
            industryData.get(currentPosition).setIsGood(dataBean.getIsGood());
            industryData.get(currentPosition).setLove(dataBean.getLove());
            industryData.get(currentPosition).setViews(dataBean.getViews());
            // Redraws only the tapped row.
            mAapter.notifyItemChanged(currentPosition);
            LogDebug.d("行业资讯改变后：getIsFav:"+dataBean.getIsFav()+"getIsGood:"+dataBean.getIsGood());

        }
    }

    /**
     * Only delegates to the superclass; no load depends on resume or on visibility.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
}
