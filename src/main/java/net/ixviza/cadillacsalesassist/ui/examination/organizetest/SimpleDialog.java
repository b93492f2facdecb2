/*
 * A modal confirmation dialog with a title and OK and Cancel buttons. Each button first dismisses
 * the dialog and then calls its optional listener. The back key is consumed, so only the two
 * buttons can close the dialog.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;

import net.ixviza.cadillacsalesassist.R;

public class SimpleDialog extends Dialog {
    /**
     * Either listener may be null; the click handlers read these fields at click time, so the
     * setters can replace a listener even after the dialog is shown.
     */
    private View.OnClickListener onOkClickListener, onCancelClickListener;
    private final String title;

    public SimpleDialog(Context context, String title, View.OnClickListener onOkClickListener, View.OnClickListener onCancelClickListener) {
        super(context, R.style.MyDialogStyle);
        this.title = title;
        this.onOkClickListener = onOkClickListener;
        this.onCancelClickListener = onCancelClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_simple);
        TextView tv = (TextView) findViewById(R.id.tv_simple_dialog);
        Button btnOk = (Button) findViewById(R.id.btn_simple_dialog_ok);
        Button btnCancel = (Button) findViewById(R.id.btn_simple_dialog_cancel);
        tv.setText(title);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so the listener's work happens
                // after the dialog is gone.
                dismiss();
                if (onOkClickListener != null) {
                    onOkClickListener.onClick(v);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnCancelClick(View.OnClickListener onCancelClick) {
        this.onCancelClickListener = onCancelClick;
    }

    public void setOnOkClick(View.OnClickListener onOkClick) {
        this.onOkClickListener = onOkClick;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true consumes the back key, so the back key never closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
