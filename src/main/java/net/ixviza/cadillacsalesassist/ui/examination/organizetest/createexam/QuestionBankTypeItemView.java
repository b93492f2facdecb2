/*
 * Represents one selected question-bank category as a collapsible row where the user either picks
 * specific questions or chooses how many to draw at random. Each instance registers itself with
 * the default EventBus when it is built, so its owner has to call unregisterEventBus before
 * dropping it. A TopicEvent2 carrying this row's level item sets manual mode with the received
 * list, and picking a number from the option picker sets random mode with that count. Either way,
 * setTopicData rewrites the button and summary texts, posts a TopicDetailEvent and notifies the
 * change listener, which the container uses to recount.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.KsQuestionBankDetail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionBankTypeItemView extends LinearLayout {

    @BindView(R.id.tv_item_question_bank_type_title)
    TextView tvTitle;
    @BindView(R.id.tv_item_question_bank_type_level_1)
    TextView tvText1;
    @BindView(R.id.tv_item_question_bank_type_level_2)
    TextView tvText2;
    @BindView(R.id.iv_item_question_bank_type_title_arrow)
    ImageView ivArrow;
    @BindView(R.id.btn_item_question_bank_type_level_1)
    Button btnLeft;
    @BindView(R.id.btn_item_question_bank_type_level_2)
    Button btnRight;
    @BindView(R.id.ll_item_question_bank_type_body)
    LinearLayout llBody;

    @OnClick({R.id.tv_item_question_bank_type_close, R.id.ll_item_question_bank_type_title, R.id.btn_item_question_bank_type_level_1, R.id.btn_item_question_bank_type_level_2})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_item_question_bank_type_close:
                if (onCloseListener != null) {
                    // Passes this row, not the clicked text view, so the listener can cast its
                    // argument to QuestionBankTypeItemView.
                    onCloseListener.onClick(this);
                }
                break;
            case R.id.ll_item_question_bank_type_title:
                // Collapsed rows get a white background and a flipped arrow, and expanded rows get
                // the theme background and an upright arrow, matching the look set in init.
                if (llBody.getVisibility() == View.VISIBLE) {
                    llBody.setVisibility(View.GONE);
                    setBackgroundResource(R.color.white);
                    ivArrow.setRotation(180);
                } else {
                    llBody.setVisibility(View.VISIBLE);
                    setBackgroundResource(R.color.theme_background);
                    ivArrow.setRotation(0);
                }
                break;
            case R.id.btn_item_question_bank_type_level_1: {
                Intent intent = new Intent(getContext(), TopicChoiceActivity.class);
                // The level item is passed under the key text. No result is read back here; a
                // chosen list reaches this row only through onMessageEvent.
                intent.putExtra("text", data.getLevelItem());
                getContext().startActivity(intent);
            }
            break;
            case R.id.btn_item_question_bank_type_level_2: {
                int count = data.getQuantity();
                // Builds the labels 1 to quantity, so a quantity of 3 gives 1, 2, 3 and the picked
                // label is also the count.
                String[] randomArray = new String[count];
                for (int i = 0; i < randomArray.length; i++) {
                    randomArray[i] = (i + 1) + "";
                }
                if (randomArray.length > 0) {
                    // The cast requires the row to have been created with an Activity context.
                    OptionPicker picker = new OptionPicker((Activity) getContext(), randomArray);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int i, String s) {
                            // Parses the picked label back to a number, so picking 3 stores
                            // randomCount 3.
                            randomCount = Integer.valueOf(s);
                            setTopicData(true);
                        }
                    });
                    picker.show();
                } else {
                    ToastUtils.showShort("当前题库暂无数据");
                }
            }
            break;
        }
    }

    private KsQuestionBankDetail data;
    private List<String> topicList = new ArrayList<>();
    private int randomCount;
    /**
     * Holds -1 until a mode is chosen, then 1 for manual selection and 2 for random.
     */
    private int topicTypeStatus = -1;
    private View.OnClickListener onCloseListener;
    private OnChangeListener onChangeListener;
    /**
     * Starts false, so the container counts a row with no choice yet as manual with an empty list.
     */
    private boolean isRandom;


    public QuestionBankTypeItemView(Context context, KsQuestionBankDetail data) {
        super(context);
        // Registering here means every instance must later be unregistered; the container does so
        // before removing any child.
        EventBus.getDefault().register(this);
        this.data = data;
        init(null, 0);
    }

    private void setTopicData(boolean isRandom) {
        this.isRandom = isRandom;
        if (isRandom) {
            // Random mode shows the count on the right button and resets the selected-questions
            // text to 0, although topicList itself is kept.
            topicTypeStatus = 2;
            btnRight.setText("" + randomCount);
            btnRight.setBackgroundResource(R.color.theme_red);
            tvText2.setText("共" + data.getQuantity() + "题随机抽取" + randomCount + "道题");
            btnLeft.setText("点击选题");
            btnLeft.setBackgroundResource(R.color.bootstrap_gray_light);
            tvText1.setText("共" + data.getQuantity() + "题已选0道题");
        } else {
            topicTypeStatus = 1;
            btnRight.setText("选择随机题目数量");
            btnRight.setBackgroundResource(R.color.bootstrap_gray_light);
            tvText2.setText("共" + data.getQuantity() + "题随机抽取0道题");
            btnLeft.setText("点击选题");
            btnLeft.setBackgroundResource(R.color.theme_red);
            tvText1.setText("共" + data.getQuantity() + "题已选" + topicList.size() + "道题");
        }
        EventBus.getDefault().post(new TopicDetailEvent());
        if (onChangeListener != null) {
            // The container ignores this count and recomputes its total from all rows.
            onChangeListener.onChange(topicList.size());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopicEvent2 event) {
        Log.d("1947", "onMessageEvent2: " + event);
        // Only the row whose level item equals the event's reacts, and the event's level item must
        // be non-null for the equals call.
        if (event.getLevelItem().equals(data.getLevelItem())) {
            topicList = event.getDataList();
            setTopicData(false);
        }
    }

    private void init(AttributeSet attrs, int defStyle) {
        View view = inflate(getContext(), R.layout.item_question_bank_type_0, this);
        ButterKnife.bind(view);
        // The theme background matches the expanded body state used by the title toggle.
        this.setBackgroundResource(R.color.theme_background);
        tvTitle.setText(data.getLevelItem());
        tvText1.setText("共" + data.getQuantity() + "题已选0道题");
        tvText2.setText("共" + data.getQuantity() + "题随机抽取0道题");
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void setOnCloseListener(OnClickListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public boolean isRandom() {
        return isRandom;
    }

    public List<String> getTopicList() {
        return topicList;
    }

    public String getTopicLeveItem() {
        return data.getLevelItem();
    }

    public int getRandomCount() {
        return randomCount;
    }

    public interface OnChangeListener {
        void onChange(int count);
    }
}
