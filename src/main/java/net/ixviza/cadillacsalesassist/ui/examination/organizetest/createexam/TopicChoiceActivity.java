/*
 * Lets the user tick questions from one question bank, named by the "text" intent extra, and hands
 * back the codes of the ticked ones. fetchData loads that bank's questions over HTTP into
 * TopicChoiceAdapter. A tick on a row and a change of the select-all box both end in
 * updateCheckCount, which rebuilds checkedTopicList, sets the select-all box to match and
 * refreshes the selected/total label. The isSyncingAll flag keeps the select-all listener and
 * updateCheckCount from triggering each other. The OK button posts a TopicEvent2 on the default
 * EventBus and closes the screen.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.view.EmptyView;
import net.ixviza.cadillacsalesassist.data.bean.KSUnionSubject;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

import org.greenrobot.eventbus.EventBus;

public class TopicChoiceActivity extends BaseActivity implements TopicChoiceAdapter.OnCheckEventListener{

    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.rv_topic_choice)
    RecyclerView recyclerView;
    @BindView(R.id.tv_topic_choice_nav)
    TextView tvMainTitle;
    @BindView(R.id.tv_topic_choice_all)
    TextView tvMainCheckCount;
    @BindView(R.id.cb_topic_choice_all)
    AppCompatCheckBox cbAll;

    TopicChoiceAdapter mAdapter;
    private List<KSUnionSubject> dataList;
    /**
     * Codes of the ticked questions. It is null until updateCheckCount first runs, and each call
     * swaps in a new list.
     */
    private ArrayList<String>checkedTopicList;
    // 由 updateCheckCount 同步全选框时为 true，此时全选框的监听不改动各题
    private boolean isSyncingAll;
    /**
     * Nothing in this class reassigns it, so initData always labels the fresh list as 0 selected.
     */
    private int checkCount = 0;
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_choice);
        initToolbar(toolbar);
        // Read before initView and fetchData, because the first puts it in the title and the
        // second sends it as the levelConditions query.
        text = getIntent().getStringExtra("text");
        // initView must run before fetchData so that mAdapter exists when the network callback
        // reaches initData.
        initView();
        fetchData();
    }

    /**
     * Also fires when updateCheckCount calls cbAll.setChecked; that change only mirrors the items
     * and is skipped here, so unticking one row keeps the others ticked.
     */
    @OnCheckedChanged(R.id.cb_topic_choice_all)
    void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        if (isSyncingAll) return;
        // Writes every flag first and redraws once. convert clears each row's listener before
        // calling setChecked, so the redraw does not call back once per row; updateCheckCount then
        // recounts a single time.
        for (KSUnionSubject item : mAdapter.getData()) {
            item.setCheck(isCheck);
        }
        mAdapter.notifyDataSetChanged();
        updateCheckCount();
    }

    @OnClick(R.id.btn_topic_choice_ok)
    void onClick() {
        // Sends the list as last rebuilt by updateCheckCount. If no box changed since loading,
        // this is still null.
        EventBus.getDefault().post(new TopicEvent2(text, checkedTopicList));
        finish();
    }

    private void initView() {
        tvMainTitle.setText("题库："+text);
        dataList = new ArrayList<>();
        // Starts on an empty list, so the EmptyView shows until initData supplies rows.
        mAdapter = new TopicChoiceAdapter(dataList);
        mAdapter.setCheckEventListener(this);
        EmptyView emptyView = new EmptyView(this);
        mAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter);
    }

    private void fetchData() {

        Type type = new TypeToken<ServerModelList<KSUnionSubject>>() {

        }.getType();
        showLoadingDialog();
        // Produces a URL like "…?&levelConditions=<text>", with Uri.encode escaping the text, so a
        // space becomes %20.
        OkGo.<ServerModelList<KSUnionSubject>>get(Api.FETCH_EXAM_SUBJECT_DETAILS + "?" + "&levelConditions=" + Uri.encode(text))
                .execute(new JsonCallback<ServerModelList<KSUnionSubject>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelList<KSUnionSubject>> response) {
                        // The dialog is closed on both the success path and the error path, so it
                        // cannot stay up after a reply.
                        dismissLoadingDialog();
                        ServerModelList<KSUnionSubject> body = response.body();
                        // Only code 200 loads rows. Any other code closes the dialog and leaves
                        // the list empty.
                        if (body.code == 200) {
                            initData(body.data);
                        }

                    }

                    @Override
                    public void onError(Response<ServerModelList<KSUnionSubject>> response) {
                        super.onError(response);
                        dismissLoadingDialog();

                    }
                });
    }


    private void initData(List<KSUnionSubject> data) {
        // The rows start with whatever check flags the server sent, because the flags live on the
        // items themselves.
        dataList = data;
        mAdapter.setNewData(dataList);
        mAdapter.notifyDataSetChanged();
        setCheckCount(checkCount, dataList.size());
    }

    private void setCheckCount(int checkCount, int totalCount) {
        tvMainCheckCount.setText("已选" + checkCount + "个，共" + totalCount + "个");
    }

    /**
     * Recounts the whole adapter list. For example, with 2 of 3 ticked, 2 < 3 unchecks select-all
     * and the label reads "已选2个，共3个". An empty list gives 0 == 0, which checks select-all.
     */
    private void updateCheckCount() {
        List<KSUnionSubject> data = mAdapter.getData();
        checkedTopicList = new ArrayList<>();
        int check = 0;
        for (KSUnionSubject item : data) {
            if (item.isCheck()) {
                check++;
                checkedTopicList.add(item.getCode());
            }
        }

        isSyncingAll = true;
        if (check < data.size()) {
            //取消全选
            cbAll.setChecked(false);
        } else {
            cbAll.setChecked(true);
        }
        isSyncingAll = false;

        setCheckCount(check, data.size());
    }

    @Override
    public void onCheckChange(KSUnionSubject item) {
        updateCheckCount();
    }
}
