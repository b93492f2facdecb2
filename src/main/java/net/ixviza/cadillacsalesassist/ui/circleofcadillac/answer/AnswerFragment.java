/*
 * Shows a paged list of questions with their answers, taken from one of three endpoints chosen by
 * typeAnswer, with pull-to-refresh and load-more. initData picks the url once the views exist.
 * getDataFromNet, or getNoAnswerFromNet for unanswered questions, then fetches a page of 5 and
 * passes it to processData. processData builds the adapter on the first load, appends on
 * load-more, or replaces the contents on refresh. The two flags mIsRefreshing and isLoadMoreing,
 * together with the page counter index, are the shared state that selects that branch, and
 * onLoadFailed resets both flags when a request fails.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseFragment;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.adapter.AnswerAdapter;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.NoAnswerData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.QuestionData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.view.CustomLoadMoreView;

/**
 * 问答列表界面，内容可能是：收藏、未被回复、推荐
 **/

public class AnswerFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * ButterKnife.bind in onCreateView fills these four views and unbind in onDestroyView sets
     * them to null, so they are only usable between those two calls.
     */
    @BindView(R.id.rv_answer)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_answer)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_answer_questions)
    ImageView ivAnswerQuestions;
    @BindView(R.id.iv_answer_empty)
    ImageView ivAnswerEmpty;
    /**
     * Taken from getActivity in onCreate and used for the layout manager, the divider and the
     * toasts.
     */
    private Context mContext;
    private AnswerAdapter mAdapter;
    /**
     * After the first load this is the same list object that was passed to AnswerAdapter. Refresh
     * and load-more change it in place and then call notifyDataSetChanged.
     */
    private List<QuestionData.DataBean> dataList = new ArrayList<>();

    /**
     * Compared against the AppConstant ANSWER_TYPE_* values. It chooses the endpoint, the request
     * method and whether the ask button is shown.
     */
    private int typeAnswer;
    private View view;
    /**
     * Set in initData. It stays null if typeAnswer matches none of the three constants.
     */
    private String url;

    Unbinder unbinder;
    /**
     * Set by onRefresh and by the adapter's update listener. Cleared by the refresh branch of
     * processData, by onLoadFailed and by onDestroyView.
     */
    private boolean mIsRefreshing = false;
    /**
     * Set by onLoadMoreRequested. Cleared by the load-more branch of processData, by onRefresh, by
     * onLoadFailed and by onDestroyView.
     */
    private boolean isLoadMoreing = false;
    private Account mAccount;

    /**
     * The 1-based number of the next page to request. Example: the first load asks for page 1 and
     * sets this to 2, so the next load-more asks for page 2.
     */
    int index = 1;

    /**
     * typeAnswer is also kept in the arguments Bundle, so it survives when the system recreates the
     * fragment.
     */
    public static AnswerFragment getInstance(int answer) {
        AnswerFragment answerFragment = new AnswerFragment();
        answerFragment.typeAnswer = answer;
        Bundle args = new Bundle();
        args.putInt("typeAnswer", answer);
        answerFragment.setArguments(args);
        return answerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is read first. The current field value is only the fallback default when
        // the key is absent.
        if (getArguments() != null) {
            typeAnswer = getArguments().getInt("typeAnswer", typeAnswer);
        }
        mContext = getActivity();
        setFeatureStatistics(FeatureStatistics.STATISTIC_ASK_ANSWER);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs here rather than in onCreate because it changes ivAnswerQuestions, which
        // exists only after onCreateView has bound the views.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_answer, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, mLayoutManager.getOrientation()));

        // The account is read once each time the view is created and handed to AnswerAdapter in
        // processData.
        mAccount = App.getInstance().getAccountManager().getAccount();
    }

    // typeAnswer: 1 收藏, 2 未被回复, 0 推荐
    private void initData() {
        // Only the recommend type shows the ask-question image; collect and no-answer hide it.
        if (typeAnswer == AppConstant.ANSWER_TYPE_COLLECT) {
            url = Api.COLLECT_ANSWER;
            ivAnswerQuestions.setVisibility(View.GONE);
            Log.i("AnswerFragment", "收藏列表:");
        } else if (typeAnswer == AppConstant.ANSWER_TYPE_NOANSWER) {
            url = Api.NO_ANSWER;
            Log.i("AnswerFragment", "未被回复列表:");
            ivAnswerQuestions.setVisibility(View.GONE);
        } else if (typeAnswer == AppConstant.ANSWER_TYPE_RECONMMENT) {
            url = Api.RECOMMEND_ANSWER;
            Log.i("AnswerFragment", "推荐列表:");
            ivAnswerQuestions.setVisibility(View.VISIBLE);
        }
        // Both flags are false here, either from the start or because onDestroyView cleared them.
        // processData therefore takes its first-load branch and builds a fresh adapter.
        index = 1;
        getDataFromNet(index);
    }

    private void getDataFromNet(int index) {
        // ANSWER_TYPE_NOANSWER uses a different endpoint, with no account id in the path and a
        // different response shape, so it has its own request method.
        if (typeAnswer == AppConstant.ANSWER_TYPE_NOANSWER) {
            getNoAnswerFromNet(index);
        } else {
            // Every type except ANSWER_TYPE_NOANSWER adds the account id to the path, then the page
            // number and a fixed page size of 5. This size has to match the checks against 5 in processData.
            GetRequest<String> request = OkGo.<String>get(url + App.getInstance().getAccountManager().getAccount().getId() + "?page=" + index + "&size=5").tag(this);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (response != null) {
                        Log.i("AnswerFragment", "问答数据:" + response.body());
                        List<QuestionData.DataBean> dataList = new ArrayList<>();
                        // fastjson maps the raw body onto QuestionData. Its data list already
                        // holds the question-plus-answers items that the adapter shows.
                        QuestionData questionData = JSONObject.parseObject(response.body().toString(), QuestionData.class);
                        dataList.clear();
                        // Any code other than 200 shows a toast and ends the refresh or load-more
                        // in progress.
                        if (questionData.getCode() == 200) {
                            List<QuestionData.DataBean> data = questionData.getData();
                            processData(data);
                        } else {
                            Toast.makeText(mContext, "服务器返回的数据格式有误！", Toast.LENGTH_SHORT).show();
                            onLoadFailed();
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // Network and HTTP failures go through onLoadFailed, so the spinner or the
                    // load-more footer does not stay in its loading state.
                    super.onError(response);
                    LogDebug.d("服务器异常!!");
                    onLoadFailed();
                }
            });
        }
    }

    //获取未回复问题列表
    private void getNoAnswerFromNet(int index) {
        // Unlike the other types, the path has no account id; only the page and the size of 5 are
        // sent.
        GetRequest<String> request = OkGo.<String>get(url + "?page=" + index + "&size=5").tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    LogDebug.d("未回复问题列表数据：" + response.body().toString());
                    List<QuestionData.DataBean> dataList = new ArrayList<>();
                    // NoAnswerData carries flat question records rather than question-plus-answers
                    // items.
                    NoAnswerData noAnswerData = JSONObject.parseObject(response.body().toString(), NoAnswerData.class);
                    dataList.clear();
                    if (noAnswerData.getCode() == 200) {
                        //然后处理格式，转换成answer
                        List<NoAnswerData.DataBean> data = noAnswerData.getData();
                        // Each record is copied field by field into a QuestionBean and wrapped in
                        // a QuestionData.DataBean. processData and AnswerAdapter then only ever
                        // see the one item type.
                        for (NoAnswerData.DataBean dataBean : data) {
                            QuestionData.DataBean.QuestionBean questionBean = new QuestionData.DataBean.QuestionBean();
                            questionBean.setId(dataBean.getId());
                            questionBean.setUserId(dataBean.getUserId());
                            questionBean.setName(dataBean.getName());
                            questionBean.setOrg(dataBean.getOrg());
                            questionBean.setTitle(dataBean.getTitle());
                            questionBean.setImgList(dataBean.getImgList());
                            questionBean.setContent(dataBean.getContent());
                            questionBean.setAvatar(dataBean.getAvatar());
                            questionBean.setType(dataBean.getType());
                            questionBean.setStatus(dataBean.getStatus());
                            questionBean.setReason(dataBean.getReason());
                            questionBean.setInviteUsers(dataBean.getInviteUsers());
                            questionBean.setCreateTime(dataBean.getCreateTime());
                            questionBean.setUpdateTime(dataBean.getUpdateTime());
                            questionBean.setIsFav(dataBean.getIsFav());
                            QuestionData.DataBean dataBeans = new QuestionData.DataBean();
                            dataBeans.setQuestion(questionBean);

                            //未回复的问题没有答案，设为空列表
                            List<QuestionData.DataBean.AnswerBean> answerBeans = new ArrayList<>();
                            dataBeans.setAnswer(answerBeans);
                            dataList.add(dataBeans);
                        }
                        processData(dataList);
                    } else {
                        Toast.makeText(mContext, "服务器返回的数据格式有误！", Toast.LENGTH_SHORT).show();
                        onLoadFailed();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogDebug.d("服务器异常!!");
                onLoadFailed();
            }
        });
    }

    /**
     * processData has three modes, picked from the two flags. When neither flag is set it is the
     * first load and builds a new adapter. When isLoadMoreing is set it appends the page. When
     * mIsRefreshing is set it replaces the list in place. If both flags are set the refresh wins
     * and the list is replaced.
     */
    private void processData(List<QuestionData.DataBean> data) {
        // First-load branch. Example: a first page of 3 items sets index to 2, and because 3 < 5
        // it calls loadMoreEnd(false), so scrolling down triggers no further requests.
        if (!mIsRefreshing && !isLoadMoreing) {
            dataList = data;
            mAdapter = new AnswerAdapter(R.layout.item_rv_answer, dataList, mAccount, typeAnswer);
            // The refresh listener is attached only after the first page arrives, so a swipe
            // before then does not call onRefresh.
            refreshLayout.setOnRefreshListener(this);
            mAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            mRecyclerView.setAdapter(mAdapter);
            setOnItemClick();
            index++;
            if (dataList.size() < 5) {
                mAdapter.loadMoreEnd(false);
            }
        } else if (isLoadMoreing && !mIsRefreshing) {
            // A short page that is not empty still calls loadMoreComplete. The end of the list is
            // detected only when a later request returns an empty page.
            if (!ObjectUtils.isEmpty(data)) {
                dataList.addAll(data);
                mAdapter.loadMoreComplete();
                index++;
            } else {
                mAdapter.loadMoreEnd(false);
            }
            // The flag is cleared here on success, and in onLoadFailed when the request fails.
            isLoadMoreing = false;
            mAdapter.notifyDataSetChanged();
        } else if (mIsRefreshing) {
            dataList.clear();
            dataList.addAll(data);
            mAdapter.notifyDataSetChanged();
            mIsRefreshing = false;
            isLoadMoreing = false;
            refreshLayout.setRefreshing(false);
            // Uses the same threshold of 5 as the first load. Example: 5 items keep load-more
            // enabled and move index to 2.
            if (dataList.size() < 5) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
                index++;
            }

        }
        // The empty image follows the list size after whichever branch ran, so it also appears
        // after a refresh that returns nothing.
        if (dataList.size() == 0) {
            ivAnswerEmpty.setVisibility(View.VISIBLE);
        } else {
            ivAnswerEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Called only from the first-load branch, once for each new adapter.
     */
    private void setOnItemClick() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    // Tapping the comments view or the look-all view opens the detail screen in
                    // the same way as tapping the row. Only the question id is passed.
                    case R.id.tv_answer_comments:
                    case R.id.tv_answer_look_all:
                        Intent intent = new Intent(getActivity(), AnswerDetailActivity.class);
                        // Position i indexes dataList directly, so the adapter's rows have to stay
                        // aligned with this list.
                        intent.putExtra("answeractivity_anserdata_databean", dataList.get(i).getQuestion().getId());
                        startActivity(intent);
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(getActivity(), AnswerDetailActivity.class);
                intent.putExtra("answeractivity_anserdata_databean", dataList.get(i).getQuestion().getId());
                startActivity(intent);
            }
        });
        // AnswerAdapter calls onResult to ask for a reload. The reload runs as a refresh of page
        // 1, but unlike onRefresh it does not cancel requests already in flight.
        mAdapter.setUpdateListener(new AnswerAdapter.OnRefreshlistener() {
            @Override
            public void onResult() {
                mIsRefreshing = true;
                index = 1;
                getDataFromNet(index);
            }
        });

    }

    @OnClick(R.id.iv_answer_questions)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_answer_questions:
                // Opens publishQuestionActivity. The list is not reloaded when that screen
                // returns.
                startActivity(new Intent(getActivity(), publishQuestionActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // The flag and the index are set before the request, so the response takes the refresh
        // branch and asks for page 1.
        mIsRefreshing = true;
        index = 1;
        // A page still loading would arrive after the refresh, so it is cancelled.
        OkGo.getInstance().cancelTag(this);
        // Cleared so that processData sees only the refresh flag once the response arrives.
        isLoadMoreing = false;
        getDataFromNet(index);
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this when the footer is reached. index already holds the next page,
        // because every successful page increments it.
        isLoadMoreing = true;
        getDataFromNet(index);
    }

    private void onLoadFailed() {
        // The adapter's footer is switched to its failed state only if a load-more was running.
        // For any other failure it is left as it is.
        if (isLoadMoreing) {
            mAdapter.loadMoreFail();
        }
        isLoadMoreing = false;
        mIsRefreshing = false;
        // refreshLayout is null after unbind, so this guards a callback that arrives after
        // onDestroyView.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are cancelled before unbind, so their callbacks cannot reach views that unbind
        // has set to null.
        OkGo.getInstance().cancelTag(this);
        // Clearing the flags makes a recreated view start again in processData's first-load
        // branch.
        mIsRefreshing = false;
        isLoadMoreing = false;
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        // This override and onStop only call super and add no behaviour.
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
