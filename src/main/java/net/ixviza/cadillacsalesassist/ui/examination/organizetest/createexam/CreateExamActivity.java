/*
 * Collects the settings for a new exam paper (title, description, duration, end time, attempt
 * limit and question count), lets the organizer add questions and choose examinees on other
 * screens, and posts the assembled JSON to the server. Control runs from the form to onClickNext,
 * which validates with checkAllInput and opens CreateExamForkActivity. The result code that comes
 * back to onActivityResult then stores a personnel list, opens PersonnelListActivity through
 * onClickEdit, or calls publicCommand. Both publishing paths build their request body in
 * getRequestParameters, which reads the form fields and the topic data of
 * questionSelectDetailView. EventBus messages keep that view in step, and the registration in
 * onCreate is paired with unregistering in onDestroy.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.utils.DateUtils;
import net.ixviza.cadillacsalesassist.common.view.SimpleInputItem;
import net.ixviza.cadillacsalesassist.data.bean.BaseServerModel;
import net.ixviza.cadillacsalesassist.data.bean.KsCreateCommandResult;
import net.ixviza.cadillacsalesassist.data.bean.KsQuestionBankDetail;
import net.ixviza.cadillacsalesassist.data.bean.Personnel;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.bean.TopicTypeData;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.examination.organizetest.PersonnelListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建考卷 Ⅰ
 */
public class CreateExamActivity extends BaseActivity {

    /**
     * Examinees chosen on the personnel screen. It is null until a result with code 0 carries a
     * "selectList" extra, and its size decides which footer buttons initFootView shows.
     */
    private List<Personnel> selectList;
    /**
     * These lists are static, so they outlive this activity instance and other classes can read
     * them; here only mQuestionData1 is assigned, from each TopicEvent.
     */
    public static List<KsQuestionBankDetail> mQuestionData1;
    public static List<KsQuestionBankDetail> mQuestionData2;
    public static List<KsQuestionBankDetail> mQuestionData3;

    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.sii_created_exam_title) // 标题
    SimpleInputItem siiTitle;
    @BindView(R.id.sii_created_exam_describe) // 描述
    SimpleInputItem siiDescribe;
    @BindView(R.id.sii_created_exam_duration) // 考试时长
    SimpleInputItem siiDuration;
    @BindView(R.id.sii_created_exam_end_time) // 结束时间
    SimpleInputItem siiEnd;
    @BindView(R.id.sii_created_exam_limited_number) // 限考次数
    SimpleInputItem siiNumber;
    @BindView(R.id.sii_created_exam_advanced_settings) // 高级设置
    SimpleInputItem siiSettings;
    @BindView(R.id.sii_created_exam_topic_count) // 题目数量
    SimpleInputItem siiCount;
    @BindView(R.id.ll_create_exam_btn_group)
    LinearLayout llBtnGroup;
    @BindView(R.id.btn_create_exam_next) // 下一步 选择考试人员
    Button btnNext;
    @BindView(R.id.btn_create_exam_edit) // 重新选择考试人员
    Button btnEdit;
    @BindView(R.id.btn_create_exam_public) // 发布考试
    Button btnPublic;
    @BindView(R.id.ceqsdv_created_exam) // 考卷试题 详情
    CreateExamQuestionSelectDetailView questionSelectDetailView;

    public static int mTopicCountMax = 0; // 卷子中 最大题目数
    public static int mTopicCountCur = 0; // 卷子中 当前题目数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_exam);
        // Registering lets the two @Subscribe handlers below receive TopicEvent and
        // TopicDetailEvent on the main thread. The matching unregister in onDestroy keeps EventBus
        // from holding on to a finished activity.
        EventBus.getDefault().register(this);
        initToolbar(mToolbar);
        // This runs while selectList is still null, so the first screen shows only the Next
        // button.
        initFootView();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the advanced-settings row is bound to this handler. It opens the settings screen with
     * no extras and does not wait for a result.
     */
    @OnClick(R.id.sii_created_exam_advanced_settings)
    public void OnClick(View view) {
        if (view.getId() == R.id.sii_created_exam_advanced_settings) {
            ActivityUtils.startActivity(CreateExamAdvancedSettingsActivity.class);
        }
    }

    /**
     * Once at least one examinee is selected, the Edit and Publish group replaces Next. This runs
     * at start and again after results with code 0 or 1.
     */
    private void initFootView() {
        if (selectList != null && selectList.size() > 0) {
            // 选择了考试人员 就显示 编辑 或者 发布考试
            llBtnGroup.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.GONE);
        } else {
            // 显示下一步
            llBtnGroup.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        siiDuration.setInputTypeNumber();

        // The end time can be set only through the picker, because the field is not editable and
        // its right icon opens onYearMonthDayTimePicker.
        siiEnd.setIconRight(R.drawable.ic_keyboard_arrow_right_black_24dp);
        siiEnd.setCanEditable(false);
        siiEnd.setIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYearMonthDayTimePicker(siiEnd);
            }
        });

        siiCount.setInputTypeNumber();
        siiNumber.setInputTypeNumber();

        // The settings row is read-only, so a tap on it reaches OnClick instead of starting text
        // input.
        siiSettings.setCanEditable(false);

        // 添加题目
        questionSelectDetailView.setOnAddQuestionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未填写题目数量时不能添加题目
                if (StringUtils.isEmpty(siiCount.getText())) {
                    ToastUtils.showShort("");
                    return;
                }
                // onActivityResult branches on the returned result code, not on this request code
                // 1.
                Intent intent = new Intent(CreateExamActivity.this, QuestionBankChoiceActivity.class);
                startActivityForResult(intent, 1); //添加题目
            }
        });
    }

    /**
     * 时间选择器
     * 上下选择滑动 完成日期+时间选择
     */
    public void onYearMonthDayTimePicker(final SimpleInputItem sii) {
        DateTimePicker picker = new DateTimePicker(this, 3);
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at zero while the picker takes 1 to 12, hence the +1; for example,
        // a MONTH value of 2 is passed as 3. Dates before today cannot be picked.
        picker.setDateRangeStart(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setTopLineColor(0x99FF0000);
        picker.setLabelTextColor(0xFFFF0000);
        picker.setDividerColor(0xFFFF0000);

        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The text has the form year-month-day hour:minute, built from the picker's own
                // strings. DateUtils.string2Timestamp later turns it into endTime.
                String dateTime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                sii.setText(dateTime);
            }
        });
        picker.show();
    }

    @OnClick(R.id.btn_create_exam_next)
    public void onClickNext() {
        // 关闭软键盘
        try {
            // getCurrentFocus() returns null when no view has focus. The resulting exception is
            // swallowed, so validation still runs.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(CreateExamActivity.this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }

        // Each failed check has already shown its own toast, so the form just stays open.
        if (!checkAllInput()) {
            return;
        }

        // The result code that this screen sends back drives the switch in onActivityResult.
        Intent intent = new Intent(CreateExamActivity.this, CreateExamForkActivity.class);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.btn_create_exam_edit)
    public void onClickEdit() {
        // 重新弹出 选择人员界面
        Intent intent = new Intent(CreateExamActivity.this, PersonnelListActivity.class);
        // The current selection is passed so the list can start from it. It may be null when this
        // method is reached from result code 1 before anyone was chosen.
        intent.putExtra("selectList", (Serializable) selectList);
        startActivityForResult(intent, 0);
    }

    /**
     * Fields are checked in form order and the method stops at the first problem with a toast. The
     * limits are a duration of at most 500 minutes and at most 10 attempts; for example, a
     * duration of 600 fails and 500 passes.
     */
    private boolean checkAllInput() {
        if (StringUtils.isEmpty(siiTitle.getText())) {
            ToastUtils.showShort("标题不能为空");
            return false;
        }
        if (StringUtils.isEmpty(siiDuration.getText())) {
            ToastUtils.showShort("考试时长不能为空");
            return false;
        } else if (Integer.valueOf(siiDuration.getText()) > 500) {
            ToastUtils.showShort("考试时长不能大于500分钟");
            return false;
        }
        if (StringUtils.isEmpty(siiEnd.getText())) {
            ToastUtils.showShort("考试结束时间不能为空");
            return false;
        }
        if (StringUtils.isEmpty(siiNumber.getText())) {
            ToastUtils.showShort("考试次数不能为空");
            return false;
        } else if (Integer.valueOf(siiNumber.getText()) > 10) {
            ToastUtils.showShort("考试次数不能大于10次");
            return false;
        }

        String strTime = siiEnd.getText();
        DateUtils.string2Timestamp(strTime);

        if (StringUtils.isEmpty(siiCount.getText())) {
            ToastUtils.showShort("题目数量不能为空");
            return false;
        } else {
            // 判断选择完 题目 是否达到 指定数量
            TopicTypeData topicTypeData = questionSelectDetailView.getTopicList();
            if (topicTypeData.getTotal() < Integer.valueOf(siiCount.getText())) {
                ToastUtils.showShort("已选题目数量不足");
                return false;
            }
        }

        return true;
    }

    @Nullable
    private JSONObject getRequestParameters(boolean flag) {
        String title = siiTitle.getText();
        String description = siiDescribe.getText();
        String duration = siiDuration.getText();
        String strTime = siiEnd.getText();
        long endTime = DateUtils.string2Timestamp(strTime);
        int answerTime = Integer.valueOf(siiNumber.getText());
        String questionAmount = siiCount.getText();
        // Question entries are joined with commas and no trailing comma, so [a, b, c] gives
        // "a,b,c" and an empty list gives an empty string.
        StringBuffer questionCollect = new StringBuffer();
        TopicTypeData topicTypeData = questionSelectDetailView.getTopicList();
        List<String> topicList = topicTypeData.getTopicList();
        for (int i = 0; i < topicList.size(); i++) {
            questionCollect.append(topicList.get(i));
            if (i != topicList.size() - 1) {
                questionCollect.append(",");
            }
        }

        // The random-question settings are serialized with fastjson and added only when the map
        // has entries. Otherwise the queRandomCollection key is left out of the body.
        Map<String,Object> mapRandomTypeAndScore = topicTypeData.getTopicRandomData();
        String strRandomParam = null;
        if (mapRandomTypeAndScore.size() > 0) {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject(mapRandomTypeAndScore);
            strRandomParam = jsonObject.toJSONString();
        }

        StringBuilder accountCollect = new StringBuilder();
        if (flag) {
            // Examinee ids from selectList are joined in the same comma-separated way.
            for (int i = 0; i < selectList.size(); i++) {
                accountCollect.append(selectList.get(i).getId());
                if (i != selectList.size() - 1) {
                    accountCollect.append(",");
                }
            }
            if (StringUtils.isEmpty(accountCollect.toString())) {
                ToastUtils.showShort("请选择考试人员");
                return null;
            }
        }

        Account account = App.getInstance().getAccountManager().getAccount();
        // 开始封装 参数请求
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountId", account.getId());
            jsonObject.put("title", title);
            jsonObject.put("duration", duration);
            jsonObject.put("description", description);
            jsonObject.put("endTime", endTime);
            jsonObject.put("answerTime", answerTime);
            // The question types are sent as "1,2,3" whatever was selected.
            jsonObject.put("questionType", "1,2,3");
            jsonObject.put("questionAmount", questionAmount);
            // The StringBuffer itself is stored here, and JSONObject writes it out as a quoted
            // string through its toString().
            jsonObject.put("questionCollect", questionCollect);
            if(!StringUtils.isEmpty(strRandomParam)) {
                jsonObject.put("queRandomCollection", strRandomParam);
            }
            jsonObject.put("accountCollect", accountCollect.toString());

            // 组织人员
            jsonObject.put("position", account.isSpecialPrivilegesPersonnel() ? 1 : account.getPositionAt123());
            // The third-level department is used when the account has one; otherwise the id of the
            // first-level department is sent.
            if (account.getThirdDept() != null) {
                jsonObject.put("organizationId", account.getThirdDept().getId());
            } else {
                jsonObject.put("organizationId", account.getFirstDept().getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    // 发布考试
    @OnClick(R.id.btn_create_exam_public)
    public void onClickPublic() {
        // 关闭软键盘
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(CreateExamActivity.this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }

        if (!checkAllInput()) {
            return;
        }

        // Direct publish sends the chosen examinees to Api.CREAT_EXAM_V2. On code 200 the screen
        // closes, and otherwise the server's message is shown.
        JSONObject jsonObject = getRequestParameters(true);
        showLoadingDialog();
        Account account = App.getInstance().getAccountManager().getAccount();
        // The TypeToken tells JsonCallback which class to parse the response body into.
        Type type = new TypeToken<BaseServerModel>() {
        }.getType();
        // The account token goes in a "token" header and the JSON object is the body. The loading
        // dialog is dismissed in both onSuccess and onError.
        OkGo.<BaseServerModel>post(Api.CREAT_EXAM_V2)
                .headers("token", account.getToken())
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseServerModel>(type) {
                    @Override
                    public void onSuccess(Response<BaseServerModel> response) {
                        dismissLoadingDialog();
                        BaseServerModel serverModel = response.body();
                        if (serverModel != null) {
                            if (serverModel.code == 200) {
                                ToastUtils.showShort("考卷发布成功！");
                                finish();
                            } else {
                                ToastUtils.showShort(serverModel.message);
                            }
                        } else {
                            ToastUtils.showShort("");
                        }
                    }

                    @Override
                    public void onError(Response<BaseServerModel> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Publishes the exam as a shareable command, with no examinee list (flag false). It is reached
     * only through result code 2 and does not call checkAllInput itself, relying on onClickNext
     * having validated the form before the fork screen opened.
     */
    private void publicCommand() {
        JSONObject jsonObject = getRequestParameters(false);
        Account account = App.getInstance().getAccountManager().getAccount();
        Type type = new TypeToken<ServerModelObject<KsCreateCommandResult>>() {
        }.getType();
        showLoadingDialog();
        OkGo.<ServerModelObject<KsCreateCommandResult>>post(Api.CREATE_COMMAND_EXAM)
                .headers("token", account.getToken())
                .upJson(jsonObject)
                .execute(new JsonCallback<ServerModelObject<KsCreateCommandResult>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelObject<KsCreateCommandResult>> response) {
                        dismissLoadingDialog();
                        ServerModelObject<KsCreateCommandResult> serverModel = response.body();
                        if (serverModel != null) {
                            if (serverModel.code == 200) {
                                ToastUtils.showShort("考卷发布成功！");
                                KsCreateCommandResult commandResult = serverModel.data;

                                // The share text is the returned title, a fixed greeting and the
                                // command. It is handed to CreateExamOfCommandActivity under
                                // "examCommand", and then this screen closes.
                                StringBuffer buffer = new StringBuffer();
                                buffer.append(commandResult.getTitle() + "。");
                                buffer.append("凯迪小助手祝你：考的都会，写的都对！快来答题吧！");
                                buffer.append(commandResult.getCommand() + "");

                                Intent intent = new Intent(CreateExamActivity.this, CreateExamOfCommandActivity.class);
                                intent.putExtra("examCommand", buffer.toString());
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtils.showShort(serverModel.message);
                            }
                        } else {
                            ToastUtils.showShort("");
                        }
                    }

                    @Override
                    public void onError(Response<ServerModelObject<KsCreateCommandResult>> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Parses the question-count field and returns 0 when the field is empty.
     */
    public Integer getTopicCountMax() {
        // 获取题目数量
        String count = siiCount.getText();
        if (!StringUtils.isEmpty(count)) {
            return Integer.valueOf(count);
        }
        return 0;
    }

    /**
     * 接收到 questionSelectDetailView 发来的消息
     * 已选题目总数超过题目数量时提示
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopicDetailEvent event) {
        // Compares the selected total with the entered count; for example, a count of 10 with 12
        // selected shows the overflow toast. Nothing is undone, so the selection stays as it is.
        TopicTypeData topicTypeData = questionSelectDetailView.getTopicList();
        Integer topicCountMax = getTopicCountMax(); //最大题目数

        if (topicTypeData.getTotal() > topicCountMax) {
            // 题目数量超出
            ToastUtils.showShort("题目数量超出");
            return;
        }
    }

    /**
     * 接收选中的题目列表 并显示在 questionSelectDetailView 中
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopicEvent event) {
        Log.d("1947", "onMessageEvent: " + event);

        // mQuestionData1 is given the same list reference that the detail view receives.
        List dataList = event.getDataList();
        mQuestionData1 = dataList;

        questionSelectDetailView.setData(dataList);
    }

    /**
     * 处理返回结果
     *
     * @param requestCode
     * @param resultCode  0 接收人员名单 挑选完毕
     *                    1 进入考试人员选择
     *                    2 发布指令
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch is on resultCode, not requestCode. Because RESULT_CANCELED equals 0, backing
        // out of a screen lands in case 0, where missing data returns early without refreshing the
        // footer. RESULT_OK (-1) matches no case.
        switch (resultCode) {
            case 0: {
                if (data == null) {
                    return;
                }
                List<Personnel> list = (List<Personnel>) data.getSerializableExtra("selectList");
                if (list != null) {
                    selectList = list;
                } else {
                    // A result without the extra keeps the previous selection and only shows a
                    // toast.
                    ToastUtils.showShort("未接收到选择数据");
                }
                initFootView();
            }
            break;

            case 1: {
                // The footer is refreshed with the current selection before the examinee picker
                // opens.
                initFootView();

                // 开始进入 考试人员选择
                onClickEdit();
            }
            break;

            case 2: {
                // 发布指令
                publicCommand();
            }
            break;
        }
    }
}
