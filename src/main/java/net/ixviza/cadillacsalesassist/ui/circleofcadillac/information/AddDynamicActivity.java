/*
 * Lets the user write a post with a title, a body and up to nine pictures, and publish it under
 * the type passed in the launching intent. Publishing runs in two stages: ImageUploader.uploadAll
 * first uploads the picked images and reports a single image-list string, then postNews sends that
 * string with the text as a JSON body to the save endpoint. setPublishing shows the progress bar
 * and disables the publish button from the start of the upload until the request succeeds or
 * fails, so a second tap cannot start a parallel publish. On a 200 reply the activity returns
 * RESULT_OK to its caller and closes.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information;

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
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.bean.ReturnResult;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.common.utils.PickerUtils;
import net.ixviza.cadillacsalesassist.common.utils.StatusBarUtil;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.ImageUploader;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.adapter.ImagePickerAdapter;

import okhttp3.MediaType;

/**
 * 发布动态：标题、正文和最多 9 张图片。类型 1 发到凯迪动态，2 发到行业资讯
 */
public class AddDynamicActivity extends BaseActivity {

    /**
     * Used both as the adapter's limit and to size each picker request.
     */
    private static final int MAX_IMG_COUNT = 9;
    private static final int REQUEST_CODE_PICK = 100;   //PickerUtils 打开相册/相机时用的请求码

    Toolbar toolbarAddDynamic;
    EditText mEditTitle;
    EditText mEditContent;
    RecyclerView recyclerView;
    ProgressBar mProgressBar;
    Button btnNewsPublish;

    private ImagePickerAdapter mAdapter;
    /**
     * The list the adapter shows; picker results are appended to this same instance.
     */
    private ArrayList<ImageItem> mImages = new ArrayList<>();
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dynamic);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.theme_red));

        // Without the extra, the post falls back to the default type constant.
        mType = getIntent().getIntExtra(AppConstant.ADDDYNAMICACTIVITY_TYPE, AppConstant.ADDDYNAMIC_TYPE_KAKDI);
        toolbarAddDynamic.setTitle(mType == AppConstant.ADDDYNAMIC_TYPE_INDUSTRY ? "发布行业资讯" : "发布凯迪动态");
        toolbarAddDynamic.setNavigationOnClickListener(v -> finish());

        mAdapter = new ImagePickerAdapter(this, mImages, MAX_IMG_COUNT);
        mAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // -1 是末尾的加号项
                if (position == -1) {
                    // Only the remaining room is offered: with 3 images already chosen, the picker
                    // may return at most 6 more.
                    PickerUtils.showPhotoPicker(AddDynamicActivity.this, MAX_IMG_COUNT - mImages.size());
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code or result code are ignored, as is a missing intent.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == REQUEST_CODE_PICK && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) {
                mImages.addAll(images);
                // Handing the list back makes the adapter pick up the appended items.
                mAdapter.setImages(mImages);
            }
        }
    }

    //发布
    public void onViewClicked() {
        // Both fields are trimmed first, so text made only of spaces counts as empty and stops the
        // publish before any upload.
        final String title = mEditTitle.getText().toString().trim();
        final String content = mEditContent.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入标题");
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        setPublishing(true);
        ImageUploader.uploadAll(this, mImages, new net.ixviza.cadillacsalesassist.common.callback.MyCallBack<String>() {
            @Override
            public void cb(String imgList) {
                // A null list means the upload failed. The progress state is cleared here because
                // postNews will not run to clear it.
                if (imgList == null) {
                    setPublishing(false);
                    ToastUtils.showShort("图片上传失败");
                } else {
                    postNews(title, content, imgList);
                }
            }
        });
    }

    private void postNews(String title, String content, String imgList) {
        Account account = App.getInstance().getAccountManager().getAccount();
        Map<String, Object> params = new HashMap<>();
        // The author id and the short dealer name come from the signed-in account at send time.
        params.put("userId", account.getId());
        params.put("title", title);
        params.put("content", content);
        params.put("contentType", 1);   //文章
        params.put("imgList", imgList);
        // The type read in onCreate decides which section the post goes into.
        params.put("type", mType);
        params.put("dealer", account.getOrgShort());
        String json = new Gson().toJson(params);

        PostRequest<String> request = OkGo.<String>post(Api.SAVE_NEWS).tag(this);
        request.upString(json, MediaType.parse("application/json;charset=UTF-8")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                setPublishing(false);
                // Any reply code other than 200 keeps the screen open with the text intact, so the
                // user can try again.
                ReturnResult result = JSONObject.parseObject(response.body(), ReturnResult.class);
                if (result.getCode() == 200) {
                    ToastUtils.showShort("发布成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShort("发布失败！");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network or server failures also restore the button, so publishing can be
                // retried.
                setPublishing(false);
                LogDebug.d("服务器异常!!");
                ToastUtils.showShort("发布失败！服务器异常!!");
            }
        });
    }

    private void setPublishing(boolean publishing) {
        mProgressBar.setVisibility(publishing ? View.VISIBLE : View.GONE);
        btnNewsPublish.setEnabled(!publishing);
    }

    public interface MyCallBack {
        void cb(String token);
    }
}
