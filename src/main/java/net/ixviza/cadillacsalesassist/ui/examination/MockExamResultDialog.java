/*
 * A result dialog for a mock exam: it shows a pass or fail title, the correct count out of the
 * total, and a whole-number percentage. Its check button and close icon both dismiss the dialog,
 * then call the matching optional listener. The back key is consumed, so these two controls are
 * the ways this class itself closes it.
 */
package net.ixviza.cadillacsalesassist.ui.examination;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.R;

public class MockExamResultDialog extends Dialog {
    private boolean mIsPath;
    private int mCount;
    private int mTotal;

    private View.OnClickListener onCheckExamListener;
    private View.OnClickListener onCloseListener;

    /**
     * total must be nonzero, or the percentage division in initView throws ArithmeticException
     * when the dialog is created.
     */
    public MockExamResultDialog(Context context, boolean isPath, int count, int total) {
        super(context, R.style.MyDialogStyle);
        mIsPath = isPath;
        mCount = count;
        mTotal = total;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 初始化变量
     */
    private void initView() {
        setContentView(R.layout.dialog_mock_exam_result);

        TextView title = findViewById(R.id.tv_mock_exam_dialog_title);
        TextView title2 = findViewById(R.id.tv_mock_exam_dialog_title2);
        TextView title3 = findViewById(R.id.tv_mock_exam_dialog_title3);
        Button check = findViewById(R.id.btn_mock_exam_check);
        ImageView close = findViewById(R.id.iv_mock_exam_dialog);

        title.setText(mIsPath ? "恭喜通过本场答题" : "通关失败，再接再厉");
        title2.setText("答对：" + mCount + "/" + mTotal);
        // Integer division truncates: 7 correct of 9 gives 700 / 9 = 77, shown as "77%".
        title3.setText("正确率：" + ((mCount * 100) / mTotal) + "%");

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs; the listener gets the button
                // as its view.
                dismiss();
                // Both listeners are optional; when none is set, the click only closes the dialog.
                if (onCheckExamListener != null) onCheckExamListener.onClick(v);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onCloseListener != null) onCloseListener.onClick(v);
            }
        });

    }

    // 设置按钮事件监听
    public void setOnCheckExamListener(View.OnClickListener listener) {
        this.onCheckExamListener = listener;
    }

    // 设置关闭事件监听
    public void setOnCloseListener(View.OnClickListener listener) {
        this.onCloseListener = listener;
    }

    /**
     * 取消Dialog
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        // Returning true consumes the back key, so pressing it leaves the dialog open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键时操作

            return true;
        } else {//其他按键使用系统默认方式

            return super.onKeyDown(keyCode, event);
        }
    }
}
