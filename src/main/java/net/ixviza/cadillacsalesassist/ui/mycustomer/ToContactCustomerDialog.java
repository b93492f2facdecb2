/*
 * A dialog that tells the user how many customers of a given level are still to be contacted today
 * and offers two actions plus a close icon. The caller registers callbacks with `setOnOkClick` and
 * `setOnNotTipsClick`. The left button runs the OK callback and the right button runs the not-tips
 * callback. Each button dismisses the dialog only when its callback is set; with no callback, a
 * click does nothing. The close icon always dismisses. The back key is consumed, so only these
 * three controls close the dialog.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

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

public class ToContactCustomerDialog extends Dialog {
    /**
     * Concatenated into the headline text; a level of "A" shows as "今日待联系A级".
     */
    private final String hintLevel;
    private View.OnClickListener onNotTipsClickListener;
    private View.OnClickListener onOkClickListenr;

    public ToContactCustomerDialog(Context cont, String level) {
        // Opens with the app's MyDialogStyle theme rather than the default dialog theme.
        super(cont, R.style.MyDialogStyle);
        this.hintLevel = level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_to_contact_customer);
        TextView tv1 = (TextView) findViewById(R.id.tv_contact_customer_1);
        TextView tv2 = (TextView) findViewById(R.id.tv_contact_customer_2);
        Button lefBtn = (Button) findViewById(R.id.btn_contact_customer_left);
        Button rightBtn = (Button) findViewById(R.id.btn_contact_customer_right);
        tv1.setText("今日待联系" + hintLevel + "级");
        // The callback field is read at click time, so a listener registered after the dialog is
        // shown still takes effect.
        lefBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkClickListenr != null) {
                    onOkClickListenr.onClick(v);
                    ToContactCustomerDialog.this.dismiss();
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNotTipsClickListener != null) {
                    onNotTipsClickListener.onClick(v);
                    ToContactCustomerDialog.this.dismiss();
                }
            }
        });

        ImageView img_close = (ImageView) findViewById(R.id.iv_contact_customer_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnNotTipsClick(View.OnClickListener onNotTipsClickListener){
        this.onNotTipsClickListener = onNotTipsClickListener;
    }

    public void setOnOkClick(View.OnClickListener onOkClickListenr){
        this.onOkClickListenr = onOkClickListenr;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true for back stops the default handling, which would otherwise cancel the
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
