/*
 * Shows results for the text passed in by the search screen. onCreate binds the toolbar and fills
 * a list view with a fixed set of grouped items. It then sends the search text to the server as
 * JSON and sets up the toolbar. A tap on an item's text in the adapter is routed to
 * nextSearchDetailsHandle.
 */
package net.ixviza.cadillacsalesassist.ui.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.home.Adapter.SearchAdapter;
import net.ixviza.cadillacsalesassist.ui.home.Adapter.SearchItem;
import net.ixviza.cadillacsalesassist.ui.home.view.SearchBean;

import okhttp3.MediaType;

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private SearchAdapter searchAdapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        ButterKnife.bind(this);
        initView();
        initData();
        initToolbar(toolbar);
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        // The adapter is built from getDatas before any network reply arrives, so the list first
        // shows the four local groups.
        searchAdapter = new SearchAdapter(this, getDatas());
        listView.setAdapter(searchAdapter);
        searchAdapter.setOnClickMyTextView(new SearchAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick(String searchItem) {
                nextSearchDetailsHandle(searchItem);
            }
        });
    }

    private void initData() {
        // This is null if the extra is absent; the key matches the one SearchActivity puts.
        String searchContext = getIntent().getStringExtra("searchContext");
        Map<String, String> map = new HashMap<>();
        map.put("keyword", searchContext);
        // Gson turns the one-entry map into a JSON object with a single "keyword" member, for
        // example {"keyword":"abc"} for the text abc.
        String jsonStr = new Gson().toJson(map);

        // Tagging the request with this activity lets OkGo find this screen's requests by tag. The
        // body is sent as raw JSON with a UTF-8 charset, not as form fields.
        PostRequest<String> request = OkGo.<String>post(Api.SEARCH_ALL)
                .tag(this)
                .upString(jsonStr, MediaType.parse("application/json;charset=UTF-8"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
                // On a failed request the error is logged and a short toast is shown; the list
                // keeps its current contents.
                super.onError(response);
                LogDebug.d("服务器异常!!");
                ToastUtils.showShort(R.string.service_wrong);
            }
        });
    }

    private void nextSearchDetailsHandle(String searchItem) {
    }

    /**
     * Builds four groups keyed "1" to "4" with 4, 2, 3 and 2 entries, and each entry carries its
     * group's key as its second value.
     */
    private ArrayList<SearchItem> getDatas() {
        ArrayList<SearchItem> list = new ArrayList<>();
        SearchItem items1 = new SearchItem("1");
        items1.addItem(new SearchBean("13123 ", "1"));
        items1.addItem(new SearchBean("13123 ", "1"));
        items1.addItem(new SearchBean("13123 ", "1"));
        items1.addItem(new SearchBean("13123 ", "1"));

        SearchItem items2 = new SearchItem("2");
        items2.addItem(new SearchBean("13123 ", "2"));
        items2.addItem(new SearchBean("13123 ", "2"));

        SearchItem items3 = new SearchItem("3");
        items3.addItem(new SearchBean("13123 ", "3"));
        items3.addItem(new SearchBean("13123 ", "3"));
        items3.addItem(new SearchBean("13123 ", "3"));

        SearchItem items4 = new SearchItem("4");
        items4.addItem(new SearchBean("13123 ", "4"));
        items4.addItem(new SearchBean("13123 ", "4"));
        list.add(items1);
        list.add(items2);
        list.add(items3);
        list.add(items4);
        return list;
    }

}
