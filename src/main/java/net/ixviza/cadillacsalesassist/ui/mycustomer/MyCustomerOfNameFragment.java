/*
 * Shows the signed-in account's customers in a list. The list can be filtered by status tab or by
 * typed text matched against name or pinyin, and a letter side bar jumps through it. Views are
 * wired in onViewCreated, tabs in onStart, and data is fetched again on every onResume. The
 * network callback posts the list to a handler, which builds a new CustomerAdapter; until then
 * mAdapter is null and the filters do nothing. Each filter builds a subset of dataList and hands
 * only that subset to the adapter.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseFragment;
import net.ixviza.cadillacsalesassist.common.BaseHandler;
import net.ixviza.cadillacsalesassist.common.view.SimpleSelectBoxHorizontal;
import net.ixviza.cadillacsalesassist.data.bean.Customer;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

/**
 * 按姓名分类个人客户
 */

public class MyCustomerOfNameFragment extends BaseFragment
        implements SideBar.OnTouchingLetterChangedListener, TextWatcher {
    @BindView(R.id.ssbh_my_customer)
    SimpleSelectBoxHorizontal mSelectBox;

    @BindView(R.id.school_friend_sidrbar)
    SideBar mSideBar;

    @BindView(R.id.school_friend_member_search_input)
    EditText mSearchInput;

    @BindView(R.id.school_friend_member)
    ListView mListView;

    @BindView(R.id.school_friend_dialog)
    TextView mDialog;

    TextView mFooterView;

    private CustomerAdapter mAdapter;

    /**
     * The full list from the last load; filters read it without changing it.
     */
    private List<Customer> dataList = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private BaseHandler mHandler = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dataList = (ArrayList<Customer>) msg.obj;
                mAdapter = new CustomerAdapter(mListView, (ArrayList<Customer>) msg.obj);
                mListView.setAdapter(mAdapter);
            }

        }

    };

    @Override
    public void onStart() {
        super.onStart();
        initSelectBox();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again each time the fragment returns to the foreground, for example after
        // CustomerFilesActivity closes.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_customer, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initSelectBox() {
        // Tab order is the mapping used by pickGroup: index 0 shows everyone and indexes 1 to 4
        // select customers whose status equals that index.
        String[] statusNames = {"全部", "战败", "成交", "转移", "跟进"};
        mSelectBox.setPadding(new int[]{60, 40, 60, 40});//各选项之间的距离
        mSelectBox.addDataList(statusNames);
        mSelectBox.setOnSelectChangeListener(new SimpleSelectBoxHorizontal.MyListener() {
            @Override
            public void onSelectChangeListener(int index) {
                pickGroup(index);
            }
        });
    }

    private void pickGroup(int index) {
        // 数据尚未加载时没有适配器
        if (mAdapter == null) {
            return;
        }
        // For example, index 2 keeps only customers with getStatus() == 2. The tab filter and the
        // text filter each start from the full list, so applying one discards the other.
        if (index == 0) {
            mAdapter.refresh(dataList);
        } else {
            ArrayList<Customer> customerList = new ArrayList<>();
            for (Customer customer : dataList) {
                if (customer.getStatus() == index) {
                    customerList.add(customer);
                }
            }
            mAdapter.refresh(customerList);
        }
    }

    /**
     * mListView must already be bound when this is called, because the listener is set on it
     * directly.
     */
    public void setOnCustomerItenClick(final OnItemClick listener) {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The footer is an extra row after the data, so tapping it gives a position equal
                // to the data size; this check skips it.
                if (position < mAdapter.mDatas.size()) {
                    Customer customer = mAdapter.mDatas.get(position);
                    // The tapped customer goes to CustomerFilesActivity as a Serializable extra
                    // under the key "Customer", and only then is the caller's listener told.
                    Intent intent = new Intent(getActivity(), CustomerFilesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Customer", (Customer) customer);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    listener.OnItemClick(customer);
                }

            }
        });
    }

    private void initView() {
        // 搜索框绑定
        this.mSearchInput.addTextChangedListener(this);

        // The side bar shows the touched letter in mDialog and reports it through
        // onTouchingLetterChanged.
        this.mSideBar.setTextView(this.mDialog);

        this.mSideBar.setOnTouchingLetterChangedListener(this);

        // Adds a count footer under the rows, which is why item positions can exceed the data
        // size.
        this.mFooterView = (TextView) View.inflate(getActivity(),
                R.layout.item_list_contact_count, null);
        this.mListView.addFooterView(this.mFooterView);

        this.mListView.getCheckedItemPosition();
    }

    private void initData() {
        // The account id is appended to the FETCH_CUSTOMER path, so only that account's customers
        // are requested.
        int id = App.getInstance().getAccountManager().getAccount().getId();
        Type type = new TypeToken<ServerModelList<Customer>>() {
        }.getType();
        GetRequest<ServerModelList<Customer>> request = OkGo.<ServerModelList<Customer>>get(Api.FETCH_CUSTOMER + id)
                .tag(this);

        request.execute(new JsonCallback<ServerModelList<Customer>>(type) {

            @Override
            public void onCacheSuccess(Response<ServerModelList<Customer>> response) {
                // A cached reply is handled exactly like a live one.
                onSuccess(response);
            }

            @Override
            public void onSuccess(Response<ServerModelList<Customer>> response) {
                ServerModelList<Customer> serverModel = response.body();
                if (serverModel != null) {
                    if (serverModel.code == 200 && serverModel.data != null) {
                        dataList = serverModel.data;
                        // Results reach the adapter through the handler, which builds it in
                        // handleMessage instead of here.
                        mHandler.sendMessage(mHandler.CreateMsg(1, dataList));
                    }
                }

            }

        });
    }

    public void setCheckable(int choiceMode) {
        this.mListView.setChoiceMode(choiceMode);
    }

    /**
     * ListView中的sideBar侧导航回调
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        // Before data loads the position is 0, so the list goes to the top. Otherwise the adapter
        // returns the first row for that letter or -1; a "#" with no match also goes to the top.
        int position = mAdapter != null ? mAdapter.getPositionForSection(s.charAt(0)) : 0;
        if (position != -1) {
            mListView.setSelection(position);
        } else if (s.contains("#")) {
            mListView.setSelection(0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Starts from a copy of the full list and removes each customer whose name and pinyin both
        // lack the typed text. For example, typing "zh" keeps a customer whose pinyin contains
        // "zh". The loop reads dataList while removing from the copy, so it never changes the list
        // it is iterating over.
        ArrayList<Customer> customerList = new ArrayList<Customer>(
                this.dataList);

        for (Customer customer : dataList) {
            if ((!customer.getName().contains(s))
                    && (!customer.getPinyin().contains(s))) {
                customerList.remove(customer);
            }
        }
        // Before data has loaded there is no adapter, so the filtered list is discarded.
        if (this.mAdapter != null) {
            this.mAdapter.refresh(customerList);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public ListView getListView() {
        return this.mListView;
    }

    public int getListCheckedPosition() {
        return this.mListView.getCheckedItemPosition();
    }


    /**
     * Returns the full loaded list, not the filtered subset currently shown.
     */
    public List<Customer> getCustomerDatas() {
        return this.dataList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending messages so that a late load cannot touch the list after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Called only after the fragment has already started CustomerFilesActivity for the tapped
     * customer.
     */
    public interface OnItemClick {
        void OnItemClick(Customer customer);

    }
}
