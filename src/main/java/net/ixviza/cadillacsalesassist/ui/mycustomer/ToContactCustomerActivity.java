/*
 * Shows the logged-in account's customers whose level matches a level passed in the intent.
 * `onCreate` reads the level, sets the title and calls `initData`, which fetches the account's
 * customer list with OkGo. Both cached and network responses go through `onSuccess`, which stores
 * the list in `dataList` and calls `updateOfLevel` to filter it and hand the matches to the
 * ContactListView. The view is updated only when the reply has code 200 and non-null data;
 * otherwise it keeps whatever it showed before.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.view.ContactListView;
import net.ixviza.cadillacsalesassist.data.bean.Customer;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

public class ToContactCustomerActivity extends BaseActivity {
    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.clv_contact_customer)
    ContactListView contactListView;

    /**
     * Set in `onCreate` before the request starts and never null after it, so `updateOfLevel` can
     * call `equals` on it.
     */
    private String level;
    /**
     * Null until the first accepted response; each later accepted response replaces it.
     */
    private List<Customer> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_contact_customer);
        initToolbar(mToolbar);
        level = getIntent().getStringExtra("level");
        // A missing or empty "level" extra falls back to "O" (the levels are upper-case), which both
        // the title and the filter then use.
        if (StringUtils.isEmpty(level)) level = "O";
        tvTitle.setText("待联系" + level + "级客户");
        initData();
    }

    private void initData() {
        // The account id is appended directly to `Api.FETCH_CUSTOMER` to form the request URL.
        final int userId = App.getInstance().getAccountManager().getAccount().getId();
        // The anonymous TypeToken subclass keeps the full generic type, so JsonCallback can parse
        // the body as `ServerModelList<Customer>` rather than a raw list.
        Type type = new TypeToken<ServerModelList<Customer>>() {
        }.getType();
        GetRequest<ServerModelList<Customer>> getRequest =
                (GetRequest<ServerModelList<Customer>>) OkGo.<ServerModelList<Customer>>get(Api.FETCH_CUSTOMER + userId)
                        .tag(this);
        getRequest.execute(new JsonCallback<ServerModelList<Customer>>(type) {
            @Override
            public void onCacheSuccess(Response<ServerModelList<Customer>> response) {
                // A cached reply is handled exactly like a network one, so the list can be filled
                // twice, first from cache and then from the server.
                onSuccess(response);
            }

            @Override
            public void onSuccess(Response<ServerModelList<Customer>> response) {
                ServerModelList<Customer> ca = response.body();
                //状态码、状态信息、数据内容
                if (ca != null && ca.code == 200) {
                    if (ca.data != null) {
                        dataList = ca.data;
                        updateOfLevel();
                    }
                }
            }
        });
    }

    /**
     * Builds a new list on every call, so earlier results never accumulate. Example with level "A"
     * and customers at levels "A", "B", null and "a": only the first is kept.
     */
    private void updateOfLevel() {
        List<Customer> list = new ArrayList<>();
        for (Customer customer : dataList) {
            // A customer with a null level is skipped; the comparison is case-sensitive and
            // exact.
            if (level.equals(customer.getLevel()))
                list.add(customer);
        }
        // An empty list is passed through as is when no customer matches.
        contactListView.setData(list);
    }
}
