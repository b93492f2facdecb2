/*
 * Hosts a contact RecyclerView with an A–Z SideBar and a letter overlay, inflated from
 * widget_contact_list and bound through ButterKnife. setData sorts the customers and hands them to
 * a ContactAdapter, which draws the letter headers. Touching a letter on the SideBar asks the
 * adapter for the first row with that first character and scrolls that row to the top.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.Customer;
import net.ixviza.cadillacsalesassist.ui.mycustomer.SideBar;

public class ContactListView extends FrameLayout implements SideBar.OnTouchingLetterChangedListener {

    @BindView(R.id.rv_contact_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.sb_contact_list)
    SideBar mSideBar;
    @BindView(R.id.tv_contact_list)
    TextView mDialog;

    private ContactAdapter mAdapter;

    public ContactListView(Context context) {
        super(context);
        init(null, 0);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ContactListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Every constructor ends here, so the three bound views exist before initView uses them.
     */
    private void init(AttributeSet attrs, int defStyle) {
        View view = inflate(getContext(), R.layout.widget_contact_list, this);
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        mAdapter = new ContactAdapter(new ArrayList<Customer>());
        // 设置空界面
        mAdapter.setEmptyView(new EmptyView(getContext()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mSideBar.setTextView(mDialog);
        // 设置右侧[A-Z]快速导航栏触摸监听
        mSideBar.setOnTouchingLetterChangedListener(this);
    }

    public void setData(List<Customer> contacts) {
        // Sorts the caller's own list in place by Customer's natural order; the adapter's header
        // logic depends on this order.
        Collections.sort(contacts);
        mAdapter.setNewData(contacts);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = 0;
        if (mAdapter != null) {
            // The first char is widened to its int code for the search, so s must be non-empty. A
            // letter with no customers gives -1: "#" then jumps to the top, and any other letter
            // leaves the list where it is.
            position = mAdapter.getPositionForSection(s.charAt(0));
        }
        if (position != -1) {
            moveToPosition(position);
        } else if (s.contains("#")) {
            moveToPosition(0);
        }
    }

    public void moveToPosition(int n) {
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Offset 0 puts row n at the top edge rather than just somewhere on screen.
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(false);
    }
}
