/*
 * Renders each exam question as one RecyclerView row and records the user's choices on the
 * question objects. onBindViewHolder fills in the number and title, and in review mode the
 * analysis. It then builds the option views once per holder: shuffled option rows for single and
 * multiple choice, or a pair of true/false buttons. While answering, click listeners write the
 * answer onto the subject as a 1-based original option index, a set of such indexes, or a Boolean.
 * In review mode the listeners do nothing, and the stored and correct answers are shown instead.
 */
package net.ixviza.cadillacsalesassist.ui.examination.mockexam;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.bean.KSUnionSubject;
import net.ixviza.cadillacsalesassist.ui.examination.SimpleAnswerOptionsItem1;

public class MockExamSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * The adapter writes answers into these same objects, so answers made here are visible to
     * whoever holds this list.
     */
    List<KSUnionSubject> mList;
    Context mContext;
    /**
     * Read at bind time and again inside each click listener, so it decides both how rows are
     * built and whether taps still count.
     */
    private boolean mIsReview; //是否是复习

    public MockExamSubjectAdapter(Context context ,List<KSUnionSubject> list ,boolean isReview){
        this.mContext = context ;
        this.mList = list ;
        this.mIsReview = isReview ;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_exam_subject_1_item, parent, false);
        return new ExamSubjectViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // 绑定数据
        final KSUnionSubject subject = this.mList.get(i);
        final ExamSubjectViewHolder1 holder  = (ExamSubjectViewHolder1) viewHolder ;
        // Position i is 0-based, so the first row is numbered 1.
        holder.textViewIndex.setText("第"+(i+1)+"题（"+getSubjectType(subject.getType())+"）");
        holder.textViewTitle.setText(subject.getTitle());
        if(mIsReview){
            String answer = subject.getAnswerAnalyze()==null? "无" : subject.getAnswerAnalyze() ;
            holder.textViewAnalyze.setText("题目解析："+answer);
        }

        //如果ll容器里有数据，就不重复添加
        if(holder.linearLayout.getChildCount() >0){
            // Each position has its own view type, so a holder that already has options belongs to
            // this same question. Returning here keeps its shuffled order and selections when the
            // row scrolls back, while the text above is still refreshed.
            return ;
        }

        // Types other than 1, 2 and 3 get only the number and title; no option views are built.
        if(subject.getType()==1){
            //单选
            final String [] arr = subject.getItems().split("\\|");
            // Options are shuffled only while answering. Example: with three options and a shuffle
            // of [2,0,1], the first row shows the first label with the third option's text and
            // records answer 3.
            ArrayList<Integer> list = createRandomList(arr.length,!mIsReview);
            for (int k= 0;k<arr.length;k++){
                // The recorded value is the option's original position plus one, whatever its
                // displayed position.
                final int finalK = list.get(k) + 1;
                final SimpleAnswerOptionsItem1 op = new SimpleAnswerOptionsItem1(this.mContext);
                // Labels follow display position k, so they run in order down the list;
                // ANSWER_OPTIONS must have at least as many entries as there are options.
                op.setText1(AppConstant.ANSWER_OPTIONS[k]);
                op.setText2(arr[list.get(k)]);
                op.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 可答题状态
                        if(mIsReview){
                            return;
                        }
                        // Every row in this holder is cleared before the tapped one is marked, so
                        // only one option looks selected.
                        LinearLayout linearLayout = holder.linearLayout;
                        int count = linearLayout.getChildCount() ;
                        for(int k=0;k<count;k++){
                            SimpleAnswerOptionsItem1 temp = (SimpleAnswerOptionsItem1)linearLayout.getChildAt(k);
                            temp.setSelect(0);
                        }
                        op.setSelect(1);
                        // The single-choice answer is handed over as a String; KSUnionSubject keeps
                        // it in the answer's text form and gives it back as an Integer for review.
                        subject.setMyAnswerObjedt(String.valueOf(finalK));
                    }
                });
                // review modal状态
                if(mIsReview){
                    // In review the stored answer is compared with this row's index to re-mark the
                    // chosen row; no answer leaves every row unmarked.
                    Integer myAnswer = (Integer)subject.getMyAnswerObject();
                    if(myAnswer!=null && myAnswer.equals(finalK)){
                        op.setSelect(1);
                    }
                }
                holder.linearLayout.addView(op);
            }

            // review modal状态
            if(mIsReview){
                holder.textViewCorrect.setVisibility(View.VISIBLE);
                // The correct answer is a 1-based index, so 1 maps to the first label; this
                // matches the rows only because review rows keep their original order.
                String TrueAnswer = AppConstant.ANSWER_OPTIONS[(Integer)subject.getTrueAnswerObject()-1] ;
                holder.textViewCorrect.setText("正确答案："+TrueAnswer);
            }

        }else if(subject.getType()==2){
            //多选
            final String [] arr = subject.getItems().split("\\|");
            // The set of chosen indexes is created and stored on first bind, so every click
            // listener of this question changes the same set.
            HashSet<Integer> obj = (HashSet<Integer>) subject.getMyAnswerObject() ;
            if(obj==null){
                obj = new HashSet<>() ;
                subject.setMyAnswerObjedt(obj);
            }
            final HashSet<Integer> finalMyAnswer = obj;
            ArrayList<Integer> list = createRandomList(arr.length,!mIsReview);
            for (int k=0;k<arr.length;k++){
                final int finalK = list.get(k)+1 ;
                final SimpleAnswerOptionsItem1 op = new SimpleAnswerOptionsItem1(this.mContext);
                op.setText1(AppConstant.ANSWER_OPTIONS[k]);
                op.setText2(arr[list.get(k)]);
                op.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 可答题状态
                        if(mIsReview){
                            return;
                        }
                        // Toggles both the row's look and the index's membership in the set,
                        // keeping the two in step.
                        op.setSelect(op.isSelect()>0? 0 : 1);
                        if(finalMyAnswer.contains(finalK)){
                            finalMyAnswer.remove(finalK);
                        }else {
                            finalMyAnswer.add(finalK);
                        }
                        subject.setMyAnswerObjedt(finalMyAnswer);
                    }
                });

                // reviewd modal状态
                if(mIsReview){
                    // Each row looks for its own index in the stored set; a null set leaves all
                    // rows unmarked.
                    obj = (HashSet<Integer>)subject.getMyAnswerObject();
                    if(obj!=null)
                    for(Integer temp : obj){
                        if(temp.equals(finalK)){
                            op.setSelect(1);
                        }
                    }
                }
                holder.linearLayout.addView(op);
            }

            // review modal状态
            if(mIsReview){
                holder.textViewCorrect.setVisibility(View.VISIBLE);
                // Labels are appended in the HashSet's iteration order, which Java does not
                // guarantee to be ascending.
                obj = (HashSet<Integer>) subject.getTrueAnswerObject() ;
                StringBuffer stringBuffer = new StringBuffer() ;
                stringBuffer.append("正确答案:");
                for (Integer temp : obj){
                    int k = temp.intValue() ;
                    stringBuffer.append(AppConstant.ANSWER_OPTIONS[k-1]);
                }
                holder.textViewCorrect.setText(stringBuffer.toString());
            }

        }else if(subject.getType()==3){
            //判断
            final Button button = new Button(this.mContext);
            // Both buttons share this one LayoutParams: full width, 160 pixels high, with a
            // 40-pixel bottom margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,160);
            params.bottomMargin = 40 ;
            button.setLayoutParams(params);
            button.setText("正确");
            button.setBackground(this.mContext.getDrawable(R.drawable.style_card_corners5_gray));
            holder.linearLayout.addView(button);

            final Button btn2 = new Button(this.mContext);
            btn2.setLayoutParams(params);
            btn2.setText("错误");
            btn2.setBackground(this.mContext.getDrawable(R.drawable.style_card_corners5_gray));

            // reviewd modal状态
            if(mIsReview){
                // The stored Boolean picks the highlighted button: true marks the first, false the
                // second, and no answer leaves both gray.
                Object obj = subject.getMyAnswerObject() ;
                if(obj!=null){
                    if((Boolean)obj){
                        button.setBackgroundResource(R.drawable.style_card_corners5_left_red);
                        button.setTextColor(0xffffffff);
                    }else{
                        btn2.setBackgroundResource(R.drawable.style_card_corners5_left_red);
                        btn2.setTextColor(0xffffffff);
                    }
                }

                // The correct answer must be a non-null Boolean here, since unboxing null throws.
                boolean objBool = (Boolean) subject.getTrueAnswerObject();
                holder.textViewCorrect.setVisibility(View.VISIBLE);
                if(objBool){
                    holder.textViewCorrect.setText("正确答案：对");
                }else{
                    holder.textViewCorrect.setText("正确答案：错");
                }
            }

            holder.linearLayout.addView(btn2);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 可答题状态
                    if(mIsReview){
                        return;
                    }
                    // Tapping stores true, highlights this button and resets the other, so only
                    // one of the pair looks selected.
                    subject.setMyAnswerObjedt(true);
                    button.setBackground(mContext.getDrawable(R.drawable.style_card_corners5_red));
                    button.setTextColor(0xffffffff);
                    btn2.setBackground(mContext.getDrawable(R.drawable.style_card_corners5_gray));
                    btn2.setTextColor(0xff000000);
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 可答题状态
                    if(mIsReview){
                        return;
                    }
                    subject.setMyAnswerObjedt(false);
                    btn2.setBackground(mContext.getDrawable(R.drawable.style_card_corners5_red));
                    btn2.setTextColor(0xffffffff);
                    button.setBackground(mContext.getDrawable(R.drawable.style_card_corners5_gray));
                    button.setTextColor(0xff000000);
                }
            });

        }
    }

    /**
     * Type 4 has a label, but onBindViewHolder builds no options for it.
     */
    private String getSubjectType(int type){
        if(type==1){
            return "单选题";
        }else if(type==2){
            return "多选题";
        }else if(type==3){
            return "判断题";
        }else if(type==4){
            return "填空题";
        }else {
            return "未知题型";
        }
    }

    // 生成 0..count-1 的下标列表，按需打乱顺序
    private ArrayList<Integer> createRandomList(int count,boolean random){
        ArrayList<Integer> list = new ArrayList<>();
        for(int i=0;i<count;i++){
            list.add(i);
        }
        // Each first bind of a question can therefore produce a different option order.
        if(random){
            Collections.shuffle(list);
        }
        return list ;
    }

    /**
     * The analysis and correct-answer views are filled only in review mode.
     */
    class ExamSubjectViewHolder1 extends RecyclerView.ViewHolder{

        LinearLayout linearLayout;
        TextView textViewIndex ;
        TextView textViewTitle ;
        TextView textViewAnalyze ;
        TextView textViewCorrect ;

        public ExamSubjectViewHolder1(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.ll_subject_item_options);
            textViewIndex = itemView.findViewById(R.id.tv_subject_title_num_item);
            textViewTitle = itemView.findViewById(R.id.tv_subject_title_item);
            textViewAnalyze = itemView.findViewById(R.id.tv_subject_title_item_analytical_text);
            textViewCorrect = itemView.findViewById(R.id.tv_subject_title_item_correct_answer);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row becomes its own view type, so RecyclerView reuses a holder only for the same
        // position and never moves one question's options to another.
        return position;
    }

    /**
     * Taps on existing rows follow the new mode at once, but rows whose options are already built
     * keep their order and highlights; nothing is notified here.
     */
    public void setIsReview(boolean mIsReview) {
        this.mIsReview = mIsReview;
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }
}
