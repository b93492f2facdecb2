/*
 * Shows a list of TagBean in a RecyclerView, one tag_layout row per tag with the tag's name in
 * tag_tv. The list is held by reference, so the caller must notify the adapter after changing it.
 */
package net.ixviza.cadillacsalesassist.ui.home.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;

/**
 * 标签网格（每个标签一个 tag_layout）
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {

    private final List<TagBean> mTagList;

    public TagAdapter(List<TagBean> tagList) {
        mTagList = tagList;
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_layout, parent, false);
        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        holder.mTextView.setText(mTagList.get(position).getTag_name());
    }

    @Override
    public int getItemCount() {
        return mTagList.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding only sets text.
         */
        final TextView mTextView;

        TagHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tag_tv);
        }
    }
}
