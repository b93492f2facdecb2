/*
 * Shows one of two paged news lists, five rows a page, chosen by the isCollect flag: recommended
 * news fetched by POST with type 0, or the user's favourites fetched by GET with the user id in
 * the path. Both requests feed processData, which uses mIsRefreshing and isLoadMoreing to tell a
 * first load, a load-more and a pull refresh apart, and only after the first reply installs this
 * fragment as refresh and load-more listener. Tapping a row opens the detail screen for a result;
 * in favourites mode a result reloads page 1, otherwise the row is redrawn in place.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.NewsDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.adapter.NewsAdapter;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.view.CustomLoadMoreView;

import okhttp3.MediaType;

/**
 * @describe 推荐资讯 和 收藏资讯
 */
public class NewsRecomdFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_news_recommend)
    RecyclerView mRecycleView;
    @BindView(R.id.srl_news_recommend)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_news_empty)
    ImageView ivNewsEmpty;

    Unbinder unbinder;
    private Context mContext;
    private NewsAdapter mAapter;
    private View view;
    private boolean mIsRefreshing = false;
    private boolean isLoadMoreing = false;
    private int index = 1;
    /**
     * Set by getDataFromNet before each request and read by both request methods when they build
     * the URL.
     */
    private String url;//请求地址前缀
    private boolean mIsCollect;// 请求数据的类型：true收藏，false：推荐
    private List<NewsData.DataBean> recomData = new ArrayList();
    public static final int REQUEST_CODE_RECOMD = 1001;
    private int currentPosition;//集合点击位置
    /**
     * Writes the flag both to the field and to the arguments; the argument copy is the one that
     * survives when the system recreates the fragment through its empty constructor.
     */
    public static NewsRecomdFragment getInstance(boolean isCollect) {
        NewsRecomdFragment fragment = new NewsRecomdFragment();
        fragment.mIsCollect = isCollect;
        Bundle args = new Bundle();
        args.putBoolean("isCollect", isCollect);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            // The current field value is the fallback when the key is absent.
            mIsCollect = getArguments().getBoolean("isCollect", mIsCollect);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests page 1 once the host activity exists; onCreateView has already bound the views
        // by this point.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(mContext).inflate(R.layout.news_recommend_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);
        //添加Android自带的分割线
        mRecycleView.addItemDecoration(new DividerItemDecoration(mContext, manager.getOrientation()));

        // Until the first reply builds the adapter, a pull only hides the spinner, drops pending
        // requests and repeats the current page request with both flags false.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
                OkGo.getInstance().cancelTag(NewsRecomdFragment.this);
                getDataFromNet(index);
            }
        });

    }

    private void initData() {
        index = 1;
        getDataFromNet(index);
    }

    private void getDataFromNet(int index) {
        // Each call resets url, so the prefix always matches the list being requested.
        if (mIsCollect) {
            url = Api.COLLECT_LIST;
            getCollectFromNet(index);
        } else {
            url = Api.RECOMMEND_NEWS;
            getRecomFromNet(index);
        }

    }

    /*********************************************************************************************************
     *                           推荐资讯
     ********************************************************************************************************/
    private void getRecomFromNet(int index) {
        // Without an account no request is sent, so neither processData nor the error path runs
        // for this call.
        if(App.getInstance().getAccountManager().getAccount()==null){
            return;
        }
        int id = App.getInstance().getAccountManager().getAccount().getId();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        // Type 0 is the only difference from the industry fragment's request body, which uses type
        // 2 against the same endpoint.
        map.put("type", 0);
        String json = new Gson().toJson(map);
        PostRequest<String> request = OkGo.<String>post(url + "?page=" + index + "&size=5").tag(this);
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
                // Shared with the favourites request, so both clear their load state the same way.
                resetLoadState();
            }
        });
    }
    /*********************************************************************************************************
     *                           收藏资讯
     ********************************************************************************************************/

    private void getCollectFromNet(int index) {

        // The user id is appended directly after the prefix and is followed by the query, so for
        // page 2 the path ends in the id and then ?page=2&size=5.
        GetRequest<String> request = OkGo.<String>get(url + App.getInstance().getAccountManager().getAccount().getId() + "?page=" + index + "&size=5").tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    // index here is the method parameter, so the log shows the page that was
                    // requested, not the field's current value.
                    LogDebug.d(url + App.getInstance().getAccountManager().getAccount().getId() + "?page=" + index + "&size=5");
                    LogDebug.d("收藏资讯：" + response.body().toString());
                    processData(response.body().toString());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogDebug.d("服务器异常!!");
                resetLoadState();
            }
        });
    }

    /**
     * On a first-load failure neither flag is set, so nothing changes and the initView pull
     * listener remains for a retry; a failed load-more is reported to the adapter through
     * loadMoreFail.
     */
    private void resetLoadState() {
        if (isLoadMoreing) {
            isLoadMoreing = false;
            mAapter.loadMoreFail();
        }
        if (mIsRefreshing) {
            mIsRefreshing = false;
            refreshLayout.setRefreshing(false);
        }
    }

    private void processData(String res) {
        List<NewsData.DataBean> data = new ArrayList<>();
        // A non-200 code keeps data as the empty list created above, after a toast is shown.
        NewsData newsData = JSONObject.parseObject(res, NewsData.class);
        data.clear();
        if (newsData.getCode() == 200) {
            data = newsData.getData();
        } else {
            Toast.makeText(mContext, "服务器返回的数据格式有误！", Toast.LENGTH_SHORT).show();
        }

        if (!mIsRefreshing && !isLoadMoreing) {//首次加载
            // The first-load branch adopts the parsed list itself as recomData; the other branches
            // change recomData in place.
            recomData = data;
            mAapter = new NewsAdapter(R.layout.item_rv_news, recomData);
            // From here on, pulls call this fragment's onRefresh instead of the first-load retry set
            // in initView.
            refreshLayout.setOnRefreshListener(this);
            mAapter.setOnLoadMoreListener(this, mRecycleView);
            mAapter.setLoadMoreView(new CustomLoadMoreView());
            mRecycleView.setAdapter(mAapter);
            setOnItemClick();
            index++;
            // Fewer than 5 rows, for example 2, means the whole list fits in one page, so
            // load-more is switched off.
            if (recomData.size() < 5) {
                mAapter.loadMoreEnd(false);
            }

        } else if (isLoadMoreing) {//上拉加载更多

            // An empty page ends paging; a non-empty page is appended and advances index, for
            // example from 2 to 3.
            if (!ObjectUtils.isEmpty(data)) {
                recomData.addAll(data);
                mAapter.loadMoreComplete();
                index++;
            } else {
                mAapter.loadMoreEnd(false);
            }
            isLoadMoreing = false;
            mAapter.notifyDataSetChanged();


        } else if (mIsRefreshing) {//下拉刷新
            // Page 1 replaces everything; with 5 rows index becomes 2, and with fewer rows the
            // footer is marked as ended.
            recomData.clear();
            if (data != null) {
                recomData.addAll(data);
            }
            mAapter.notifyDataSetChanged();
            mIsRefreshing = false;
            refreshLayout.setRefreshing(false);
            if (recomData.size() < 5) {
                mAapter.loadMoreEnd(false);
            } else {
                mAapter.loadMoreComplete();
                index++;
            }
        }

        // Shown whenever a parsed reply leaves no rows, including an error code during a refresh.
        if (recomData.size() == 0) {
            ivNewsEmpty.setVisibility(View.VISIBLE);
        } else {
            ivNewsEmpty.setVisibility(View.GONE);
        }
    }

    private void setOnItemClick() {
        //RecycleView的点击事件回调
        mAapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override//position参数是RecycleView的第position个条目
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved so that the result handler knows which row to patch.
                currentPosition=position;
                Intent intent = new Intent();
                intent.setClass(mContext, NewsDetailActivity.class);
                intent.putExtra("newsrecomdfragment_newsdata_databean", (Serializable) recomData.get(position));
                // Type 1 is passed to the detail screen, and the result code 1001 lets
                // onActivityResult recognise the reply.
                intent.putExtra("news_type", 1);
                intent.putExtra(AppConstant.NEWS_TYPE_KEY, ""+recomData.get(position).getContentType());
                startActivityForResult(intent,REQUEST_CODE_RECOMD);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tagged requests are cancelled so that no reply reaches views that unbind is about to
        // clear; with both flags reset, the next reply builds a new adapter.
        OkGo.getInstance().cancelTag(this);
        mIsRefreshing = false;
        isLoadMoreing = false;
        unbinder.unbind();
    }


    //下拉刷新处理
    @Override
    public void onRefresh() {
        // Setting the flag first sends the reply through the refresh branch of processData.
        mIsRefreshing = true;
        index = 1;
        // A page still loading would arrive after the refresh, so it is cancelled.
        OkGo.getInstance().cancelTag(this);
        // A load-more cancelled just above would otherwise leave this flag set and send the
        // refresh reply down the load-more branch.
        isLoadMoreing = false;
        getDataFromNet(index);

    }

    //上拉加载更多处理
    @Override
    public void onLoadMoreRequested() {
        // Requests the page that index already points to.
        isLoadMoreing = true;
        getDataFromNet(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras()!= null && resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_RECOMD) {
            NewsData.DataBean dataBean=(NewsData.DataBean) data.getExtras().getSerializable("newsrecomdfragment_newsdata_databean_return");
            LogDebug.d("推荐资讯改变后：getIsFav:"+dataBean.getIsFav()+"getIsGood:"+dataBean.getIsGood());
            // The four values are copied into the tapped row before either branch runs, so in
            // favourites mode the row shows them until the reload replaces it.
            recomData.get(currentPosition).setIsFav(dataBean.getIsFav());
            recomData.get(currentPosition).setIsGood(dataBean.getIsGood());
            recomData.get(currentPosition).setLove(dataBean.getLove());
            recomData.get(currentPosition).setViews(dataBean.getViews());
            if(mIsCollect){
               //如果是最近收藏，则刷新界面
                mIsRefreshing = true;
                index = 1;
                getDataFromNet(index);
            }else{//如果是推荐界面则，直接刷新界面某一位置
                mAapter.notifyItemChanged(currentPosition);
            }
        }
    }
}
