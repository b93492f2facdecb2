/*
 * Binds question rows for the answer screens. Each row shows the asker's avatar, name,
 * organisation, a relative posting time, the question text, a three-column grid of its pictures,
 * up to two answers and a collect toggle. convert calls initView to point the adapter's view
 * fields at the row being bound, and then setData fills them. setData in turn calls the time
 * formatter and setLecturer, which read those same fields and answerDataList, so initView must run
 * first on every bind. Tapping the toggle flips the question's isFav, repaints the star and posts
 * the change through PostDataToNet; a success in the collect tab calls the registered
 * OnRefreshlistener.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.GlideApp;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.bean.PositionEnum;
import net.ixviza.cadillacsalesassist.common.bean.ReturnResult;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.AnswerData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.QuestionData;

import okhttp3.MediaType;

public class AnswerAdapter extends BaseQuickAdapter<QuestionData.DataBean, BaseViewHolder> {

    /**
     * These view fields hold only the views of the row most recently bound; initView reassigns
     * them on each convert, so they point at the right row only during that call.
     */
    private LinearLayout ll_answer_Lecturer, ll_answer_Lecturer2;
    private TextView mTextViewAnswer, tv_answer_look_all;
    private RecyclerView rv_answer_title;
    private CircleImageView civ_avatar_answer;
    private TextView tv_answer_time;
    private PictureAdapter mAdapter;
    /**
     * Picture URLs of the row being bound; setData replaces it with a new list on every bind.
     */
    private List<String> ImgList = new ArrayList<>();
    /**
     * Answers of the row being bound, refilled in setData and read by setLecturer to decide how
     * many answer lines show.
     */
    private List<AnswerData> answerDataList = new ArrayList<>();
    /**
     * Collect state of the row being bound, set in convert from typeAnswer and the question's
     * isFav, then read once by setCollect to paint the initial star.
     */
    private boolean isCollect = false;
    /**
     * Optional; PostDataToNet calls it after a successful server change, and only in the collect
     * tab.
     */
    private OnRefreshlistener mListener;
    private int typeAnswer;   //0:全部Fragment,1:收藏Fragment,2:提问Fragment
    /**
     * Its position decides in setData whether the comment button shows.
     */
    private Account account;

    /**
     * typeAnswer is later compared with the AppConstant answer types in convert and PostDataToNet.
     */
    public AnswerAdapter(int layoutResId, @Nullable List<QuestionData.DataBean> data, Account account, int typeAnswer) {
        super(layoutResId, data);
        this.account = account;
        this.typeAnswer = typeAnswer;
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionData.DataBean item) {

        initView(holder);
        setData(holder, item);
        // Taps on the look-all link and the comment button go to the item-child click listener
        // that the owner sets on BaseQuickAdapter; this class does not handle them itself.
        holder.addOnClickListener(R.id.tv_answer_look_all)   //查看全部
                .addOnClickListener(R.id.tv_answer_comments); //评论的监听

        TextView tv_answer_collect = holder.getView(R.id.tv_answer_collect);
        /**
         * 初始化收藏图标,根据不同类型的 Fragment
         * typeAnswer:0:全部Fragment,1:收藏Fragment,2:提问Fragment
         */
        if (typeAnswer == AppConstant.ANSWER_TYPE_COLLECT) {//收藏 Fragment
            // Every row in the collect tab is marked as collected, so the first tap on its toggle
            // sets isFav to 0 and sends the cancel request.
            item.getQuestion().setIsFav(1);
            isCollect = true;
        } else if (typeAnswer == AppConstant.ANSWER_TYPE_NOANSWER) {//提问 Fragment
            // Rows in the question tab get no collect toggle at all.
            tv_answer_collect.setVisibility(View.GONE);
        } else if (typeAnswer == AppConstant.ANSWER_TYPE_RECONMMENT) {//全部 Fragment
            // This is true only when isFav equals 1; any other value, such as 0, shows the empty
            // star.
            isCollect = (item.getQuestion().getIsFav() != 1) ? false : true;
        }
        setCollect(tv_answer_collect);

        // The listener captures this row's item and view, so a later tap updates the right row
        // even after the adapter fields have moved on to other rows.
        tv_answer_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The click flips the tapped row's own state, kept in its question's isFav.
                boolean isCollect = item.getQuestion().getIsFav() != 1;
                item.getQuestion().setIsFav(isCollect ? 1 : 0);
                if (isCollect) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_star_red_16dp, null);
                    // setCompoundDrawables draws the drawable within its bounds, so the bounds are
                    // first set to the drawable's natural size; without bounds the star would not
                    // appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_answer_collect.setCompoundDrawables(drawable, null, null, null);
                    tv_answer_collect.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_star_border_black_16dp, null);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_answer_collect.setCompoundDrawables(drawable, null, null, null);
                    tv_answer_collect.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }

                //传输到服务器,更新问题收藏
                String url = isCollect ? Api.ADD_ANSWER_COLLECT : Api.CANCEL_ANSWER_COLLECT;
                // The add endpoint is used when collecting and the cancel endpoint when
                // uncollecting. isFav and the icon change before the reply arrives, and a failed
                // reply leaves them as they are.
                PostDataToNet(url, item.getQuestion());
            }
        });
    }

    private void setData(BaseViewHolder holder, QuestionData.DataBean item) {

        // 显示评论的条件：用户是专家或高级专家
        if (account.getAccountPosition().contain(PositionEnum.pos_ganghong_expert, PositionEnum.pos_ganghong_highexpert)) {
            mTextViewAnswer.setVisibility(View.VISIBLE);
        } else {
            mTextViewAnswer.setVisibility(View.GONE);
        }

        // The list is cleared before refilling so that answers of the previously bound row do not
        // carry over into this one.
        answerDataList.clear();
        QuestionData.DataBean.QuestionBean question = item.getQuestion();
        answerDataList.addAll(item.getAnswer());
        //设置头像
        if (!ObjectUtils.isEmpty(question.getAvatar())) {
            // Only a non-empty avatar address is loaded; Glide shows default_image while loading
            // and if the load fails.
            GlideApp.with(mContext)
                    .load(question.getAvatar())
                    .error(R.mipmap.default_image)
                    .placeholder(R.mipmap.default_image)
                    .into(civ_avatar_answer);
        }

        //设置名字
        holder.setText(R.id.tv_answer_name, question.getName());
        //设置单位
        holder.setText(R.id.tv_answer_address, question.getOrg());
        //设置时间
        setData(question);
        //设置标题
        holder.setText(R.id.tv_answer_title, question.getContent());

        //设置图片的 RecycleView
        if (!ObjectUtils.isEmpty(question.getImgList())) {
            ImgList = new ArrayList<>();
            // The comma-separated string becomes one URL per entry; for example, "a.jpg,b.jpg"
            // gives two pictures laid out in a three-column grid.
            ImgList.addAll(Arrays.asList(question.getImgList().split("\\,")));
        } else {
            // A new list is used in both branches instead of clearing, so a PictureAdapter
            // created for an earlier row keeps its own list.
            ImgList = new ArrayList<>();
        }

        // Each bind builds a fresh PictureAdapter and GridLayoutManager for this row's picture
        // RecyclerView.
        mAdapter = new PictureAdapter(R.layout.item_rv_answer_picture, ImgList);
        rv_answer_title.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_answer_title.setHasFixedSize(true);
        rv_answer_title.setAdapter(mAdapter);

        // This must come after answerDataList is refilled above, because setLecturer reads only
        // that list.
        setLecturer(holder);
    }

    /**
     * Paints the initial star from the isCollect field: a red star with accent text when
     * collected, and an empty black star otherwise.
     */
    private void setCollect(TextView view) {
        if (isCollect) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_star_red_16dp, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(drawable, null, null, null);
            view.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_star_border_black_16dp, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(drawable, null, null, null);
            view.setTextColor(ContextCompat.getColor(mContext, R.color.font_black));
        }
    }

    /**
     * 解答内容
     */
    private void setLecturer(BaseViewHolder holder) {

        //匹配加载界面
        if (answerDataList.size() == 0) {
            // With no answers, both answer lines and the look-all link are hidden.
            ll_answer_Lecturer.setVisibility(View.GONE);
            ll_answer_Lecturer2.setVisibility(View.GONE);
            tv_answer_look_all.setVisibility(View.GONE);
        } else if (answerDataList.size() == 1) {
            ll_answer_Lecturer.setVisibility(View.VISIBLE);
            ll_answer_Lecturer2.setVisibility(View.GONE);
            tv_answer_look_all.setVisibility(View.GONE);
            // Each answer line reads as the answerer's position, a colon, then the answer text.
            holder.setText(R.id.tv_answer_Lecturer, answerDataList.get(0).getPosition() + ": ");
            holder.setText(R.id.tv_answer_Lecturer_content, answerDataList.get(0).getContent());
        } else if (answerDataList.size() == 2) {
            ll_answer_Lecturer.setVisibility(View.VISIBLE);
            ll_answer_Lecturer2.setVisibility(View.VISIBLE);
            tv_answer_look_all.setVisibility(View.GONE);
            holder.setText(R.id.tv_answer_Lecturer, answerDataList.get(0).getPosition() + ": ");
            holder.setText(R.id.tv_answer_Lecturer_content, answerDataList.get(0).getContent());
            holder.setText(R.id.tv_answer_Lecturer2, answerDataList.get(1).getPosition() + ": ");
            holder.setText(R.id.tv_answer_Lecturer_content2, answerDataList.get(1).getContent());
        } else {
            // With three or more answers, only the first two are shown and the link gives the full
            // count; for example, five answers give "查看全部5条讲解>>".
            ll_answer_Lecturer.setVisibility(View.VISIBLE);
            ll_answer_Lecturer2.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_answer_Lecturer, answerDataList.get(0).getPosition() + ": ");
            holder.setText(R.id.tv_answer_Lecturer_content, answerDataList.get(0).getContent());
            holder.setText(R.id.tv_answer_Lecturer2, answerDataList.get(1).getPosition() + ": ");
            holder.setText(R.id.tv_answer_Lecturer_content2, answerDataList.get(1).getContent());
            tv_answer_look_all.setVisibility(View.VISIBLE);
            tv_answer_look_all.setText("查看全部" + answerDataList.size() + "条讲解>>");
        }
    }

    //解答图片的 Adapter
    private class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PictureAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Loads each picture URL into its grid cell, with default_image shown while loading
            // and if the load fails.
            ImageView iv_item_answer = helper.getView(R.id.iv_item_answer);
            GlideApp.with(mContext)
                    .load(item)
                    .error(R.mipmap.default_image)
                    .placeholder(R.mipmap.default_image)
                    .into(iv_item_answer);
        }
    }

    /**
     * 传数据到网络服务器
     * @param url  地址
     * @param data 数据
     */
    private void PostDataToNet(final String url, final QuestionData.DataBean.QuestionBean data) {

        // The JSON body carries the id of the account held by the app's account manager and the
        // question id.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", App.getInstance().getAccountManager().getAccount().getId());
        params.put("questionId", data.getId());

        String mapJson = new Gson().toJson(params);
        // tag(this) files the request under this adapter as its OkGo tag, so it can be cancelled
        // by that tag.
        OkGo.<String>post(url)
                .tag(this)
                .upString(mapJson, MediaType.parse("application/json;charset=UTF-8"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // The body is parsed as ReturnResult; only code 200 counts as success, and
                        // any other code is only logged.
                        ReturnResult resultBean = JSONObject.parseObject(response.body().toString(), ReturnResult.class);
                        if (resultBean.getCode() == 200) {
                            LogDebug.d("问题收藏(更新/取消)成功：" + response.body().toString() + "url:" + url);
                            //收藏刷新数据
                            if (typeAnswer == AppConstant.ANSWER_TYPE_COLLECT && mListener != null) {
                                mListener.onResult();
                            }
                        } else {
                            LogDebug.d("问题收藏失败：" + response.body().toString());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network errors are only logged, so the toggled icon and isFav stay as
                        // the user set them.
                        super.onError(response);
                        LogDebug.d("服务器异常!!");
                    }
                });
    }

    /**
     * 显示当前时间和问题发布时间的差值
     */
    @SuppressLint("SetTextI18n")
    private void setData(QuestionData.DataBean.QuestionBean questionData) {

        // Elapsed time is cut to whole minutes, hours and days, and the largest non-zero unit is
        // shown. For example, a question created 90 minutes ago gives minutes 90, hours 1 and day
        // 0, so the text is "1小时之前". Anything under one minute still shows "1分钟之前". createTime is
        // subtracted from currentTimeMillis, so it is taken as epoch milliseconds.
        long minutes = (System.currentTimeMillis() - questionData.getCreateTime()) / 1000 / 60;
        long hours = (System.currentTimeMillis() - questionData.getCreateTime()) / 1000 / 60 / 60;
        long day = (System.currentTimeMillis() - questionData.getCreateTime()) / 1000 / 60 / 60 / 24;
        if (day > 0) {
            tv_answer_time.setText(day + "天之前");
        } else if (hours > 0) {
            tv_answer_time.setText(hours + "小时之前");
        } else if (minutes > 0) {
            tv_answer_time.setText(minutes + "分钟之前");
        } else {
            tv_answer_time.setText("1分钟之前");
        }
    }

    //初始化 View
    private void initView(BaseViewHolder holder) {

        civ_avatar_answer = holder.getView(R.id.civ_avatar_answer);   //头像
        tv_answer_time = holder.getView(R.id.tv_answer_time);         //问题的发布时间
        rv_answer_title = holder.getView(R.id.rv_answer_title);       //图片的 RecycleView
        ll_answer_Lecturer = holder.getView(R.id.ll_answer_Lecturer);
        ll_answer_Lecturer2 = holder.getView(R.id.ll_answer_Lecturer2);
        tv_answer_look_all = holder.getView(R.id.tv_answer_look_all);
        mTextViewAnswer = holder.getView(R.id.tv_answer_comments);
    }

    /**
     * Registers the callback that PostDataToNet runs after a successful change in the collect tab;
     * calling this again replaces the earlier listener.
     */
    public void setUpdateListener(OnRefreshlistener listener) {
        this.mListener = listener;
    }

    public interface OnRefreshlistener {
        void onResult();
    }
}
