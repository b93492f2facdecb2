/*
 * Turns each ScoreRank into one table row showing name, score, rank and three position columns
 * (area, mac, dealer). ksPosition is fixed when the adapter is built and decides which position
 * columns each row hides. These are the same columns the activity hides in the header.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.ScoreRank;

/**
 * 考试排名
 *
 */
public class ScoresRankingAdapter extends RecyclerView.Adapter<ScoresRankingAdapter.ScoresRankingHolder> {

    Context mContext;
    List<ScoreRank> mList;
    /**
     * Column mode passed in by the activity; it is the same value the header logic uses.
     */
    private int ksPosition;

    public ScoresRankingAdapter(Context mContext, List<ScoreRank> mList, int position) {
        this.mContext = mContext;
        this.mList = mList;
        this.ksPosition = position;
    }

    @NonNull
    @Override
    public ScoresRankingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_scores_ranking_list_item, parent,false);
        return new ScoresRankingHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScoresRankingHolder holder, int position) {
        ScoreRank item = mList.get(position);
        holder.textView.setText(item.accountName);
        // Score and rank are concatenated with an empty string so setText receives text.
        holder.textView2.setText(""+item.score);
        holder.textView3.setText(""+item.rank);
        holder.textViewPosition1.setText(item.area);
        holder.textViewPosition2.setText(item.mac);
        holder.textViewPosition3.setText(item.dealer);

        // 按职位隐藏列
        switch (ksPosition) {
            case -1:
            case 1:
                break;
            case 2:
                holder.textViewPosition1.setVisibility(View.GONE);
                break;
            case 3:
                holder.textViewPosition1.setVisibility(View.GONE);
                holder.textViewPosition2.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // mList must not be null; the activity builds this adapter only with a non-empty list.
        return mList.size();
    }

    /**
     * Looks up the six text views once per row view so binding a row needs no further lookups.
     */
    class ScoresRankingHolder extends RecyclerView.ViewHolder {

        TextView textView,textView2,textView3,textViewPosition1,textViewPosition2,textViewPosition3;

        public ScoresRankingHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_scores_ranking_item_name);
            textView2 = (TextView) itemView.findViewById(R.id.tv_scores_ranking_item_score);
            textView3 = (TextView) itemView.findViewById(R.id.tv_scores_ranking_item_rank);
            textViewPosition1 = (TextView) itemView.findViewById(R.id.tv_scores_ranking_item_position_1);
            textViewPosition2 = (TextView) itemView.findViewById(R.id.tv_scores_ranking_item_position_2);
            textViewPosition3 = (TextView) itemView.findViewById(R.id.tv_scores_ranking_item_position_3);

        }
    }
}
