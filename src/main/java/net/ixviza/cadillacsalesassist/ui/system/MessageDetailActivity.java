/*
 * Shows the title, time and full text of a single message passed in as the serializable "message"
 * extra; MessageActivity sends system messages here. If the extra is missing, the views are left
 * as the layout defines them.
 */
package net.ixviza.cadillacsalesassist.ui.system;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Date;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.DateUtils;
import net.ixviza.cadillacsalesassist.data.bean.Message;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_msg_title)
    TextView mTextViewTitle;

    @BindView(R.id.tv_msg_content)
    TextView mTextViewContent;

    @BindView(R.id.tv_msg_time)
    TextView mTextViewTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);

        initToolbar(toolbar);

        Message message = (Message) getIntent().getSerializableExtra("message");
        if (message != null) {
            mTextViewTitle.setText(message.getMsgTitle());
            // The creation time is read as epoch milliseconds and formatted as year-month-day
            // hour:minute.
            mTextViewTime.setText(DateUtils.parseDateYMDHM(new Date(message.getCreateTime())));
            mTextViewContent.setText(message.getMsgContent());

        }

    }
}
