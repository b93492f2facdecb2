/*
 * Shows a reply to earlier feedback. onCreate reads a Message from the intent extra "message" and
 * parses its content text as JSON into a FeedBack. It then calls initView, which fills the screen
 * with the logged-in user's name, org and avatar next to the feedback's content, the reply text
 * and the creation time. The message content must be JSON whose fields map onto FeedBack.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.utils.DateUtils;
import net.ixviza.cadillacsalesassist.data.bean.FeedBack;
import net.ixviza.cadillacsalesassist.data.bean.Message;

/**
 * 反馈回复页面
 */

public class FeedbackResponseActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView mTextViewName;

    @BindView(R.id.tv_org)
    TextView mTextViewOrg;

    @BindView(R.id.tv_content)
    TextView mTextViewContent;

    @BindView(R.id.tv_feedback)
    TextView mTextViewFeedBack;

    @BindView(R.id.tv_time)
    TextView mTextViewTime;

    @BindView(R.id.circleImageView_avatar)
    CircleImageView circleImageView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_response);
        initToolbar(mToolbar);

        // 获取message
        Message message = (Message) getIntent().getSerializableExtra("message");

        // 解析消息内容，首先获取消息的详细内容，再将其转化为JSONObject，
        // 最后通过JSON转换为FeedBack对象，取出feedBack的相关字段并显示。

        FeedBack feedBack = JSONObject.parseObject(message.getMsgContent(),FeedBack.class);


        // 初始化界面数据:name,org,content,createTime
        initView(feedBack);

    }

    /**
     * Needs every bound TextView and the avatar view set before it is called.
     */
    public void initView(FeedBack feedBack){
        // 获取登录用户信息
        Account account = ((App) getApplication()).getAccountManager().getAccount();

        // Name, org and avatar always come from the current account, never from the feedback
        // record.
        mTextViewName.setText(account.getName());
        mTextViewOrg.setText(account.getOrgShort());
        mTextViewContent.setText(feedBack.getContent());
        // The reply text is the feedback field, kept apart from the user's original content shown
        // above it.
        mTextViewFeedBack.setText(feedBack.getFeedback());
        // 请求并设置头像
        Glide.with(this).load(account.getAvatar()).into(circleImageView);

        // 设置反馈时间
        Date date = new Date(feedBack.getCreateTime());
        // The Date is built from createTime as epoch milliseconds, and DateUtils formats it down
        // to the minute.
        mTextViewTime.setText(DateUtils.parseDateYMDHM(date));

    }

}
