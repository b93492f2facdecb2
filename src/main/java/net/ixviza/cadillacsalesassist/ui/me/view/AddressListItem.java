/*
 * Shows one account address as a list row and opens the address editor for it. The constructors
 * chain to the last, which inflates and binds the row. initData fills the texts. A tap on the edit
 * area starts AddressEditActivity with the held address as JSON under the "address" extra, so
 * initData must run before that tap.
 */
package net.ixviza.cadillacsalesassist.ui.me.view;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.utils.GsonUtil;
import net.ixviza.cadillacsalesassist.data.bean.AccountAddress;
import net.ixviza.cadillacsalesassist.ui.me.AddressEditActivity;

public class AddressListItem extends ConstraintLayout {
    @BindView(R.id.textView_name)
    public TextView textViewName;
    @BindView(R.id.textView_default)
    public TextView textViewDefault;
    @BindView(R.id.textView_first)
    public TextView textViewFirst;
    @BindView(R.id.textView_phone)
    public TextView textViewPhone;
    @BindView(R.id.cl_edit)
    public ConstraintLayout clEdit;
    @BindView(R.id.textView_address)
    public TextView textViewAddress;
    AccountAddress mAccountAddress;
    private Context mContext;
    public AddressListItem(Context context) {
        this(context,null);
    }

    public AddressListItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AddressListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as parent puts the layout's children inside this view; binding has
        // to follow, since the views it looks up exist only afterwards.
        View view = inflate(context, R.layout.layout_address_item, this);
        mContext = context;
        ButterKnife.bind(this, view);
    }

    public void initData(AccountAddress accountAddress){
        mAccountAddress = accountAddress;
        textViewName.setText(mAccountAddress.getName());
        // The badge takes the name's first character, so the name must be non-empty or substring
        // throws.
        textViewFirst.setText(mAccountAddress.getName().substring(0, 1));
        // Any value other than "0" shows the default tag; "0" hides it and frees its space.
        textViewDefault.setVisibility(mAccountAddress.getSetDefault().equals("0")?GONE:VISIBLE);
        textViewPhone.setText(mAccountAddress.getPhone());
        textViewAddress.setText(mAccountAddress.getProvinceCity()+mAccountAddress.getDetailAddress());
    }
    @OnClick(R.id.cl_edit)
    public void editActivity(){
        Intent intent = new Intent(mContext, AddressEditActivity.class);
        intent.putExtra("address", GsonUtil.getInstance().toJson(mAccountAddress));
        mContext.startActivity(intent);
    }
}
