/*
 * Shows a question or news post taken from a message, next to the avatar, name and short
 * organisation of the current account. initView reads the message extras and parses the message
 * content JSON with fastjson into either a question bean or a news bean. Each branch then fills
 * the text views and turns the bean's comma-separated image string into a vertical list of
 * pictures.
 */
package net.ixviza.cadillacsalesassist.ui.system;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.GlideApp;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.utils.StatusBarUtil;
import net.ixviza.cadillacsalesassist.data.bean.Message;
import net.ixviza.cadillacsalesassist.data.bean.MessageEnum;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.adapter.DeatilPicAdapter;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.QuestionData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;

public class InfoDeleteActivity extends BaseActivity {
    /**
     * Value of the from extra that makes initView read a Message from the message extra. Any other
     * value, or none, leaves the content views unfilled.
     */
    public final static String FROM_MESSAGE = "message";
    @BindView(R.id.toolbar_answer_detail)
    Toolbar toolbarAnswerDetail;
    @BindView(R.id.civ_avatar_answer_detail)
    CircleImageView avataImg;
    @BindView(R.id.tv_answer_name_detail)
    TextView tvName;
    @BindView(R.id.tv_answer_address_detail)
    TextView tvAddress;
    @BindView(R.id.tv_answer_contente_detail)
    TextView tvContent;
    @BindView(R.id.rv_answer_detail_pic)
    RecyclerView rvPic;

    /**
     * Account whose avatar, name and organisation are shown. onCreate sets it from the account
     * manager before initView runs, because both setView methods read it.
     */
    Account account = null;
    private DeatilPicAdapter picAdapter;
    /**
     * Image URLs for the picture list, refilled from the bean's comma-separated string.
     */
    private List<String> ImgList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_delete);
        this.account = App.getInstance().getAccountManager().getAccount();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        String from = getIntent().getStringExtra("from");
        if (from != null && from.equals(FROM_MESSAGE)) {
            Message message = (Message) getIntent().getSerializableExtra("message");
            // Only a message type that maps to MessageEnum.QuestionDelete is parsed as a question.
            // Every other type is parsed as a news item.
            if (MessageEnum.getMessageEnum(message.getMsgType()) == MessageEnum.QuestionDelete) {
                QuestionData.DataBean.QuestionBean questionBean = JSONObject.parseObject(message.getMsgContent(), QuestionData.DataBean.QuestionBean.class);
                setViewData(questionBean);
            } else {
                NewsData.DataBean questionBean = JSONObject.parseObject(message.getMsgContent(), NewsData.DataBean.class);
                setViewNewsData(questionBean);
            }
        }
        StatusBarUtil.setColor(InfoDeleteActivity.this, ContextCompat.getColor(this, R.color.theme_red));
        // The navigation button on the toolbar closes the screen.
        toolbarAnswerDetail.setNavigationOnClickListener(v -> finish());
        // SOFT_INPUT_ADJUST_PAN pans the window to keep focused input visible instead of resizing
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ImgList = new ArrayList<>();
    }

    private void setViewNewsData(NewsData.DataBean bean) {
        GlideApp.with(this).load(account.getAvatar()).error(R.drawable.avatar_test).placeholder(R.drawable.avatar_test).into(avataImg);
        tvName.setText(account.getName());
        tvAddress.setText(account.getOrgShort());
        // Two full-width spaces before the text act as a first-line indent.
        tvContent.setText("　　" + bean.getContent());
        // A null or empty image string keeps the current list. Otherwise "a.jpg,b.jpg" becomes
        // [a.jpg, b.jpg], and split drops any trailing empty parts.
        if (!ObjectUtils.isEmpty(bean.getImgList())) {
            ImgList.clear();
            ImgList.addAll(Arrays.asList(bean.getImgList().split("\\,")));
        }
        showImageViewList();
    }



    /**
     * Fills the views the same way as setViewNewsData, but from a question bean. The avatar and
     * name shown come from the current account, not from fields of the bean.
     */
    private void setViewData(QuestionData.DataBean.QuestionBean bean) {
        GlideApp.with(this).load(account.getAvatar()).error(R.drawable.avatar_test).placeholder(R.drawable.avatar_test).into(avataImg);
        tvName.setText(account.getName());
        tvAddress.setText(account.getOrgShort());
        tvContent.setText("　　" + bean.getContent());
        if (!ObjectUtils.isEmpty(bean.getImgList())) {
            ImgList.clear();
            ImgList.addAll(Arrays.asList(bean.getImgList().split("\\,")));
        }
        showImageViewList();
    }

    /**
     * Each call sets a vertical LinearLayoutManager and a new DeatilPicAdapter over ImgList, so
     * the list starts from whatever ImgList holds at that moment.
     */
    private void showImageViewList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPic.setLayoutManager(linearLayoutManager);
        picAdapter = new DeatilPicAdapter(R.layout.item_rv_answer_detail_pic, ImgList);
        rvPic.setAdapter(picAdapter);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
    }
}
