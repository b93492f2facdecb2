/*
 * Shows the signed-in account's avatar, name, phone and position, opens the password screen, and
 * replaces the avatar. The avatar path runs from showChooseDialog into an image picker, then back
 * through onActivityResult to uploadImage. uploadImage first calls getQiniuToken and then uploads
 * the picked file to Qiniu storage. When the upload completes, postDataToNet sends the new image
 * URL in a PATCH to the account endpoint. On a 200 code it redisplays the avatar and saves it into
 * the cached account. The field strImage carries the uploaded URL from the upload listener to
 * postDataToNet, so it must be set before the upload reports completion.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PatchRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.bean.ReturnResult;
import net.ixviza.cadillacsalesassist.common.utils.BitmapUtils;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.common.utils.QiniuUploadManager;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.bean.QiniuToken;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.AddDynamicActivity;

import okhttp3.MediaType;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.toolBar)
    Toolbar mToolBar;
    @BindView(R.id.textView_name)
    TextView mTextViewName;
    @BindView(R.id.textView_phone)
    TextView mTextVeiwPhone;
    @BindView(R.id.textView_job)
    TextView mTextViewJob;
    @BindView(R.id.imageView_avatar)
    ImageView mImageViewAvatar;
    /**
     * A snapshot of the cached account taken in initView. postDataToNet reads only its id, while
     * the new avatar is written to a freshly fetched account.
     */
    private Account account;
    //获取的七牛图片链接
    String strImage;

    @OnClick(R.id.cl_change_password)
    public void toChangePassword() {
        ActivityUtils.startActivity(PasswordSettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        initToolbar(mToolBar);
        // The result of getAccount is used without a null check, so a signed-in account must be
        // cached before this screen opens.
        account = App.getInstance().getAccountManager().getAccount();
        Glide.with(this).load(account.getAvatar()).into(mImageViewAvatar);
        mTextVeiwPhone.setText(account.getPhone());
        mTextViewJob.setText(account.getPosition());
        mTextViewName.setText(account.getName());
    }

    @OnClick(R.id.cl_avatar_setting)
    public void upLoadAvatar() {
        //弹出dialog,更换头像
        showChooseDialog();
    }

    //允许选择图片的最大数
    private int maxImgCount = 1;

    /**
     * Builds a new bottom-anchored, full-width choice dialog on each call. Both the album and
     * camera buttons launch ImageGridActivity with the same request code and a limit of
     * maxImgCount, and each dismisses the dialog after starting the picker.
     */
    private void showChooseDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_camera_dialog, null);
        TextView btn_cancle = (TextView) dialogView.findViewById(R.id.tv_camera_cancel);
        TextView btn_photo = (TextView) dialogView.findViewById(R.id.tv_photo_album);
        TextView btn_camera = (TextView) dialogView.findViewById(R.id.tv_take_photos);
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The width change takes effect only once lp is written back through setAttributes;
        // editing lp alone does not resize the window.
        dialogWindow.setAttributes(lp);
        dialog.show();

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setSelectLimit(maxImgCount);
                Intent intent = new Intent(SettingActivity.this, ImageGridActivity.class);
                // REQUEST_CODE_SELECT is the value onActivityResult checks; both buttons must use the
                // same code.
                startActivityForResult(intent, AppConstant.REQUEST_CODE_SELECT);
                dialog.dismiss();
            }
        });

        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setSelectLimit(maxImgCount);
                Intent intent = new Intent(SettingActivity.this, ImageGridActivity.class);
                // This extra is the only difference from the album button: it asks the picker to
                // take a new photo instead of browsing the album.
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                startActivityForResult(intent, AppConstant.REQUEST_CODE_SELECT);
                dialog.dismiss();
            }
        });
    }

    /**
     * Works in two network steps. The token request must succeed before anything is uploaded, and
     * the upload listener then drives postDataToNet. If the token call fails, nothing is uploaded.
     */
    private void uploadImage(final ImageItem imageItem) {
        getQiniuToken(new AddDynamicActivity.MyCallBack() {
            @Override
            public void cb(String qiniuToken) {
                List<QiniuUploadManager.QiniuUploadFile> list = new ArrayList<>();
                // A random UUID under a fixed folder prefix gives each upload its own storage key,
                // so a new avatar does not reuse the key of an earlier file.
                String key = "CadillacSalesAssist/App/" + UUID.randomUUID().toString();
                String path = imageItem.path;

                //最大不能超出1M
                BitmapUtils.compressImageItem(imageItem, 1000000);
                // The list holds just this one file; an empty mimeType falls back to "jpg".
                QiniuUploadManager.QiniuUploadFile addFile = new QiniuUploadManager.QiniuUploadFile(path, key, ObjectUtils.isEmpty(imageItem.mimeType) ? "jpg" : imageItem.mimeType, qiniuToken);
                list.add(addFile);

                QiniuUploadManager.getInstance(SettingActivity.this).upload(list, new QiniuUploadManager.OnUploadListener() {
                    @Override
                    public void onStartUpload() {
                        LogDebug.d("开始上传：");
                    }

                    @Override
                    public void onUploadFailed(String id, String message) {
                        // A failed upload only logs and shows a toast; this method leaves strImage
                        // as it was.
                        LogDebug.d("上传失败：" + id);
                        ToastUtils.showShort("图片上传失败");
                    }

                    @Override
                    public void onUploadBlockComplete(String url) {
                        LogDebug.d("上传完成url：" + Api.SEVEN_CATTLE_ADDRESS + url);
                        // The returned url is appended to SEVEN_CATTLE_ADDRESS as is, so any
                        // separating slash must come from one of the two parts. The result is both
                        // what postDataToNet sends and what the screen later loads.
                        strImage = (Api.SEVEN_CATTLE_ADDRESS +
                                url);
                    }

                    @Override
                    public void onUploadCompleted() {
                        LogDebug.d("图片上传完成");
                        // Relies on onUploadBlockComplete having filled strImage first, because
                        // the PATCH body is built from that field.
                        postDataToNet();
                    }

                    @Override
                    public void onUploadProgress(String key, double percent) {
                    }

                    @Override
                    public void onUploadCancel() {
                        LogDebug.d("取消上传");
                    }
                });
            }
        });
    }

    /**
     * Sends a JSON body with two keys, for example {"id": <account id>, "avatar": <strImage>},
     * through an OkGo PATCH to UPDATE_ACCOUNT_INFO. tag(this) lets pending requests be cancelled
     * with this activity as the tag.
     */
    private void postDataToNet() {
        LogDebug.d("上传的图片：" + strImage);
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("id", account.getId());
        contentMap.put("avatar", strImage);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(contentMap);

        PatchRequest postRequest = OkGo.patch(Api.UPDATE_ACCOUNT_INFO).tag(this);
        postRequest.upString(jsonStr, MediaType.parse("application/json;charset=UTF-8")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // fastjson parses the body into ReturnResult. Only code 200 counts as success; any
                // other code shows the failure toast and leaves the cached account unchanged.
                ReturnResult returnResult = JSONObject.parseObject(response.body().toString(), ReturnResult.class);

                if (returnResult.getCode() == 200) {
                    LogDebug.d("改变前" + App.getInstance().getAccountManager().getAccount().getAvatar());

                    //把头像改变了先
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Loads the new URL into the avatar view through runOnUiThread, so the
                            // view is touched on the main thread. This does not wait for the cache
                            // update below.
                            Glide.with(SettingActivity.this).load(strImage).into(mImageViewAvatar);
                        }
                    });
                    //存到本地

                    Application myApplication = getApplication();
                    // Reads the account again from the App's account manager instead of reusing
                    // the field, sets the new avatar and saves it back, so later reads of the
                    // cache see the change.
                    Account account = ((App) myApplication).getAccountManager().getAccount();
                    account.setAvatar(strImage);
                    ((App) myApplication).getAccountManager().saveAccountInCache(account);
                    ToastUtils.showShort("上传成功");

                    LogDebug.d("改变后" + App.getInstance().getAccountManager().getAccount().getAvatar());
                    LogDebug.d("上传成功：" + response.body().toString());
                } else {
                    ToastUtils.showShort("上传失败！");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A transport or server error shows a toast only; neither the view nor the cached
                // account changes.
                super.onError(response);
                LogDebug.d("上传失败：" + response.body());
                ToastUtils.showShort("上传失败！服务器异常!!");
            }
        });
    }


    //获取token
    private void getQiniuToken(final AddDynamicActivity.MyCallBack mcb) {
        // JsonCallback turns the response into QiniuToken, and the token reaches mcb only when
        // body.code is 200.
        OkGo.get(Api.SEVEN_CATTLE_GET_TOKEN).execute(new JsonCallback<QiniuToken>(QiniuToken.class) {

            @Override
            public void onSuccess(Response<QiniuToken> response) {
                QiniuToken body = response.body();

                if (body.code == 200) {
                    String qiniuToken = body.getQiniuToken();
                    mcb.cb(qiniuToken);
                } else {
                    // A non-200 code only logs, so the avatar flow stops here without a toast,
                    // unlike onError below.
                    LogDebug.d("获取Token异常！" + response.message());
                }
            }

            @Override
            public void onError(Response<QiniuToken> response) {
                super.onError(response);
                LogDebug.d("图片上传获取七牛token获取异常：" + response.toString());
                ToastUtils.showShort("获取Token异常！");
            }
        });
    }

    public interface MyCallBack {
        void cb(String token);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result counts only when it carries ImagePicker's item result code and the
        // request code REQUEST_CODE_SELECT from showChooseDialog.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == AppConstant.REQUEST_CODE_SELECT) {
                //从选择界面返回的结果
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first picked item is uploaded, which matches the picker limit
                // maxImgCount of 1 set in showChooseDialog.
                if (images != null) {
                    //获取到了要上传的图片，开始上传
                    uploadImage(images.get(0));
                }
            }
        }
    }

}
