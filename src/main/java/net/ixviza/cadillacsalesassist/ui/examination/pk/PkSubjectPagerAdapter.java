/*
 * Builds one swipeable page for each KSUnionSubject of a PK exam, showing its number, type name
 * and title, and adds answer controls that write the user's choice back into the subject.
 * instantiateItem inflates each page and adds it to the container, and returns the view itself as
 * the page key; destroyItem removes it. The subject type picks the controls: types 1 and 2 split
 * the items string on "|" into lettered option rows, type 3 adds two buttons, and other types get
 * none. Answers live only in the subject objects, so mDataList is the state shared with the
 * caller.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.bean.KSUnionSubject;
import net.ixviza.cadillacsalesassist.ui.examination.SimpleAnswerOptionsItem1;

public class PkSubjectPagerAdapter extends PagerAdapter {

    /**
     * Used to create option rows and buttons and to load drawables; the page layout itself is
     * inflated with the container's context.
     */
    Context mContext;
    /**
     * Read by position; the adapter keeps the caller's list and stores answers into its elements.
     */
    List<KSUnionSubject> mDataList;

    public PkSubjectPagerAdapter(Context context, List<KSUnionSubject> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        KSUnionSubject subject = mDataList.get(position);

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View itemView = inflater.inflate(R.layout.widget_exam_subject_1_item, container, false);

        LinearLayout ll_ansser_options = itemView.findViewById(R.id.ll_subject_item_options);
        TextView tv_num = itemView.findViewById(R.id.tv_subject_title_num_item);
        TextView tv_title = itemView.findViewById(R.id.tv_subject_title_item);

        // Built from the 1-based position and the type name, e.g. position 0 of type 2 gives
        // 第1题（多选题）.
        tv_num.setText("第" + (position + 1) + "题（" + getSubjectType(subject.getType()) + "）");
        tv_title.setText(subject.getTitle());

        container.addView(itemView);

        // Single choice stores the 1-based index of the tapped option; items must not split into
        // more parts than AppConstant.ANSWER_OPTIONS has labels, or the label lookup throws.
        if (subject.getType() == 1) {
            //动态添加答案选项
            String[] strings = subject.getItems().split("\\|");
            for (int i = 0; i < strings.length; i++) {
                SimpleAnswerOptionsItem1 optionsItem1 = new SimpleAnswerOptionsItem1(mContext);
                // Copy of the loop index that the click listener can capture.
                int applyI = i;
                optionsItem1.setText1(AppConstant.ANSWER_OPTIONS[i]);
                optionsItem1.setText2(strings[i]);
                optionsItem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every row of this page before marking the tapped one, so at most
                        // one row shows as selected; the cast relies on every child of the
                        // container being an option row.
                        int callNum = ll_ansser_options.getChildCount();
                        for (int j = 0; j < callNum; j++) {
                            SimpleAnswerOptionsItem1 item1 = (SimpleAnswerOptionsItem1) ll_ansser_options.getChildAt(j);
                            item1.setSelect(0);
                        }
                        optionsItem1.setSelect(1);

                        // Tapping the third row stores 3.
                        subject.setMyAnswerObjedt(applyI + 1);

                    }
                });
                ll_ansser_options.addView(optionsItem1);
            }
        } else if (subject.getType() == 2) {
            //动态添加答案选项
            String[] strings = subject.getItems().split("\\|");
            // Multiple choice keeps a HashSet of 1-based indexes inside the subject; reusing an
            // existing set restores the ticks when a destroyed page is built again.
            HashSet finalMyAnswer = (HashSet) subject.getMyAnswerObject();
            if (finalMyAnswer == null) {
                finalMyAnswer = new HashSet();
                subject.setMyAnswerObjedt(finalMyAnswer);
            }

            for (int i = 0; i < strings.length; i++) {
                SimpleAnswerOptionsItem1 optionsItem1 = new SimpleAnswerOptionsItem1(mContext);
                int applyI = i;
                optionsItem1.setText1(AppConstant.ANSWER_OPTIONS[i]);
                optionsItem1.setText2(strings[i]);
                optionsItem1.setSelect(finalMyAnswer.contains(i + 1) ? 1 : 0);
                HashSet finalFinalMyAnswer = finalMyAnswer;
                optionsItem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles both the row's look and set membership, e.g. tapping the second
                        // row twice adds 2 and then removes it.
                        optionsItem1.setSelect(optionsItem1.isSelect() == 0 ? 1 : 0);
                        if (finalFinalMyAnswer.contains(applyI + 1)) {
                            finalFinalMyAnswer.remove(applyI + 1);
                        } else {
                            finalFinalMyAnswer.add(applyI + 1);
                        }
                        subject.setMyAnswerObjedt(finalFinalMyAnswer);
                    }
                });
                ll_ansser_options.addView(optionsItem1);
            }

        } else if (subject.getType() == 3) {
            Button button = new Button(mContext);
            // Height 160 and bottom margin 40 are in pixels, and both buttons share this params
            // object.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 160);
            layoutParams.bottomMargin = 40;
            button.setLayoutParams(layoutParams);
            button.setText("正确");
            button.setBackground(mContext.getDrawable(R.drawable.style_card_corners5_gray));
            ll_ansser_options.addView(button);

            Button btn2 = new Button(mContext);
            btn2.setLayoutParams(layoutParams);
            btn2.setText("错误");
            btn2.setBackground(mContext.getDrawable(R.drawable.style_card_corners5_gray));
            ll_ansser_options.addView(btn2);


            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 正确 stores true and 错误 stores false; the tapped button turns red with white
                    // text while the other goes back to gray with black, so the pair acts like a
                    // radio group.
                    subject.setMyAnswerObjedt(true);
                    button.setBackground(mContext.getDrawable(R.drawable.style_card_corners5_red));
                    button.setTextColor(Color.WHITE);
                    btn2.setBackground(mContext.getDrawable(R.drawable.style_card_corners5_gray));
                    btn2.setTextColor(Color.BLACK);
                }
            });

            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subject.setMyAnswerObjedt(false);
                    btn2.setBackground(mContext.getDrawable(R.drawable.style_card_corners5_red));
                    btn2.setTextColor(Color.WHITE);
                    button.setBackground(mContext.getDrawable(R.drawable.style_card_corners5_gray));
                    button.setTextColor(Color.BLACK);
                }
            });

        }

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is dropped; the answer stays in its subject.
        container.removeView((View) object);
    }

    /**
     * Maps type codes 1 to 4 to display names, and any other code yields 未知题型.
     */
    private String getSubjectType(int type) {
        if (type == 1) {
            return "单选题";
        } else if (type == 2) {
            return "多选题";
        } else if (type == 3) {
            return "判断题";
        } else if (type == 4) {
            return "填空题";
        }
        return "未知题型";
    }
}
