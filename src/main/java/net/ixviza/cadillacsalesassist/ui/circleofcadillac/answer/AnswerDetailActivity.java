/*
 * Shows one question with its pictures and its answers, and lets permitted accounts post a reply.
 * onCreate first resolves the question id from the launching Intent, then starts a GET keyed by
 * that id. processData refills the shared answerData list; on the first code-200 response it
 * builds the header and both RecyclerViews through setViewData, and later ones only notify the
 * comment adapter. A reply sent from the KeyMapDailog is posted as JSON, and on code 200 the
 * dialog closes and the same GET runs again to refresh the list. answerData and ImgList are
 * created once and handed to the adapters, so they are cleared and refilled in place rather than
 * replaced.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.GlideApp;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.ScaleImageActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.bean.PositionEnum;
import net.ixviza.cadillacsalesassist.common.bean.ReturnResult;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.common.utils.StatusBarUtil;
import net.ixviza.cadillacsalesassist.data.bean.Message;
import net.ixviza.cadillacsalesassist.data.bean.MessageEnum;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.adapter.DeatilCommentAdapter;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.adapter.DeatilPicAdapter;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.AnswerData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.QuestionData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.QuestionDetailData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.view.KeyMapDailog;

import okhttp3.MediaType;

public class AnswerDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar_answer_detail)
    Toolbar toolbarAnswerDetail;
    @BindView(R.id.civ_avatar_answer_detail)
    CircleImageView avataImg;
    @BindView(R.id.tv_answer_name_detail)
    TextView tvName;
    @BindView(R.id.tv_answer_address_detail)
    TextView tvAddress;
    @BindView(R.id.tv_answer_time_detail)
    TextView tvTime;
    @BindView(R.id.tv_answer_contente_detail)
    TextView tvContente;
    @BindView(R.id.rv_answer_detail_pic)
    RecyclerView rvPic;
    @BindView(R.id.rv_answer_detail_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_answer_detail)
    LinearLayout mRootView;
    @BindView(R.id.tv_answer_detail_comment)
    TextView tvResponseDialog;

    /**
     * Backing list of commentAdapter; processData clears and refills this same instance, so
     * assigning a new list would detach it from the adapter.
     */
    private List<AnswerData> answerData;
    /**
     * Taken from each code-200 detail response; null until the first one arrives.
     */
    private QuestionData.DataBean.QuestionBean questionBean;
    /**
     * Image URLs split from the question's comma-separated field; picAdapter shows them and a
     * click opens the one at the clicked position.
     */
    private List<String> ImgList;
    private DeatilPicAdapter picAdapter;
    private DeatilCommentAdapter commentAdapter;
    /**
     * Question that is fetched and replied to; -1 when the normal launch path has no int extra.
     */
    private int questionId;
    private KeyMapDailog dialog;
    private Account account;
    /**
     * Cleared on the first code-200 response so views and adapters are built once; later refreshes
     * only call notifyDataSetChanged.
     */
    private boolean isFirst = true;
    private String from;

    /**
     * Value of the "from" extra that makes initView read the question id from a serialized Message
     * instead of an int extra.
     */
    public static final String FROM_MESSAGE = "message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_detail);
        ButterKnife.bind(this);

        // Must run before the request, because UpdateAnswerFromNet builds its URL from questionId
        // and the response writes into the lists created here.
        initView();

        UpdateAnswerFromNet();

        setDialog();
    }

    private void initView() {
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        // A QuestionInvite message carries the question itself as JSON, so its own id is the
        // question id; any other message type is parsed as an answer whose questionId names the
        // question.
        if (from != null && from.equals(FROM_MESSAGE)) {
            Message message = (Message) intent.getSerializableExtra("message");
            MessageEnum messageEnnum = MessageEnum.getMessageEnum(message.getMsgType());
            if (messageEnnum == MessageEnum.QuestionInvite) {
                questionId = JSONObject.parseObject(message.getMsgContent(), QuestionData.DataBean.QuestionBean.class).getId();
            } else {
                questionId = JSONObject.parseObject(message.getMsgContent(), AnswerData.class).getQuestionId();
                tvResponseDialog.setVisibility(View.GONE);
            }
        } else {
            // Default path: the id arrives as an int extra, or -1 if absent.
            questionId = intent.getIntExtra("answeractivity_anserdata_databean", -1);
        }

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.theme_red));

        toolbarAnswerDetail.setNavigationOnClickListener(v -> finish());

        // Pans the window instead of resizing it when the soft keyboard opens for the reply
        // dialog.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        account = App.getInstance().getAccountManager().getAccount();
        // Runs after the message branch, so on every launch path the reply button is visible only
        // for accounts whose position includes one of the two expert ranks.
        if (account.getAccountPosition().contain(PositionEnum.pos_ganghong_expert, PositionEnum.pos_ganghong_highexpert)) {
            tvResponseDialog.setVisibility(View.VISIBLE);
        } else {
            tvResponseDialog.setVisibility(View.GONE);
        }

        answerData = new ArrayList<>();
        ImgList = new ArrayList<>();
    }

    private void setViewData() {

        // The same drawable serves as the placeholder while loading and as the image on load
        // error.
        GlideApp.with(this).load(questionBean.getAvatar()).error(R.drawable.avatar_test).placeholder(R.drawable.avatar_test).into(avataImg);
        tvName.setText(questionBean.getName());
        tvAddress.setText(questionBean.getOrg());
        setData(questionBean);
        // The leading full-width spaces indent the first line of the question text.
        tvContente.setText("　　" + questionBean.getContent());

        // The server sends images as one comma-separated string, e.g. "a.jpg,b.jpg" becomes two
        // items; when it is empty ImgList keeps its current contents.
        if (!ObjectUtils.isEmpty(questionBean.getImgList())) {
            ImgList.clear();
            String[] split = questionBean.getImgList().split("\\,");
            List<String> strings = Arrays.asList(split);
            ImgList.addAll(strings);
        }

        LinearLayoutManager pictemp = new LinearLayoutManager(this);
        pictemp.setOrientation(LinearLayoutManager.VERTICAL);
        rvPic.setLayoutManager(pictemp);
        // Both adapters receive the field lists themselves, which is why later refreshes mutate
        // those lists rather than reassigning them.
        picAdapter = new DeatilPicAdapter(R.layout.item_rv_answer_detail_pic, ImgList);
        rvPic.setAdapter(picAdapter);

        LinearLayoutManager commenttemp = new LinearLayoutManager(this);
        commenttemp.setOrientation(LinearLayoutManager.VERTICAL);
        rvComment.setLayoutManager(commenttemp);
        commentAdapter = new DeatilCommentAdapter(R.layout.item_rv_answer_detail_comment, answerData);
        rvComment.setAdapter(commentAdapter);

        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击进入图片详情进行详细查看
                Intent intent = new Intent(AnswerDetailActivity.this, ScaleImageActivity.class);
                // The clicked position indexes ImgList directly because it is the adapter's data.
                intent.putExtra("scaleimageactivity_image_url", ImgList.get(position));
                startActivity(intent);
            }
        });
    }

    private void setDialog() {
        //dialog实例化及点击发送监听：
        dialog = new KeyMapDailog(this);
        // The dialog's send action hands the typed text to postCommentToNet.
        dialog.setOnSendListener(new KeyMapDailog.OnSendListener() {
            @Override
            public void sendComment(String result) {
                postCommentToNet(result);
            }
        });
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        final int heightPixels = dm2.heightPixels;
        //监听RootView 的变化
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = heightPixels;
                int bottom = r.bottom;
            }
        });
    }

    /**
     * Posts the reply with the current account's id, name, avatar and position plus questionId,
     * serialized by Gson as a JSON body.
     */
    private void postCommentToNet(String result) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", account.getId());
        params.put("name", account.getName());
        params.put("avatar", account.getAvatar());
        params.put("position", account.getPosition());
        params.put("questionId", questionId);
        params.put("content", result);

        String json = new Gson().toJson(params);
        PostRequest<String> post = OkGo.<String>post(Api.REPLY_PROBLEM).tag(this);
        post.upString(json, MediaType.parse("application/json;charset=UTF-8")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogDebug.d("评论成功，重新请求数据刷新评论：" + response.body().toString());
                ReturnResult returnResult = JSONObject.parseObject(response.body().toString(), ReturnResult.class);
                // Only code 200 dismisses the dialog and refetches the detail; any other code
                // leaves the dialog open and shows a failure toast.
                if (returnResult.getCode() == 200) {
                    dialog.dismiss();
                    //重新请求数据刷新问题
                    UpdateAnswerFromNet();
                } else {
                    ToastUtils.showShort("评论失败！");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport or server errors are only logged; the dialog stays open.
                LogDebug.d("上传失败！服务器异常!!");
            }
        });

    }

    private void UpdateAnswerFromNet() {
        // The question id is appended straight to the endpoint string, e.g. id 42 gives
        // ANSWER_DETAIL followed by "42".
        GetRequest<String> request = OkGo.<String>get(Api.ANSWER_DETAIL + questionId).tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    LogDebug.d("详情数据：" + response.body().toString());
                    processData(response.body().toString());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogDebug.d("服务器异常!!");
            }
        });
    }

    private void processData(String json) {
        // The body is parsed as a whole detail object; only code 200 updates the screen.
        QuestionDetailData data = JSONObject.parseObject(json, QuestionDetailData.class);
        if (data.getCode() == 200) {

            // Clearing first makes a refresh after posting replace the list instead of appending
            // duplicates; a null answer array leaves it empty.
            answerData.clear();

            if (data.getAnswer() != null) {
                answerData.addAll(data.getAnswer());
            }

            questionBean = data.getQuestion();
            if (isFirst) {
                isFirst = false;
                setViewData();
            } else {//已经实例化直接更新
                commentAdapter.notifyDataSetChanged();
            }
        } else {
            // On any other code the toast is shown and the views keep their previous content.
            Toast.makeText(this, "服务器返回的数据格式有误！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Bound by the generated binding to the reply button; shows the dialog created in setDialog.
     */
    @OnClick(R.id.tv_answer_detail_comment)
    public void onViewClicked() {
        dialog.show();
    }

    /**
     * 设置发布时间
     */
    private void setData(QuestionData.DataBean.QuestionBean item) {
        // Each unit comes from the elapsed milliseconds by integer division, and the largest
        // non-zero unit is shown: 90 minutes gives minute 90, hour 1, day 0, so the text reads 1
        // hour. Under one minute, or a createTime later than now, falls through to the 1-minute
        // text.
        long minute = (System.currentTimeMillis() - item.getCreateTime()) / 1000 / 60;
        long hour = (System.currentTimeMillis() - item.getCreateTime()) / 1000 / 60 / 60;
        long day = (System.currentTimeMillis() - item.getCreateTime()) / 1000 / 60 / 60 / 24;

        if (day > 0) {
            tvTime.setText(day + "天之前");
        } else if (hour > 0) {
            tvTime.setText(hour + "小时之前");
        } else if (minute > 0) {
            tvTime.setText(minute + "分钟之前");
        } else {
            tvTime.setText("1分钟之前");
        }
    }
}
