/*
 * Hosts the customer list screen, which holds a toolbar, an embedded MyCustomerOfNameFragment and
 * buttons for the address book, export and adding a customer. onCreate sets the layout, prepares
 * the toolbar, wires the fragment's item callback and records a usage statistic. This order
 * matters because init needs the fragment that the layout creates. Both the menu item and the add
 * button open CustomerFilesActivity with no extras.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.data.bean.Customer;
import net.ixviza.cadillacsalesassist.data.remote.Api;

public class MyCustomerActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar mToolbar;

    MyCustomerOfNameFragment mFragment;

    @OnClick(R.id.btn_address_book)
    public void gotoAddressBook() {
        // The address book entry only shows a short toast and does nothing else.
        ToastUtils.showShort("该功能暂时关闭！");
    }

    @OnClick(R.id.btn_export)
    public void showExportTips() {
        // Copies a link built from Api.SERVER_IP to the clipboard before the dialog appears. The
        // dialog's only button just closes it.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", Api.SERVER_IP + "CustomerInfo/login.jsp");
        cm.setPrimaryClip(mClipData);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("友情提示：");
        builder.setMessage("请使用PC浏览器打开【" + Api.SERVER_IP + "CustomerInfo/login.jsp】，选择并进入客户同步助手。 提示：链接内容已经自动为您复制。");
        builder.setPositiveButton("好的", null);
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer);
        initToolbar(mToolbar);
        init();
        setFeatureStatistics(FeatureStatistics.STATISTIC_MY_CUSTOMER);
    }

    private void init() {
        // The fragment is declared in the layout, so it exists once setContentView has run. The
        // cast assumes that this id holds a MyCustomerOfNameFragment.
        mFragment = (MyCustomerOfNameFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragmentMyCustomer);
        // The fragment opens CustomerFilesActivity itself on item click and then calls this
        // listener, so it must be non-null even though it is empty.
        mFragment.setOnCustomerItenClick(new MyCustomerOfNameFragment.OnItemClick() {
            @Override
            public void OnItemClick(Customer customer) {

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_customer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add) {
            onAddClick();
        }
        // The super call runs even after action_add is handled, so its return value decides
        // whether the event counts as consumed.
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.ib_my_customer_add)
    public void onAddClick() {
        Intent intent = new Intent(this, CustomerFilesActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
