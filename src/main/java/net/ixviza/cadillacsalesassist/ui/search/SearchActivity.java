/*
 * Runs a combined search as the user types. A text change either clears the results, which shows
 * the search-history view set as the adapter's empty view, or sends the keyword to the
 * all-categories endpoint for the current account. The reply is flattened into one list of typed
 * SearchItem rows grouped as customers, cars, information and questions. Tapping a row's child
 * view opens SearchDetailsActivity for that category with the current keyword. Picking a history
 * entry fills the input, and the input is saved to history whenever the screen pauses.
 */
package net.ixviza.cadillacsalesassist.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.data.bean.Customer;
import net.ixviza.cadillacsalesassist.data.bean.SearchAll;
import net.ixviza.cadillacsalesassist.data.bean.SearchCar;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.QuestionData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;

/**
 * Acts as its own TextWatcher and as the history view's callback, so both typing and choosing a
 * past keyword reach onTextChanged.
 */
public class SearchActivity extends BaseActivity implements TextWatcher, SearchHistoryView.MyCallback {

    @BindView(R.id.cet_search_input)
    CustomEditText mSearchInput;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_search_list)
    RecyclerView recyclerView;

    private SearchHistoryView searchHistoryView;
    private SearchMultipleItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        initToolbar(toolbar);
        initView();
        setFeatureStatistics(FeatureStatistics.STATISTIC_SEARCH);
    }

    /**
     * The adapter starts with an empty list, so the history view is what shows first. The second
     * constructor argument is true here and false in SearchDetailsActivity.
     */
    private void initView() {
        mSearchInput.addTextChangedListener(this);
        adapter = new SearchMultipleItemAdapter(new ArrayList(), true);
        searchHistoryView = new SearchHistoryView(this);
        searchHistoryView.setOnItemClick(this);
        adapter.setEmptyView(searchHistoryView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The account id is appended to the endpoint path and the text is sent as the keyword query
     * parameter; the request is tagged with this activity. Replies without code 200 or without
     * data are ignored, which leaves the previous results on screen.
     */
    private void fetchData(final String content) {
        Integer id = App.getInstance().getAccountManager().getAccount().getId();
        // The anonymous TypeToken subclass keeps the full generic type, so the callback can parse
        // the nested ServerModelObject<SearchAll> reply.
        Type type = new TypeToken<ServerModelObject<SearchAll>>() {
        }.getType();
        OkGo.<ServerModelObject<SearchAll>>get(Api.SEARCH_ALL + id).params("keyword", content).tag(this)
                .execute(new JsonCallback<ServerModelObject<SearchAll>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelObject<SearchAll>> response) {
                        ServerModelObject<SearchAll> result = response.body();
                        if (!content.equals(mSearchInput.getText().toString())) {
                            return;
                        }
                        if (result.code == 200 && result.data != null) {
                            upData(result.data);
                        }
                    }
                });
    }

    /**
     * Builds the rows in a fixed category order with view types 1 customer, 2 car, 3 information
     * and 4 question. These are the same codes SearchDetailsActivity switches on.
     */
    private void upData(SearchAll searchAll) {
        ArrayList<SearchItem> list = new ArrayList<>();

        //------------------获取到数据，分组保存并显示-----------------//
        List<Customer> customers = searchAll.getCustomer();
        for (int i = 0; i < customers.size(); i++) {//先循环遍历顾客数据
            Customer customer = customers.get(i);
            // Only the first item of each group is flagged. With 2 customers and 3 cars, for
            // example, the flags land on customers[0] and cars[0], which marks where each group
            // starts. An empty group adds nothing and flags nothing.
            if (i == 0) {
                customer.isFirstView = true;
            }
            list.add(new SearchItem(1, customer));
        }

        List<SearchCar> cars = searchAll.getCar();
        for (int i = 0; i < cars.size(); i++) {
            //再循环车数据
            SearchCar car = cars.get(i);
            if (i == 0) {
                car.isFirstView = true;
            }
            list.add(new SearchItem(2, car));
        }

        List<NewsData.DataBean> informations = searchAll.getInformation();
        for (int i = 0; i < informations.size(); i++) {
            //再循环信息数据
            NewsData.DataBean info = informations.get(i);
            if (i == 0) {
                info.isFirstView = true;
            }
            list.add(new SearchItem(3, info));
        }

        List<QuestionData.DataBean.QuestionBean> infoQuestions = searchAll.getInfoQuestion();
        for (int i = 0; i < infoQuestions.size(); i++) {
            //再循环此数据
            QuestionData.DataBean.QuestionBean infoQuestion = infoQuestions.get(i);
            if (i == 0) {
                infoQuestion.isFirstView = true;
            }
            list.add(new SearchItem(4, infoQuestion));
        }

        adapter.setNewData(list);
        adapter.notifyDataSetChanged();

        // The clicked child's tag is unboxed as the category code, so every clickable child must
        // carry an Integer tag. That code and the current input text go to the details screen
        // under "type" and "content".
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int type = (Integer) view.getTag();
                ToastUtils.showShort("" + type);
                Intent intent = new Intent(SearchActivity.this, SearchDetailsActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("content", mSearchInput.getText().toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Records whatever is in the input at the moment the screen is left, not each keyword that was
     * searched.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Editable content = mSearchInput.getText();
        searchHistoryView.saveSearchKey(content.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // not used
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = s.toString();
        OkGo.getInstance().cancelTag(this);
        // Empty text clears the list locally without a request, which brings the history empty
        // view back.
        if (StringUtils.isEmpty(content)) {
            adapter.setNewData(new ArrayList<SearchItem>());
            adapter.notifyDataSetChanged();
        } else {
            fetchData(content);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // not used
    }

    /**
     * Setting the text fires onTextChanged, so picking a history entry runs a search for it.
     */
    @Override
    public void onItemClick(String text) {
        mSearchInput.setText(text);
    }
}
