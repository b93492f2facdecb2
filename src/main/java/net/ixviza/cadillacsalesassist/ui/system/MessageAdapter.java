/*
 * Turns a list of Message objects into list rows, and adds one footer row whose look follows the
 * load state set by MessageActivity. Each row shows the type name, a title, the time and an unread
 * dot. Read state and the badge count are kept in the App object and keyed by the message's
 * creation time. A tap passes the message to the ItemClickListener and then marks the message
 * read.
 */
package net.ixviza.cadillacsalesassist.ui.system;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.DateUtils;
import net.ixviza.cadillacsalesassist.data.bean.Message;
import net.ixviza.cadillacsalesassist.data.bean.MessageEnum;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The footer is always the last position, and every other position holds a message row.
     */
    private  final int TYPE_ITEM = 0x01;
    private  final int TYPE_FOOTER = 0x02;
    /**
     * Package-visible, so MessageActivity can swap in a different list before calling
     * notifyDataSetChanged.
     */
    List<Message> mList;
    Context mContext;
    ItemClickListener mListener;
    /**
     * Drives only the footer: 1 shows the spinner and loading text, 2 hides everything, and 3
     * shows the end-of-list view.
     */
    private int loadState = 2;// 1.正在加载 2.加载完毕 3.加载到底
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;

    public MessageAdapter(Context context, List<Message> data, ItemClickListener itemClickListener) {
        mContext = context;
        mList = data;
        mListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            return new MessageHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FootViewHolder(view);
        }
        // View types other than the two above produce no holder.
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageHolder) {
            MessageHolder messageHolder = (MessageHolder) holder;
            // Message rows use positions 0 to size-1, so position indexes mList directly.
            Message message = mList.get(position);
            MessageEnum messageEnum = MessageEnum.getMessageEnum(message.getMsgType());
            messageHolder.mTextViewType.setText(messageEnum.getDesc());
            // The content text is cleared on every bind, so a reused row never shows earlier text.
            messageHolder.mTextViewContent.setText("");
            // Read state is looked up by creation time, so two messages created at the same time
            // share one read flag. The context must be a BaseActivity for these casts to work.
            boolean isRead = ((App) ((BaseActivity) mContext).getApplication()).isRead(message.getCreateTime());
            messageHolder.mImageViewIndicator.setVisibility(isRead ? View.GONE : View.VISIBLE);
            messageHolder.mTextViewTime.setText(DateUtils.parseDateYMDHM(new Date(message.getCreateTime())));
            // System and banner messages show their own title from the server. All other types
            // show the fixed title stored in their enum.
            switch (messageEnum) {
                case System:
                case Banner:
                    messageHolder.mTextViewTitle.setText(message.getMsgTitle());
                    break;
                default:
                    messageHolder.mTextViewTitle.setText(messageEnum.getTitle());
            }
            // A tap opens the target, marks the message read, hides the dot and lowers the badge
            // by one if the message was unread.
            messageHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(message);
                    boolean wasRead = ((App) ((BaseActivity) mContext).getApplication()).isRead(message.getCreateTime());
                    ((App) ((BaseActivity) mContext).getApplication()).addRead(message.getCreateTime());
                    messageHolder.mImageViewIndicator.setVisibility(View.GONE);
                    if (!wasRead) ((App) ((BaseActivity) mContext).getApplication()).addBadgeNum(-1);
                }
            });
        }else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer is redrawn from loadState on every bind, and values outside 1 to 3 change
            // nothing.
            switch (loadState) {
                case LOADING:
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid, the footer spans the full row width and each message takes one cell.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the message count, for the footer. For example, 3 messages give 4 rows:
        // messages at 0 to 2 and the footer at 3. A null list gives no rows at all.
        if(mList!=null){
            return mList.size()+1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if(position+1==getItemCount()){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * The whole list is redrawn, because the footer's position changes as pages are added.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    class MessageHolder extends RecyclerView.ViewHolder {
        TextView mTextViewType;
        TextView mTextViewTitle;
        TextView mTextViewContent;
        TextView mTextViewTime;
        ImageView mImageViewIndicator;
        View mItemView;
        public MessageHolder(@NonNull View itemView) {
            super(itemView);
            mItemView = itemView;
            mTextViewType = itemView.findViewById(R.id.tv_message_type);
            mTextViewTitle = itemView.findViewById(R.id.tv_message_title);
            mTextViewContent = itemView.findViewById(R.id.tv_message_content);
            mTextViewTime = itemView.findViewById(R.id.tv_message_time);
            mImageViewIndicator = itemView.findViewById(R.id.img_message_indicator);
        }

    }

    /**
     * Gets the tapped message before the adapter marks it read.
     */
    interface ItemClickListener {
        void onItemClick(Message message);
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        public FootViewHolder(View itemView) {
            super(itemView);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) itemView.findViewById(R.id.ll_end);
        }
    }


}
