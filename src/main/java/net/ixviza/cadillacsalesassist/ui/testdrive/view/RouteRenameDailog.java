/*
 * Shows a centered dialog that asks for a new name and passes the trimmed text to a registered
 * listener when confirm is pressed. onCreate inflates the layout, wires both buttons to onClick,
 * sizes the window to 90% of the screen width, and on each show schedules the soft keyboard for
 * the text field 200 ms later. Cancel dismisses; confirm rejects blank input with a toast and
 * otherwise calls the listener without dismissing.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import net.ixviza.cadillacsalesassist.R;

public class RouteRenameDailog extends Dialog implements View.OnClickListener {
    private EditText mEdittext;
    private Button mBtnCancel, mBtnConfirm;
    private TextView mTitle;

    /**
     * One Timer per dialog; every show adds another delayed keyboard task to it.
     */
    Timer timer = new Timer();

    private Context mContext;
    private String title;
    /**
     * Stays null until setOnSendListener is called; onClick checks it, so confirming with no
     * listener only validates.
     */
    private OnSendListener onSendListener;

    public interface OnSendListener {
        void rename(String passwd);
    }

    /**
     * 设置回调
     *
     * @param onSendListener 接口事件
     */
    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param title   提示性标题
     */
    public RouteRenameDailog(Context context, String title) {
        super(context, R.style.inputDialog);
        // Window features must be requested before content is set, so this runs in the constructor
        // ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext = context;
        this.title = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup mView = (ViewGroup) View.inflate(mContext, R.layout.route_rename_dialog_layout, null);
        initView(mView);

        setContentView(mView);
        setLayout();
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Runs showKeyboard on the timer's thread 200 ms after the dialog reports it is
                // shown.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, 200);
            }
        });

    }

    private void initView(View mView) {
        mEdittext = mView.findViewById(R.id.edit_dialog_rename);
        mBtnCancel = mView.findViewById(R.id.btn_dialog_cancel);
        mBtnConfirm = mView.findViewById(R.id.btn_dialog_confirm);
        mTitle = mView.findViewById(R.id.tv_dialog_rename_title);
        //添加点击事件
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // A null or empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }

    }

    /**
     * 设置尺寸
     */
    private void setLayout() {
        getWindow().setGravity(Gravity.CENTER);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // For example, a 1080 px wide display gives 972 px; the cast drops any fraction.
        p.width = (int) (d.getWidth() * 0.90); //设置dialog宽度为屏幕的90%
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                dismiss();
                break;
            case R.id.btn_dialog_confirm:
                // Trimming makes all-space input count as empty and strips outer spaces from the
                // passed name.
                String s = mEdittext.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showShort("输入的内容不能为空");
                    return;
                }
                // The dialog stays open after rename; the listener must dismiss it if needed.
                if (onSendListener != null) {
                    onSendListener.rename(s);
                }

                break;

        }

    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        // Null until initView has run in onCreate.
        if (this.mEdittext != null) {
            //设置可获得焦点
            this.mEdittext.setFocusable(true);
            // Focus in touch mode lets the field take input before showSoftInput is called.
            this.mEdittext.setFocusableInTouchMode(true);
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) this.mEdittext.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(this.mEdittext, 0);
        }
    }

}
