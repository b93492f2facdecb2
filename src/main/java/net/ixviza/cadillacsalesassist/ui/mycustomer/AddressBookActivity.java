/*
 * Shows the device's phone contacts in a letter-indexed list and lets the user add any of them as
 * a customer on the server. onCreate hides the list and asks for contacts permissions. When they
 * are granted, a delayed message makes the handler read phone rows into phoneList, which the
 * adapter shares, sorts and displays. Letter touches on the side bar scroll the list to that
 * letter's first row through the adapter's section lookup. The add button's callback posts the
 * chosen contact as JSON and reports the result, including any points award, in toasts.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.utils.ToastCustomUtils;
import net.ixviza.cadillacsalesassist.data.bean.Customer;
import net.ixviza.cadillacsalesassist.data.bean.PointDesc;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelExtraObject;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

public class AddressBookActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.slider_address_phone)
    SideBar mSideBar;
    @BindView(R.id.tv_address_phone_letters_indicator)
    TextView mDialog;
    @BindView(R.id.listView_address_phone)
    ListView mListView;
    @BindView(R.id.tv_loading)
    TextView mTextViewLoading;

    /**
     * Ties the permission request below to readAddress and showTip1, which are matched to it by
     * this same value.
     */
    private static final int REQ_ADDRESS_BOOK = 10001;

    /**
     * The adapter holds this same list object as its data, so clearing or filling it here changes
     * what the adapter shows once it is notified.
     */
    private ArrayList<Customer> phoneList = new ArrayList<>(); //手机通讯录列表
    private AddressBookAdapter addressBookAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because every step below works on its views.
        setContentView(R.layout.activity_address_book);

        initToolbar(mToolbar);
        initListView();
        // initListView must run before this call, because getPhoneFromDevice later calls refresh
        // on the adapter that initListView creates.
        getAddressFromPhone();
    }

    private void initListView() {
        // The account is read once, when the list is set up; every later add uses this account's
        // id.
        final Account account = ((App) getApplication()).getAccountManager().getAccount();
        mSideBar.setTextView(mDialog);
        mSideBar.setOnTouchingLetterChangedListener(this);
        // The adapter constructor registers itself as the list's scroll listener and sorts
        // phoneList in place.
        addressBookAdapter = new AddressBookAdapter(mListView, phoneList, new AddressBookAdapter.OnItemClickListener() {
            @Override
            public void itemClick(Customer phoneBean) {
                // phoneBean is the list entry itself, so level "C" and the user id stay set on it
                // after the click, and each further click posts the same contact again.
                phoneBean.setLevel("C");
                phoneBean.setUserId(account.getId());
                // Gson needs the full generic type at runtime, so a TypeToken captures it and
                // JsonCallback uses it to parse the nested response.
                Type type = new TypeToken<ServerModelExtraObject<ServerModelObject<PointDesc>>>() {
                }.getType();
                OkGo.<ServerModelExtraObject<ServerModelObject<PointDesc>>>post(Api.ADD_CUSTOMER)
                        .tag(this)
                        .upJson(new Gson().toJson(phoneBean))
                        .execute(new JsonCallback<ServerModelExtraObject<ServerModelObject<PointDesc>>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelExtraObject<ServerModelObject<PointDesc>>> response) {
                        ServerModelExtraObject<ServerModelObject<PointDesc>> serverModelObject = response.body();
                        // A null body is ignored, and no message is shown.
                        if (serverModelObject != null) {
                            if (serverModelObject.code == 200) {
                                ToastUtils.showLong("添加用户成功");
                                ServerModelObject<PointDesc> point = serverModelObject.extra;
                                // Code 482 inside extra marks a points award; for example, a
                                // pointNum of 5 ends the toast with "+5" on its own line.
                                if (point != null && point.code == 482) {
                                    ToastCustomUtils.show(point.data.getPointDesc() + "，恭喜您获得积分\n+" + point.data.getPointNum());
                                }

                            } else {
                                // Any code other than 200 shows the server's own message.
                                ToastUtils.showShort(serverModelObject.message);
                            }
                        }
                    }
                });
            }
        });
        mListView.setAdapter(addressBookAdapter);
        mListView.getCheckedItemPosition();
    }

    /**
     * The handler runs getPhoneFromDevice for any message, whatever its what value. It runs on the
     * looper of the thread that builds the activity. Returning false lets Handler's own
     * handleMessage see the message as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            getPhoneFromDevice();
            return false;
        }
    });

    /**
     * 获取手机通讯录
     */
    private void getAddressFromPhone() {
        // The loading view stands in for the list until getPhoneFromDevice decides which of the
        // two to show.
        mListView.setVisibility(View.GONE);
        mTextViewLoading.setVisibility(View.VISIBLE);
        phoneList.clear();
        // Reading starts only after permission is granted, through readAddress.
        requestPermission();
    }

    public void requestPermission() {
        PermissionGen.with(this).addRequestCode(REQ_ADDRESS_BOOK).permissions(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
        ).request();
    }

    /**
     * PermissionGen calls this when the request with REQ_ADDRESS_BOOK is granted; the read is put
     * off by 500 ms through mHandler instead of running at once.
     */
    @PermissionSuccess(requestCode = REQ_ADDRESS_BOOK)
    private void readAddress() {
        ToastUtils.showLong("权限已打开，准备读取通讯录");
        mHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * On denial, the loading view stays visible and the list stays hidden.
     */
    @PermissionFail(requestCode = REQ_ADDRESS_BOOK)
    private void showTip1() {
        ToastUtils.showLong("请开启通讯录访问权限");
    }

    /**
     * 获取完整通讯录
     */
    private void getPhoneFromDevice() {
        // The list is cleared again so that a repeated read does not append duplicates.
        phoneList.clear();
        String[] projection = {
                Phone.DISPLAY_NAME, // 姓名
                Phone.NUMBER // 手机号
        };

        // Phone.CONTENT_URI has one row per phone number, so a contact with two numbers becomes
        // two Customer entries. No sort order is asked for, because the adapter sorts.
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, projection, null, null, null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i); //游标移动到指定位置
            // The column indices are the same on every pass; they are looked up again each time.
            int nameIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME); //获得名字列索引
            int phoneIndex = cursor.getColumnIndex(Phone.NUMBER); //获取手机号列索引
            String name = cursor.getString(nameIndex);
            String number = cursor.getString(phoneIndex);
            Customer contact = new Customer();
            contact.setName(name);
            contact.setPhone(number);
            phoneList.add(contact);
        }
        cursor.close();
        // refresh sorts phoneList in place and notifies the list.
        addressBookAdapter.refresh(phoneList);
        mListView.setVisibility(View.VISIBLE);
        // An empty result switches back to the loading view, which now shows the no_address_book
        // text.
        if (phoneList.size() > 0) {
            mTextViewLoading.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mTextViewLoading.setVisibility(View.VISIBLE);
            mTextViewLoading.setText(getResources().getString(R.string.no_address_book));
        }
    }

    /**
     * The first character of s is used as the section. For rows Anna, Alex and Bob, the letter "B"
     * gives position 2. If no row matches, "#" jumps to the top and any other letter leaves the
     * list where it is. If the adapter is null, position stays 0 and the list goes to the top.
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = 0;
        if (addressBookAdapter != null) {
            position = addressBookAdapter.getPositionForSection(s.charAt(0));
        }
        if (position != -1) {
            mListView.setSelection(position);
        } else if (s.contains("#")) {
            mListView.setSelection(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed read, so getPhoneFromDevice does not run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

}
