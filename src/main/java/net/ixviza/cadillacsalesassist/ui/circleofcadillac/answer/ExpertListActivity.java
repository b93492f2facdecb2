/*
 * Lets the user pick experts from a letter-sorted list and returns the chosen ones to the calling
 * activity. onCreate binds the views, and initVeiw creates the helpers, an empty list and its
 * adapter. getDataFromNet then fetches the experts. processData turns each one into an
 * ExpertSortModel with a sort letter taken from its name, sorts them with ExpertComparator and
 * hands them to the adapter. mAllExpertList is shared by the adapter, the tap handler and the
 * confirm button: a tap toggles isChecked, and confirm collects the checked entries into the
 * result Intent.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.CharacterParserUtil;
import net.ixviza.cadillacsalesassist.common.utils.GetExpertNameSort;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.common.utils.StatusBarUtil;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.adapter.ExpertSortAdapter;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.ExpertModel;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.ExpertSortModel;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.view.ExpertComparator;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.view.SideBarView;

//专家列表
public class ExpertListActivity extends BaseActivity {
    @BindView(R.id.toolbar_expert_list)
    Toolbar toolbarExpertList;
    @BindView(R.id.lv_expert_list)
    ListView listView;
    @BindView(R.id.lv_expert_list_dialog)
    TextView dialog;
    @BindView(R.id.sidebarview_expert_list)
    SideBarView sideBarView;

    /**
     * Created empty in initVeiw and filled by processData. The tap handler indexes it by list view
     * position, so its order must match what the adapter shows.
     */
    private List<ExpertSortModel> mAllExpertList;
    private GetExpertNameSort expertChangeUtil;
    private ExpertSortAdapter adapter;
    private ExpertComparator pinyinComparator;

    private CharacterParserUtil characterParserUtil;
    /**
     * Filled only when confirm is pressed, and returned as the activity result.
     */
    private List<ExpertSortModel> choseExpertList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_list);
        ButterKnife.bind(this);
        // The order matters: processData uses the comparator, the two helpers and the adapter, and
        // initVeiw creates all four before initDta starts the request.
        initVeiw();
        initDta();
        setListener();

    }

    private void initDta() {
        getDataFromNet();
    }

    private void getDataFromNet() {
        GetRequest<String> getRequest = OkGo.<String>get(Api.EXPERTS_LIST).tag(this);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    processData(response.body().toString());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On failure the error is only logged, and the list stays as it was.
                super.onError(response);
                LogDebug.d("服务器异常!!");
            }
        });
    }

    private void processData(String data) {
        // The list is cleared before the response code is checked, so a reply whose code is not
        // 200 leaves the list empty and the adapter is not updated.
        ExpertModel expertModel = JSONObject.parseObject(data, ExpertModel.class);
        mAllExpertList.clear();
        if (expertModel.getCode() == 200) {
            List<ExpertModel.DataBean> data1 = expertModel.getData();
            for (ExpertModel.DataBean dataBean : data1
            ) {
                ExpertSortModel expertSortModel = new ExpertSortModel();
                expertSortModel.setId(dataBean.getId());
                expertSortModel.setName(dataBean.getName());
                expertSortModel.setUsername(dataBean.getUsername());
                expertSortModel.setNickName(dataBean.getNickName());
                expertSortModel.setPassword(dataBean.getPassword());
                expertSortModel.setPosition(dataBean.getPosition());
                expertSortModel.setDealerCode(dataBean.getDealerCode());
                expertSortModel.setAvatar(dataBean.getAvatar());
                expertSortModel.setSex(dataBean.getSex());
                expertSortModel.setPhone(dataBean.getPhone());
                expertSortModel.setEmail(dataBean.getEmail());
                expertSortModel.setUserWx(dataBean.getUserWx());
                expertSortModel.setAccumulatePoint(dataBean.getAccumulatePoint());
                expertSortModel.setCreateTime(dataBean.getCreateTime());
                expertSortModel.setUpdateTime(dataBean.getUpdateTime());
                expertSortModel.setLatestTime(dataBean.getLatestTime());
                // Every expert starts unchecked each time the list is rebuilt.
                expertSortModel.isChecked = false;

                // getSelling converts the name, and getSortLetterBySortKey turns that result into
                // the letter the side bar and the sections use.
                String selling = characterParserUtil.getSelling(expertSortModel.getName());
                String sortLetters = expertChangeUtil.getSortLetterBySortKey(selling);
                // 拼音取不到首字母时改用原名
                if (sortLetters == null) {
                    sortLetters = expertChangeUtil.getSortLetterBySortKey(expertSortModel.getName());
                }
                expertSortModel.sortLetters = sortLetters;
                mAllExpertList.add(expertSortModel);

            }
            // 根据a-z进行排序源数据
            Collections.sort(mAllExpertList, pinyinComparator);
            // The sorted list goes to the adapter only after every entry has its sort letter set.
            adapter.updateListView(mAllExpertList);

        }
    }

    private void initVeiw() {
        toolbarExpertList.setNavigationOnClickListener(v -> finish());
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.theme_red));
        sideBarView.setTextView(dialog);
        pinyinComparator = new ExpertComparator();
        expertChangeUtil = new GetExpertNameSort();
        characterParserUtil = new CharacterParserUtil();

        choseExpertList = new ArrayList<>();

        mAllExpertList = new ArrayList<>();
        Collections.sort(mAllExpertList, pinyinComparator);
        if (mAllExpertList != null) {
            // The adapter starts with the empty list. processData later hands it the filled one
            // through updateListView.
            adapter = new ExpertSortAdapter(this, mAllExpertList);
            listView.setAdapter(adapter);
        }
    }

    private void setListener() {
        sideBarView.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry's isChecked is flipped in mAllExpertList, and the whole list is
                // redrawn to show the new state.
                mAllExpertList.get(position).isChecked = !mAllExpertList.get(position).isChecked;
                adapter.notifyDataSetChanged();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The side bar highlight follows the section of the first visible row. A section
                // of 0 is skipped and does not update it.
                int section = adapter.getSectionForPosition(firstVisibleItem);
                if (section != 0) {
                    sideBarView.updateLetterIndexView(section);
                }
            }
        });
    }

    @OnClick(R.id.tv_expert_list_confim)
    public void onViewClicked() {
        // Checked experts are collected in the sorted order of mAllExpertList.
        for (ExpertSortModel model :
                mAllExpertList) {
            if (model.isChecked)
                choseExpertList.add(model);
        }
        Intent intent = new Intent();
        intent.setClass(ExpertListActivity.this,publishQuestionActivity.class);
        // The selection is passed as a Serializable list under this key. setResult with RESULT_OK
        // returns it to the activity that started this one.
        intent.putExtra("publishquestionactivity_chose_expertlist",(Serializable)choseExpertList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
