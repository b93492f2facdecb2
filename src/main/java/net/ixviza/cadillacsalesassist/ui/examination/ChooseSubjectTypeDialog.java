/*
 * A dialog offering three subject types: tapping one of its three text views passes 1, 2 or 3 to
 * the MyCallback set in the constructor or by setOnSelectListener, then closes the dialog.
 */
package net.ixviza.cadillacsalesassist.ui.examination;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.R;

public class ChooseSubjectTypeDialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener onCheckExamListener;
    private View.OnClickListener onCloseListener;

    MyCallback mcb;

    public ChooseSubjectTypeDialog(Context context, MyCallback mcb) {
        super(context, R.style.MyDialogStyle);
        this.mcb = mcb;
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
        setContentView(R.layout.dialog_choose_subject_type);
        // Tapping outside closes the dialog without calling the callback, so the caller gets no
        // type in that case.
        setCanceledOnTouchOutside(true);

        TextView tv1 = findViewById(R.id.tv_choose_subject_type_1);
        TextView tv2 = findViewById(R.id.tv_choose_subject_type_2);
        TextView tv3 = findViewById(R.id.tv_choose_subject_type_3);

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);

    }

    // 设置按钮事件监听
    public void setOnCheckExamListener(View.OnClickListener listener) {
        this.onCheckExamListener = listener;
    }

    // 设置关闭事件监听
    public void setOnCloseListener(View.OnClickListener listener) {
        this.onCloseListener = listener;
    }

    // 设置事件监听
    public void setOnSelectListener(MyCallback mcb) {
        this.mcb = mcb;
    }

    /**
     * 取消Dialog
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // mcb must be non-null by the time a view is tapped, or the cb call throws
        // NullPointerException.
        switch (v.getId()) {
            case R.id.tv_choose_subject_type_1:
                mcb.cb(1);
                break;

            case R.id.tv_choose_subject_type_2:
                mcb.cb(2);
                break;

            case R.id.tv_choose_subject_type_3:
                mcb.cb(3);
                break;
        }
        // Runs after the callback for every tap, so the callback runs while the dialog is still
        // showing.
        dismiss();
    }

    /**
     * Receives the chosen type, which onClick limits to 1, 2 or 3.
     */
    public interface MyCallback {
        void cb(int type);
    }
}
