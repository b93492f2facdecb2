/*
 * Keeps a deduplicated set of Personnel and shows it as a checkable, swipeable list. Entries
 * arrive through the selectList extra at start and from results of PeopleSelectsActivity, which
 * both the add button and the toolbar save launch. Each result is merged into the set and the list
 * is rebuilt. Saving returns only the checked entries under the same selectList key and closes the
 * screen.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.data.bean.Personnel;

public class PersonnelListActivity extends BaseActivity implements PeopleSelectsManAdapter.OnCheckedChangeListener {

    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.ll_personnel_list)
    LinearLayout llContainer;
    @BindView(R.id.btn_personnel_list)
    Button btnAdd;
    @BindView(R.id.rv_people_select_man)
    RecyclerView rvMan;

    /**
     * Entries that are equal by Personnel's equals and hashCode collapse to one, and iteration
     * order is not insertion order.
     */
    private HashSet<Personnel> dataList = new HashSet<>();
    private PeopleSelectsManAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_list);
        initToolbar(mToolbar);

        // If the extra is missing, the set stays empty and initList is not called.
        List<Personnel> selectList = (List<Personnel>) getIntent().getSerializableExtra("selectList");
        if(selectList != null) {
            dataList.addAll(selectList);
            initList();
        }
    }

    @OnClick({R.id.btn_personnel_list, R.id.tv_toolbar_save})
    public void onAddClick() {
        // onActivityResult does not check request code 0; it treats any returned result the same
        // way.
        ActivityUtils.startActivityForResult(this, PeopleSelectsActivity.class, 0);
    }

    @OnClick(R.id.btn_people_select_man_save)
    public void onClickSave() {
        Intent intent = new Intent();
        // The adapter's checkbox listener sets the checked flag on the same Personnel objects that
        // the set holds, so this loop sees the user's ticks.
        List<Personnel> data = new ArrayList<>();
        for (Personnel item : dataList) {
            if(item.isChecked()) {
                data.add(item);
            }
        }

        // The cast works because an ArrayList is Serializable.
        intent.putExtra("selectList", (Serializable) data);
        // The list is returned with RESULT_CANCELED, which is the only code this class's own
        // onActivityResult accepts data under.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private void initList() {
        // On an empty set it only shows a toast and returns, leaving visibility and any earlier
        // adapter as they were.
        if(dataList.size() == 0) {
            ToastUtils.showLong("没有员工数据");
            return;
        }
        btnAdd.setVisibility(View.GONE);
        rvMan.setVisibility(View.VISIBLE);
        // The set is copied into a list because the adapter works by position; the Personnel
        // objects themselves are shared, not copied.
        List<Personnel> list = new ArrayList<>();
        list.addAll(dataList);
        mAdapter = new PeopleSelectsManAdapter(list);
        mAdapter.setListener(this);
        // The drag-and-swipe callback only receives gestures once the ItemTouchHelper is attached
        // to rvMan.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(rvMan);
        // 开启滑动删除
        mAdapter.enableSwipeItem();
        mAdapter.setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                // 滑走的人员不再保存
                dataList.remove(mAdapter.getItem(pos));
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

            }
        });
        rvMan.setLayoutManager(new LinearLayoutManager(this));
        rvMan.setAdapter(mAdapter);
    }

    @Override
    public void onCheckedChanged(Personnel item) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the launched screen closes without a result, keeps the set as
        // it is, and initList rebuilds the list from it.
        if(data == null) {
            initList();
        } else {
            if (resultCode == RESULT_CANCELED) {
                // New entries join the existing set, so repeated picks accumulate and duplicates
                // collapse. Any result code other than RESULT_CANCELED is ignored.
                List<Personnel> selectList = (List<Personnel>) data.getSerializableExtra("selectList");
                if (selectList != null) {
                    dataList.addAll(selectList);
                    initList();
                } else {
                    ToastUtils.showShort("未接收到选择数据");
                }
            }
        }
    }
}
