/*
 * Runs a search limited to one category, passed in as a type code together with the keyword
 * already typed. A text change either clears the list, showing the search-history view, or
 * dispatches on that code to one of four endpoint calls. Each reply becomes SearchItem rows of the
 * same type code and replaces the adapter's data. Choosing a history entry fills the input, which
 * starts a new search through the same text listener.
 */
package net.ixviza.cadillacsalesassist.ui.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.CustomEditText;
import net.ixviza.cadillacsalesassist.data.bean.Customer;
import net.ixviza.cadillacsalesassist.data.bean.SearchCar;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.QuestionData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;

/**
 * Implements the text watcher, the history callback and the adapter's child-click listener itself,
 * so all three event sources are handled by this one instance.
 */
public class SearchDetailsActivity extends BaseActivity implements TextWatcher, SearchHistoryView.MyCallback, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.cet_search_input)
    CustomEditText mSearchInput;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_search_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private SearchHistoryView searchHistoryView;
    private SearchMultipleItemAdapter adapter;
    /**
     * Category code 1 to 4, matching the SearchItem row types. It stays 0 when no type extra was
     * given; fetchData then matches no case and sends no request.
     */
    private int curType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        initToolbar(toolbar);
        int type = getIntent().getIntExtra("type", -1);
        String content = getIntent().getStringExtra("content");
        // Order matters here. initView adds the text listener and curType is set before setText,
        // because setText fires onTextChanged and the fetch that follows reads curType.
        initView();
        if (type != -1) {
            curType = type;
        }
        // An empty or missing keyword leaves the input blank, so the history view shows and
        // nothing is fetched.
        if (!StringUtils.isEmpty(content)) {
            mSearchInput.setText(content);
        }
    }

    private void initView() {
        mSearchInput.addTextChangedListener(this);
        // Unlike SearchActivity, the adapter gets false, and child clicks are registered once here
        // with this activity as the listener.
        adapter = new SearchMultipleItemAdapter(new ArrayList(), false);
        searchHistoryView = new SearchHistoryView(this);
        searchHistoryView.setOnItemClick(this);
        adapter.setEmptyView(searchHistoryView);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each code maps to one endpoint. A type of 2 from a car row in SearchActivity, for example,
     * calls fetchDataCar.
     */
    private void fetchData(String content) {
        switch (curType) {
            case 1:
                fetchDataCustomer(content);
                break;
            case 2:
                fetchDataCar(content);
                break;
            case 3:
                fetchDataInformation(content);
                break;
            case 4:
                fetchDataInfQuestion(content);
                break;
        }
    }

    /**
     * Replaces the whole list rather than appending, so each reply shows only its own results.
     */
    private void refreshData(List<SearchItem> list) {
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike the other three calls, the car endpoint gets no account id in its path, only the
     * keyword parameter.
     */
    private void fetchDataCar(String content) {
        Type type = new TypeToken<ServerModelList<SearchCar>>() {
        }.getType();
        OkGo.<ServerModelList<SearchCar>>get(Api.SEARCH_CAR).params("keyword", content).tag(this)
                .execute(new JsonCallback<ServerModelList<SearchCar>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelList<SearchCar>> response) {
                        ServerModelList<SearchCar> result = response.body();
                        // Replies without code 200 or without data are dropped, and the rows
                        // already shown stay.
                        if (result.code == 200 && result.data != null) {
                            List<SearchCar> data = result.data;
                            List<SearchItem> list = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                SearchCar car = data.get(i);
                                // Only the first row is flagged, as SearchActivity does for each
                                // group; here the list holds a single category.
                                if (i == 0) car.isFirstView = true;
                                list.add(new SearchItem(2, car));
                            }
                            refreshData(list);
                        }
                    }
                });
    }

    private void fetchDataCustomer(String content) {
        // The current account's id is appended to the customer endpoint path, the same way
        // SearchActivity builds its combined query.
        Integer id = App.getInstance().getAccountManager().getAccount().getId();
        Type type = new TypeToken<ServerModelList<Customer>>() {
        }.getType();
        OkGo.<ServerModelList<Customer>>get(Api.SEARCH_CUSTOMER + id).params("keyword", content).tag(this)
                .execute(new JsonCallback<ServerModelList<Customer>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelList<Customer>> response) {
                        ServerModelList<Customer> result = response.body();
                        if (result.code == 200 && result.data != null) {
                            List<Customer> data = result.data;
                            List<SearchItem> list = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                Customer customer = data.get(i);
                                if (i == 0) customer.isFirstView = true;
                                list.add(new SearchItem(1, customer));
                            }
                            refreshData(list);
                        }
                    }
                });
    }

    private void fetchDataInformation(String content) {
        // Follows the same pattern as the customer search, producing rows of type 3.
        Integer id = App.getInstance().getAccountManager().getAccount().getId();
        Type type = new TypeToken<ServerModelList<NewsData.DataBean>>() {
        }.getType();
        OkGo.<ServerModelList<NewsData.DataBean>>get(Api.SEARCH_INFORMATION + id).params("keyword", content).tag(this)
                .execute(new JsonCallback<ServerModelList<NewsData.DataBean>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelList<NewsData.DataBean>> response) {
                        ServerModelList<NewsData.DataBean> result = response.body();
                        if (result.code == 200 && result.data != null) {
                            List<NewsData.DataBean> data = result.data;
                            List<SearchItem> list = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                NewsData.DataBean info = data.get(i);
                                if (i == 0) info.isFirstView = true;
                                list.add(new SearchItem(3, info));
                            }
                            refreshData(list);
                        }
                    }
                });
    }

    /**
     * Rows are type 4. The list is created before the status check but is shown only when the
     * reply has code 200 and data.
     */
    private void fetchDataInfQuestion(String content) {
        Integer id = App.getInstance().getAccountManager().getAccount().getId();
        Type type = new TypeToken<ServerModelList<QuestionData.DataBean.QuestionBean>>() {
        }.getType();
        // Like the other searches, the request is tagged with this activity, so pending searches
        // can be cancelled together by that tag.
        OkGo.<ServerModelList<QuestionData.DataBean.QuestionBean>>get(Api.SEARCH_INFO_QUESTION + id).params("keyword", content).tag(this)
                .execute(new JsonCallback<ServerModelList<QuestionData.DataBean.QuestionBean>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelList<QuestionData.DataBean.QuestionBean>> response) {
                        ServerModelList<QuestionData.DataBean.QuestionBean> result = response.body();
                        List<SearchItem> list = new ArrayList<>();
                        if (result.code == 200 && result.data != null) {
                            List<QuestionData.DataBean.QuestionBean> data = result.data;
                            for (int i = 0; i < data.size(); i++) {
                                QuestionData.DataBean.QuestionBean question = data.get(i);
                                if (i == 0) question.isFirstView = true;
                                list.add(new SearchItem(4, question));
                            }
                            refreshData(list);
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // not used
    }

    /**
     * An empty string clears the list without a request. Any other text goes through the curType
     * dispatch, once per change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = s.toString();
        OkGo.getInstance().cancelTag(this);
        if (StringUtils.isEmpty(content)) {
            adapter.setNewData(new ArrayList<SearchItem>());
            adapter.notifyDataSetChanged();
        } else {
            fetchData(content);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // not used
    }

    /**
     * setText triggers onTextChanged, which runs the category search for the chosen keyword.
     */
    @Override
    public void onItemClick(String text) {
        mSearchInput.setText(text);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (curType) {
            case 1:

                break;
            case 2:

        }
    }
}
