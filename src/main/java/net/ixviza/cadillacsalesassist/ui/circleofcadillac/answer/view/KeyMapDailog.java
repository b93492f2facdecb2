/*
 * Shows a full-width comment box pinned to the bottom of the screen. The send button hands the
 * current text to the registered listener and leaves closing to the caller. cancel and dismiss
 * share the mCanceled flag, so only a dismiss that was not caused by a user cancel clears the box.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import net.ixviza.cadillacsalesassist.R;

/**
 * 底部弹出的评论输入框：输入文字后点发送，把文字交给 OnSendListener
 */
public class KeyMapDailog extends Dialog {

    private EditText mEditComment;
    private OnSendListener mListener;
    private boolean mCanceled;   //用户自己取消时保留已输入的文字

    public KeyMapDailog(Context context) {
        super(context, R.style.inputDialog);
        setContentView(R.layout.dialog_key_map);
        mEditComment = findViewById(R.id.et_circle_comment);
        Button btnSend = findViewById(R.id.btn_circle_comment_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The dialog stays open here, and with no listener set the tap does nothing.
                    mListener.sendComment(mEditComment.getText().toString());
                }
            }
        });

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void setOnSendListener(OnSendListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        super.show();
        mEditComment.requestFocus();
    }

    @Override
    public void cancel() {
        // Set before super.cancel, because the platform's cancel goes on to call dismiss, which
        // reads this flag.
        mCanceled = true;
        super.cancel();
    }

    /**
     * 发送成功后由调用方关闭，已发出的文字随之清空
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!mCanceled) {
            mEditComment.setText("");
        }
        // Reset every time, so the next time the dialog closes it is again treated as a finished
        // send unless cancel is called.
        mCanceled = false;
    }

    public interface OnSendListener {
        void sendComment(String text);
    }
}
