/*
 * Shows one resource-hub section as a list, chosen by the section passed to newInstance. A section
 * of type 2 hides the car pickers and loads recommended news for the signed-in user; tapping an
 * item opens the news detail screen. A section of type 1 builds two rows of selectable chips from
 * the section's JSON car map, one for car types and one for the selected type's models. It then
 * posts the current choice to fetch resource cards, and tapping a card opens an image, video or
 * web viewer according to its content type. Pull-to-refresh and the EventBus message "update
 * Resource" reload the list that the section type uses.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseFragment;
import net.ixviza.cadillacsalesassist.common.ImagePreviewActivity;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.common.event.MessageEvent;
import net.ixviza.cadillacsalesassist.common.utils.CommonUtils;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.bean.ProDataBase;
import net.ixviza.cadillacsalesassist.data.bean.ProDataBaseSection;
import net.ixviza.cadillacsalesassist.data.bean.SectionCar;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.NewsDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.adapter.NewsAdapter;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;
import net.ixviza.cadillacsalesassist.ui.selftrain.VideoPlayActivity;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompetitorResourceFragment extends BaseFragment{

    @BindView(R.id.recycler_product_resource)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_carType)
    LinearLayout mLLCarType;

    @BindView(R.id.ll_carModel)
    LinearLayout mLLCarModel;

    @BindView(R.id.ll_section_car)
    LinearLayout mLLSectionCar;

    @BindView(R.id.scroll_carType)
    HorizontalScrollView mScrollViewCarType;

    @BindView(R.id.scroll_carDetail)
    HorizontalScrollView mScrollViewCarDetail;

    @BindView(R.id.srl_news_recommend)
    SwipeRefreshLayout refreshLayout;

    /**
     * News items currently shown; news item clicks index into this list by adapter position, so it
     * must always be replaced together with the adapter, as processData does.
     */
    List<NewsData.DataBean> recomData = new ArrayList<>();

    /**
     * Set in onActivityCreated from the "section" argument; every load path, including events and
     * refreshes, branches on its section type.
     */
    ProDataBaseSection mSection;
    /**
     * Set by initCarModel to the first model of the type being built; getContent instead reads the
     * current choice back from the chip views.
     */
    SectionCar mSectionCar;

    public CompetitorResourceFragment() {
    }

    /**
     * Stores the section under the "section" key, the same key onActivityCreated reads; a fragment
     * built any other way has no arguments, and getArguments() returns null.
     */
    public static CompetitorResourceFragment newInstance(ProDataBaseSection section) {
        CompetitorResourceFragment fragment = new CompetitorResourceFragment();
        Bundle args = new Bundle();
        args.putSerializable("section", section);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the main thread because it touches views; only the exact message "update Resource"
     * reloads, picking news or resource cards the same way pull-to-refresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("update Resource")) {
            if (mSection.getSectionType() == 2)
                initNews(mSection.getSectionExtra());
            else
                getContent();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_competitor, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check keeps a recreated view from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mSection = (ProDataBaseSection) getArguments().getSerializable("section");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

        // News sections never use the car pickers, so the whole picker row is hidden before the
        // news request is sent.
        if (mSection.getSectionType() == 2){
            mLLSectionCar.setVisibility(View.GONE);
            // The divider decoration is added once here, so refreshes do not stack dividers.
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
            initNews(mSection.getSectionExtra());
        }

            // For type 1 the car map is JSON with a "carType" array of SectionCar entries and a
            // "carDetail" object whose keys are each entry's getCarType() value and whose values
            // are JSON arrays of that type's models.
            if (mSection.getSectionType() == 1) {
                if (!StringUtils.isEmpty(mSection.getLinkCarMap())) {
                    JSONObject allObject = JSONObject.parseObject(mSection.getLinkCarMap());
                    List<SectionCar> carTypeList = JSONArray.parseArray(allObject.getString("carType"), SectionCar.class);
                    JSONObject carDetail = JSONObject.parseObject(allObject.getString("carDetail"), JSONObject.class);
                    // Both chip rows are emptied first so that rebuilding does not append a second
                    // set of chips.
                    mLLCarType.removeAllViews();
                    mLLCarModel.removeAllViews();

                    //如果车型为空则隐藏车型选择器
                    if (carTypeList.size() == 0)
                        mLLSectionCar.setVisibility(View.GONE);

                    // One chip per car type; the first is preselected so that getCarTypeSelected
                    // has a value for the first load.
                    for (int i = 0; i < carTypeList.size(); i++) {
                        SectionCarItem sectionCarItem = new SectionCarItem(getActivity());
                        sectionCarItem.setCar(carTypeList.get(i));

                        if (i == 0)
                            sectionCarItem.setSelect();


                        // A tap deselects every type chip, selects this one, rebuilds the model
                        // row for this type (which preselects its first model), and then reloads
                        // the cards with the new pair.
                        sectionCarItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //重置
                                for (int j = 0; j < mLLCarType.getChildCount(); j++) {
                                    ((SectionCarItem) mLLCarType.getChildAt(j)).setUnSelect();
                                }
                                sectionCarItem.setSelect();
                                initCarModel(carDetail, sectionCarItem);
                                getContent();
                            }
                        });

                        mLLCarType.addView(sectionCarItem);

                        // This runs once per added type but always rebuilds the models for the
                        // first child, so the model row ends up showing the first type's models.
                        initCarModel(carDetail,(SectionCarItem) mLLCarType.getChildAt(0));
                    }
                    // first display: the list of the preselected type and model
                    getContent();
                } else {

                    // Without a car map only the sectionId is posted, because both selection
                    // getters find no chips and return null.
                    mLLSectionCar.setVisibility(View.GONE);
                    getContent();
                }

            }

        // Refresh chooses the same loader as onEvent; each loader's callbacks stop the spinner on
        // success and on error.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mSection.getSectionType() == 2)
                    initNews(mSection.getSectionExtra());
                else
                    getContent();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in onActivityCreated so that events stop reaching a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Posts a JSON body such as {"userId":7,"type":2} and asks for page 1 with a page size of 200,
     * so at most the first 200 news items can be shown; the request is tagged with this fragment.
     */
    private void initNews(int newstype) {
        // With no signed-in account the request is skipped and a pull-to-refresh spinner is
        // cleared here.
        if (App.getInstance().getAccountManager().getAccount() == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        int userId = App.getInstance().getAccountManager().getAccount().getId();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", newstype);
        // Gson serialises the map into the JSON text that upString sends as the request body.
        String token = new Gson().toJson(params);

        PostRequest postRequest = (PostRequest) OkGo.<String>post(Api.RECOMMEND_NEWS + "?page=1&size=200")
                .tag(this);
        postRequest.upString(token, MediaType.parse("application/json;charset=UTF-8")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                refreshLayout.setRefreshing(false);
                // The spinner is cleared before parsing, so a parse failure in processData still
                // leaves it stopped.
                if (response != null) {
                    LogDebug.d("推荐的数据：" + response.body().toString());
                    processData(response.body().toString());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                refreshLayout.setRefreshing(false);
                LogDebug.d("服务器异常!!");
            }
        });

    }

    /**
     * On code 200 the server's data list is shown. Any other code shows a toast and installs an
     * adapter over an empty list, so old items disappear. A new adapter is built on every call,
     * and its click listener is attached again.
     */
    private void processData(String body) {
        List<NewsData.DataBean> newsData = new ArrayList<>();
        NewsData newsdata = JSONObject.parseObject(body, NewsData.class);
        newsData.clear();

        if (newsdata.getCode() == 200)
            newsData = newsdata.getData();
        else
            Toast.makeText(getActivity(), "服务器返回的数据格式有误！", Toast.LENGTH_SHORT).show();
        // recomData and the adapter share the same list object, so a click position maps straight
        // to the tapped item.
        recomData = newsData;
        NewsAdapter newsAdapter = new NewsAdapter(R.layout.item_rv_news, newsData);
        mRecyclerView.setAdapter(newsAdapter);
        setOnItemClick(newsAdapter);
    }

    /**
     * The detail screen receives the whole item, news_type 1, and the item's content type
     * converted to a string under AppConstant.NEWS_TYPE_KEY.
     */
    private void setOnItemClick(NewsAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), NewsDetailActivity.class);
                mIntent.putExtra("newsrecomdfragment_newsdata_databean", recomData.get(position));
                mIntent.putExtra("news_type", 1);
                mIntent.putExtra(AppConstant.NEWS_TYPE_KEY, recomData.get(position).getContentType() + "");
                startActivity(mIntent);
            }
        });
    }

    /**
     * Looks up the models in carDetail using the chip's getCarType() value as the key, then
     * replaces the model row with one chip per model. The first model is preselected and stored in
     * mSectionCar. Model taps reselect within this row only and reload the cards.
     */
    private void initCarModel(JSONObject carDetail, SectionCarItem sectionCarItem) {
        String model = carDetail.getString(sectionCarItem.getmSectionCar().getCarType());
        List<SectionCar> models = JSONArray.parseArray(model, SectionCar.class);
        mLLCarModel.removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            SectionCarItem carModelItem = new SectionCarItem(getActivity());
            carModelItem.setCarModel(models.get(i));
            if (i == 0) {
                carModelItem.setSelect();
                mSectionCar = models.get(i);
            }
            carModelItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重置
                    for (int j = 0; j < mLLCarModel.getChildCount(); j++) {
                        ((SectionCarItem) mLLCarModel.getChildAt(j)).setUnSelect();
                    }
                    carModelItem.setSelect();
                    getContent();
                }
            });

            mLLCarModel.addView(carModelItem);
        }
    }

    /**
     * Returns the text of the first selected type chip, or null when the row is empty or nothing
     * is selected; getContent then leaves "carType" out of the request.
     */
    private String getCarTypeSelected(){
        String carTypeSelect = null;
        for (int i = 0; i < mLLCarType.getChildCount(); i++)
            if (((SectionCarItem) mLLCarType.getChildAt(i)).isSelect()) {
                carTypeSelect = ((SectionCarItem) mLLCarType.getChildAt(i)).getmTextViewCar().getText().toString();
                break;
            }
        return carTypeSelect;
    }

    /**
     * Same rule for the model row: the first selected chip's text, or null, in which case
     * "carModel" is left out.
     */
    private String getCarModelSelected(){
        String carModelSelect = null;
        for (int i = 0; i < mLLCarModel.getChildCount(); i++)
            if (((SectionCarItem) mLLCarModel.getChildAt(i)).isSelect()) {
                carModelSelect = ((SectionCarItem) mLLCarModel.getChildAt(i)).getmTextViewCar().getText().toString();
                break;
            }
        return carModelSelect;
    }

    /**
     * Builds a body such as {"sectionId":5,"carType":"<type>","carModel":"<model>"}, adding a car
     * key only when a selection exists. It posts the body with OkGo's FIRST_CACHE_THEN_REQUEST
     * mode, which reads a cached response before going to the network.
     */
    public void getContent() {
        Map<String, Object> params = new HashMap<>();
        params.put("sectionId", mSection.getId());
        Log.d("demouser", "type+++++++++++++++" + ((CompetitorActivity) getActivity()).mCarType);
        if (!StringUtils.isEmpty(getCarTypeSelected()))
            params.put("carType", getCarTypeSelected());
        if (!StringUtils.isEmpty(getCarModelSelected()))
            params.put("carModel", getCarModelSelected());
        String json = new Gson().toJson(params);
        Log.d("demouser", json);

        PostRequest postRequest = (PostRequest) ((PostRequest) OkGo.<String>post(Api.RESOURCE_ITEM_DATA).tag(this))
                .upJson(json)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                refreshLayout.setRefreshing(false);
                Log.d("demouser", response.body());
                String apiResult = response.body();

                // getIntValue yields 0 when "code" is absent, so such a response takes the error
                // toast branch.
                JSONObject resultObject = JSONObject.parseObject(apiResult);
                // Only code 200 replaces the list; other codes leave the current adapter as it
                // was and are told.
                if (resultObject.getIntValue("code") == 200) {
                    String sectionDatas = JSONObject.parseObject(apiResult).getString("data");
                    List<JSONObject> sectionData = JSONArray.parseArray(sectionDatas, JSONObject.class);
                    CommonUtils.getListByKey(sectionData, "sectionName");
                    // The same data array is parsed as ProDataBase beans; this final list is
                    // captured by the click listener, so clicks resolve against the response that
                    // built the adapter.
                    final List<ProDataBase> proDataBases = JSONArray.parseArray(sectionDatas,ProDataBase.class);
                    final ResourceCardAdapter resourceCardAdapter = new ResourceCardAdapter(R.layout.item_resource_card,proDataBases);
                    mRecyclerView.setAdapter(resourceCardAdapter);

                    resourceCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                            // The card's content type chooses the viewer screen.
                            switchActivity(proDataBases,position);

                        }
                    });


                } else {
                    ToastUtils.showShort(R.string.service_wrong);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a network error the spinner stops and a toast is shown; the list already on
                // screen stays.
                refreshLayout.setRefreshing(false);
                ToastUtils.showShort(R.string.service_wrong);
            }
        });
    }



    /**
     * Compares the card's content type string with the constants below. Image and web cards pass
     * the content as "url", and web cards also pass coverName as the title. Video and sound cards
     * both open VideoPlayActivity with the content under the same extra. Any other value opens
     * nothing.
     */
    private void switchActivity(List<ProDataBase> proDataBases,int position) {

        switch (proDataBases.get(position).getContentType()) {
            case TYPE_IMG:
                Intent i = new Intent(getActivity(), ImagePreviewActivity.class);
                i.putExtra("url",proDataBases.get(position).getContent());
                ActivityUtils.startActivity(i);
                break;

            case TYPE_VIDEO:
                Intent j = new Intent(getActivity(), VideoPlayActivity.class);
                j.putExtra("playvideoactivity_video_bean",proDataBases.get(position).getContent());
                ActivityUtils.startActivity(j);
                break;

            case TYPE_SOUND:
                Intent k = new Intent(getActivity(), VideoPlayActivity.class);
                k.putExtra("playvideoactivity_video_bean",proDataBases.get(position).getContent());
                ActivityUtils.startActivity(k);
                break;

            case TYPE_WEB:
                Intent ii = new Intent(getActivity(), WebViewActivity.class);
                ii.putExtra("url",proDataBases.get(position).getContent());
                ii.putExtra("title",proDataBases.get(position).getCoverName());
                ActivityUtils.startActivity(ii);
                break;
        }
    }

    /**
     * Content type codes, compared as strings against ProDataBase.getContentType() in
     * switchActivity.
     */
    public final String TYPE_IMG = "1";

    public final String TYPE_VIDEO = "2";

    public final String TYPE_SOUND = "3";

    public final String TYPE_WEB = "4";
}
