/*
 * Screen for asking a question: the user types a title and description, picks a category from
 * radio buttons built from a string array, adds up to nine images, and can choose experts in
 * ExpertListActivity. Publishing runs in two stages. ImageUploader first uploads every image in
 * order, and only if that succeeds is the question posted as JSON to Api.SAVE_PROBLEM.
 * setPublishing locks the button for the whole span, so a second tap cannot start another post.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.bean.ReturnResult;
import net.ixviza.cadillacsalesassist.common.callback.MyCallBack;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.common.utils.PickerUtils;
import net.ixviza.cadillacsalesassist.common.utils.StatusBarUtil;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.ImageUploader;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.ExpertSortModel;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.adapter.ImagePickerAdapter;

import okhttp3.MediaType;

/**
 * 提问：标题、问题描述、分类、最多 9 张图片，可邀请专家解答
 */
public class publishQuestionActivity extends BaseActivity {

    private static final int MAX_IMG_COUNT = 9;
    private static final int REQUEST_CODE_PICK = 100;   //PickerUtils 打开相册/相机时用的请求码
    /**
     * The request code for the expert picker; onActivityResult tells its reply apart from the
     * image picker's by this value.
     */
    private static final int REQUEST_CODE_EXPERT = 200;

    private EditText mEditTitle;
    private EditText mEditContent;
    private RadioGroup mRadioGroupType;
    private TextView mTextViewExperts;
    private ProgressBar mProgressBar;
    private Button mButtonPublish;

    private ImagePickerAdapter mAdapter;
    /**
     * The adapter holds this same list object. Picked images are appended to it, and it is
     * uploaded in this order.
     */
    private ArrayList<ImageItem> mImages = new ArrayList<>();
    /**
     * Each expert-picker result replaces this list rather than adding to it, so the latest choice
     * wins; its ids become inviteUsers.
     */
    private List<ExpertSortModel> mExperts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_question);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.theme_red));

        Toolbar toolbar = findViewById(R.id.toolbar_publish_question);
        toolbar.setNavigationOnClickListener(v -> finish());
        mEditTitle = findViewById(R.id.et_publish_question_title);
        mEditContent = findViewById(R.id.et_publish_question_content);
        mRadioGroupType = findViewById(R.id.rg_publish_question_type);
        mTextViewExperts = findViewById(R.id.tv_publish_question_experts);
        mProgressBar = findViewById(R.id.pb_publish_question);
        mButtonPublish = findViewById(R.id.btn_publish_question);

        // 分类按钮的 id 即问题类型：1 起
        String[] types = getResources().getStringArray(R.array.circle_question_types);
        for (int i = 0; i < types.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            // Numbering from 1 keeps every id clear of View.NO_ID (-1), which
            // getCheckedRadioButtonId returns when nothing is checked. For example, picking the
            // third entry sends type 3.
            radioButton.setId(i + 1);
            radioButton.setText(types[i]);
            mRadioGroupType.addView(radioButton);
        }
        // Preselects the first type, so a type is sent even if the user never touches the group.
        mRadioGroupType.check(1);

        RecyclerView recyclerView = findViewById(R.id.rv_publish_question_pic);
        mAdapter = new ImagePickerAdapter(this, mImages, MAX_IMG_COUNT);
        mAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // -1 是末尾的加号项
                if (position == -1) {
                    // Asks only for the slots left. For example, with 3 images already picked, the
                    // picker allows 9 − 3 = 6 more.
                    PickerUtils.showPhotoPicker(publishQuestionActivity.this, MAX_IMG_COUNT - mImages.size());
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.ll_publish_question_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(publishQuestionActivity.this, ExpertListActivity.class), REQUEST_CODE_EXPERT);
            }
        });
        mButtonPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either picker can come back without data, so a null Intent ends here before any cast.
        if (data == null) {
            return;
        }
        // The image picker replies with its own result code rather than RESULT_OK, so both codes
        // are checked.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == REQUEST_CODE_PICK) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) {
                // Adds to the earlier selection, so repeated picks accumulate, bounded by the
                // count passed when the picker was opened.
                mImages.addAll(images);
                mAdapter.setImages(mImages);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EXPERT) {
            List<ExpertSortModel> experts = (List<ExpertSortModel>) data.getSerializableExtra(AppConstant.PUBLISHQUESTIONACTIVITY_CHOSE_EXPERTLIST);
            // A missing list clears the choice instead of keeping the old one.
            mExperts = experts == null ? new ArrayList<>() : experts;
            StringBuilder names = new StringBuilder();
            for (ExpertSortModel expert : mExperts) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(expert.getName());
            }
            mTextViewExperts.setText(names.length() > 0 ? names.toString() : "不邀请");
        }
    }

    /**
     * Checks the trimmed title and description before any upload, so blank text never reaches the
     * server; images are optional.
     */
    private void publish() {
        final String title = mEditTitle.getText().toString().trim();
        final String content = mEditContent.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入问题标题");
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入问题描述");
            return;
        }
        // Stays locked until the upload fails or the post returns, so repeated taps cannot send
        // the question twice.
        setPublishing(true);
        ImageUploader.uploadAll(this, mImages, new MyCallBack<String>() {
            @Override
            public void cb(String imgList) {
                // null means an image failed. Nothing is posted, and the typed form is kept so the
                // user can retry.
                if (imgList == null) {
                    setPublishing(false);
                    ToastUtils.showShort("图片上传失败");
                } else {
                    // ImageUploader calls back on the UI thread, so postQuestion can touch views.
                    postQuestion(title, content, imgList);
                }
            }
        });
    }

    /**
     * Builds the JSON body from the form, the signed-in account and the chosen experts, then posts
     * it. The reply decides whether the screen closes.
     */
    private void postQuestion(String title, String content, String imgList) {
        StringBuilder inviteUsers = new StringBuilder();
        // Joins the expert ids with commas; for example, experts 12 and 40 give "12,40", and no
        // experts give an empty string.
        for (ExpertSortModel expert : mExperts) {
            if (inviteUsers.length() > 0) {
                inviteUsers.append(",");
            }
            inviteUsers.append(expert.getId());
        }
        // Reads the account when posting, so this screen expects a user to be signed in.
        Account account = App.getInstance().getAccountManager().getAccount();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", account.getId());
        params.put("name", account.getName());
        params.put("org", account.getOrgShort());
        params.put("avatar", account.getAvatar());
        params.put("title", title);
        params.put("content", content);
        params.put("imgList", imgList);
        params.put("type", mRadioGroupType.getCheckedRadioButtonId());
        params.put("inviteUsers", inviteUsers.toString());
        // Gson writes the map as one JSON object, and the checked radio id goes out as a number.
        String json = new Gson().toJson(params);

        // Tagged with this activity, so OkGo can find the request by that tag.
        PostRequest<String> request = OkGo.<String>post(Api.SAVE_PROBLEM).tag(this);
        request.upString(json, MediaType.parse("application/json;charset=UTF-8")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                setPublishing(false);
                // Parses the body with fastjson. Code 200 counts as success, and any other code as
                // a rejected question.
                ReturnResult result = JSONObject.parseObject(response.body(), ReturnResult.class);
                if (result.getCode() == 200) {
                    ToastUtils.showShort("提问成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShort("提问失败！");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On a network or server failure, the button is unlocked and the form kept so the
                // user can retry.
                super.onError(response);
                setPublishing(false);
                LogDebug.d("服务器异常!!");
                ToastUtils.showShort("提问失败！服务器异常!!");
            }
        });
    }

    /**
     * One switch for the busy state: it shows the spinner and disables the publish button
     * together.
     */
    private void setPublishing(boolean publishing) {
        mProgressBar.setVisibility(publishing ? View.VISIBLE : View.GONE);
        mButtonPublish.setEnabled(!publishing);
    }
}
