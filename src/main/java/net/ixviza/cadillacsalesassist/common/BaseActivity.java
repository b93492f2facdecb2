/*
 * Base class for every screen. setContentView(int) binds ButterKnife right after inflation, so
 * subclasses must call it before touching bound fields. Foreground time is added up between
 * onResume and onPause and is reported with the feature name to FeatureStatistics in onDestroy.
 * KpiManager receives a heartbeat on each resume and each user interaction. Requests tagged with
 * the activity are cancelled and the loading dialog is dismissed on destroy. Subclasses also get
 * toolbar, loading-dialog, tips-dialog and clipboard exam-command helpers.
 */
package net.ixviza.cadillacsalesassist.common;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import kr.co.namee.permissiongen.PermissionGen;

import java.lang.reflect.Type;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.callback.PopListener;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.common.utils.KpiManager;
import net.ixviza.cadillacsalesassist.data.bean.MyExam;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.examination.online.ExamOnlineStartActivity;

/**
 * 所有页面的基类：setContentView 后绑定 ButterKnife，统一的标题栏、加载框、提示框，
 * 功能使用统计（intent 的 "FeatureStatistics" 或 setFeatureStatistics），以及在线时长心跳。
 */
public class BaseActivity extends AppCompatActivity {

    /** 口令考试分享文本中口令前的固定内容（见 CreateExamActivity） */
    private static final String EXAM_COMMAND_MARK = "快来答题吧！";

    /**
     * Created on the first showLoadingDialog call and reused afterwards, so repeated calls never
     * stack dialogs.
     */
    private Dialog mLoadingDialog;
    /**
     * A null or empty value means no statistic is reported on destroy.
     */
    private String mFeatureName;
    /**
     * Wall-clock time of the latest onResume; onPause subtracts it.
     */
    private long mFeatureResumeTime;
    /**
     * Milliseconds in the foreground summed over every resume and pause cycle; 30 s plus 15 s
     * gives 45000 ms.
     */
    private long mFeatureTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read in onCreate, so a subclass calling setFeatureStatistics after
        // super.onCreate overrides the intent value.
        mFeatureName = getIntent().getStringExtra("FeatureStatistics");
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only the layout-ID overload binds; a subclass that passes a View to setContentView gets
        // no ButterKnife binding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFeatureResumeTime = System.currentTimeMillis();
        KpiManager.getInstall().heartbeat();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        KpiManager.getInstall().heartbeat();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Adds this visit's duration; onPause always follows an onResume, so mFeatureResumeTime is
        // set by then.
        mFeatureTime += System.currentTimeMillis() - mFeatureResumeTime;
    }

    @Override
    protected void onDestroy() {
        // Cancelling requests tagged with this activity stops callbacks such as checkClip's from
        // running on a destroyed page; dismissing the dialog keeps its window from outliving the
        // activity.
        OkGo.getInstance().cancelTag(this);
        dismissLoadingDialog();
        super.onDestroy();
        if (!StringUtils.isEmpty(mFeatureName)) {
            // Integer division drops the remainder: 45999 ms is reported as 45 seconds.
            FeatureStatistics.onEvent(mFeatureName, (int) (mFeatureTime / 1000));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionGen 的申请结果由基类转交（AddressBookActivity 未自行处理）
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 本页面计入哪一项功能的使用统计（使用次数和停留秒数）
     */
    public void setFeatureStatistics(String eventName) {
        // Takes effect only if called before onDestroy; it replaces any name taken from the
        // intent.
        mFeatureName = eventName;
    }

    /**
     * 设为 ActionBar，隐藏默认标题，返回键关闭本页
     */
    public void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // mutate() gives this toolbar its own copy, so tinting it white does not change the shared
        // back-arrow drawable elsewhere.
        Drawable back = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        if (back != null) {
            back = DrawableCompat.wrap(back.mutate());
            DrawableCompat.setTint(back, Color.WHITE);
        }
        // If the drawable cannot be loaded, null is passed and the toolbar shows no navigation
        // icon.
        toolbar.setNavigationIcon(back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showLoadingDialog() {
        // Skipped while the activity is finishing, so no dialog is attached to a page that is
        // going away.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this, R.style.MyDialogStyle);
            mLoadingDialog.setContentView(R.layout.core_dialog_loading);
            // Touches outside do not close it, but the dialog stays cancelable, so the back key
            // can still dismiss it.
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so onDestroy can call
     * it unconditionally.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 确定 → OnEnter，取消或返回 → OnCancel
     */
    public void showTipsDialog(String msg, final PopListener listener) {
        // The listener may be null; every callback checks it before use.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.OnEnter();
                        }
                    }
                })
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.OnCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.OnCancel();
                        }
                    }
                })
                .show();
    }

    /**
     * A single confirm button with no callback; the dialog simply closes.
     */
    public void showTipsDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 值为空时提示 emptyMsg 并返回 false
     */
    public boolean verifyAndToast(String value, String emptyMsg) {
        // Only null or zero-length input fails; a string of spaces passes as non-empty.
        if (StringUtils.isEmpty(value)) {
            ToastUtils.showShort(emptyMsg);
            return false;
        }
        return true;
    }

    /**
     * 剪贴板里有分享的考试口令（"…快来答题吧！<口令>"）时，取出口令查询考试并询问是否参加
     */
    public void checkClip() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns quietly when there is no clipboard service, no clip, or an empty clip.
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0) {
            return;
        }
        CharSequence clipText = clipboard.getPrimaryClip().getItemAt(0).getText();
        // A non-text item, such as a URI-only clip, yields null text and is ignored.
        if (clipText == null) {
            return;
        }
        String text = clipText.toString();
        // lastIndexOf takes the text after the last marker, so "X快来答题吧！ AB12 " gives the command
        // "AB12" once trimmed.
        int index = text.lastIndexOf(EXAM_COMMAND_MARK);
        if (index < 0) {
            return;
        }
        String command = text.substring(index + EXAM_COMMAND_MARK.length()).trim();
        if (command.isEmpty()) {
            return;
        }
        // 口令只处理一次
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        Account account = App.getInstance().getAccountManager().getAccount();
        if (account == null) {
            return;
        }
        Type type = new TypeToken<ServerModelObject<MyExam>>() {
        }.getType();
        // The command is appended to GET_COMMAND_EXAM unchanged; the tag lets onDestroy cancel the
        // request.
        OkGo.<ServerModelObject<MyExam>>get(Api.GET_COMMAND_EXAM + command)
                .tag(this)
                .headers("token", account.getToken())
                .execute(new JsonCallback<ServerModelObject<MyExam>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelObject<MyExam>> response) {
                        ServerModelObject<MyExam> body = response.body();
                        if (body == null) {
                            return;
                        }
                        // A non-200 code or missing data shows the server message instead of the
                        // dialog.
                        if (body.code != 200 || body.data == null) {
                            ToastUtils.showShort(body.message);
                            return;
                        }
                        final MyExam exam = body.data;
                        showTipsDialog("收到考试口令：" + exam.getTitle() + "，是否立即参加？", new PopListener() {
                            @Override
                            public void OnEnter() {
                                Intent intent = new Intent(BaseActivity.this, ExamOnlineStartActivity.class);
                                intent.putExtra("OrganizPager", exam);
                                startActivity(intent);
                            }
                        });
                    }
                });
    }
}
