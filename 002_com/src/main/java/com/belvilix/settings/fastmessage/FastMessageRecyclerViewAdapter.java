/*
 * Feeds a list of FastMessage entries to a RecyclerView, with one row layout per entry. Callers
 * replace the list with setDataSet or grow it at either end with the insert methods, and each of
 * these notifies the matching range. onBindViewHolder fills a row from its entry and from the
 * adapter-wide playing flag. It also wires row taps and reload taps to the registered listeners,
 * which get the row position read at tap time. The data methods are synchronized on the adapter,
 * and the list passed in is kept and changed in place, not copied.
 */
package com.belvilix.settings.fastmessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.db001.R;

import java.text.DateFormat;
import java.util.List;

public class FastMessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int NORMAL_ITEM = 0;

    private static final int FOOTER_ITEM = NORMAL_ITEM + 1;

    private static final int DELETE_ITEM = NORMAL_ITEM - 10;

    private Context context;

    private LayoutInflater inflater;

    private List<FastMessage> messages;

    private boolean footerVisible = false;

    private OnItemClickListener mOnItemClickListener;

    private OnDeleteSelectedListener mOnDeleteSelectedListener;

    private OnReloadClickListener mOnReloadClickListener;

    private OnItemLongClickListener mOnItemLongClickListener;

    private boolean isPlayingMp3 = false;

    private boolean editStatue = false;

    private DateFormat formatter;

    /**
     * Starts at DELETE_ITEM (-10) and is reset to it by every setDataSet call; setDeleteItem
     * overrides it and rebinds every row.
     */
    int deleteItem = DELETE_ITEM;

    public FastMessageRecyclerViewAdapter(Context context) {
        // The stored context is the application context, while the inflater comes from the
        // caller's context, whose theme the inflated rows use.
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
    }

    public boolean isPlayingMp3() {
        return isPlayingMp3;
    }

    /**
     * Changing this flag rebinds nothing, so the caller must notify the adapter before visible
     * rows change their icon.
     */
    public void setPlayingMp3(boolean playingMp3) {
        isPlayingMp3 = playingMp3;
    }

    public void setEditStatue(boolean statue){
        editStatue = statue;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same row layout, and getItemViewType is not overridden, so
        // viewType is always 0 here.
        View view = inflater.inflate(R.layout.doorbell_item_fast_message_recyclerview, parent, false);
        return new FastMessageViewHolder(view);
    }

    /**
     * Returns the adapter's own list reference, so changes a caller makes to it reach the adapter
     * with no notify call.
     */
    public synchronized List<FastMessage> getDataSet() {
        return messages;
    }

    /**
     * Keeps the given list itself, and the insert methods later call addAll on it, so it must be a
     * mutable list. Passing null empties the view, because getItemCount then returns 0.
     */
    public synchronized void setDataSet(List<FastMessage> fastMessageList) {
        this.messages = fastMessageList;
        deleteItem = DELETE_ITEM;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until a list has been set. For example, with 3 entries, inserting 2 puts them
     * at positions 0 and 1 and notifies range (0, 2), and the old entries move to positions 2 to
     * 4.
     */
    public synchronized void insertItemsFromHead(List<FastMessage> fastMessageList) {
        if (this.messages != null) {
            this.messages.addAll(0, fastMessageList);
            notifyItemRangeInserted(0, fastMessageList.size());
        }
    }

    public synchronized void insertItemsFromTail(List<FastMessage> fastMessageList) {
        if (this.messages != null) {
            // The start index is read before addAll, because after it the index would point past
            // the new items. For example, 4 existing plus 3 new gives notifyItemRangeInserted(4,
            // 3).
            int insertStart = this.messages.size();
            int insertCount = fastMessageList.size();
            this.messages.addAll(fastMessageList);
            notifyItemRangeInserted(insertStart,insertCount);
        }
    }

    public void setDeleteItem(int deleteItem) {
        this.deleteItem = deleteItem;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int location) {
            // The cast holds because onCreateViewHolder returns only FastMessageViewHolder
            // instances.
            final FastMessageViewHolder viewHolder = (FastMessageViewHolder) holder;
            final FastMessage message = messages.get(location);
            viewHolder.tvTitle.setText(message.getTitle());
            viewHolder.ivTriangle.setVisibility(View.VISIBLE);
            // ic_bofangyyuyin is shown only when this entry is selected and the adapter-wide
            // playing flag is on; every other row gets ic_bofangyuyin.
            if(message.isSelect() && isPlayingMp3()){
                viewHolder.ivTriangle.setImageResource(R.drawable.ic_bofangyyuyin);
            }else {
                viewHolder.ivTriangle.setImageResource(R.drawable.ic_bofangyuyin);
            }
            // A length of 10 prints as 00:10; any other value gets a leading zero, so 7 prints as
            // 00:07.
            if (message.getTimeLen() == 10) {
                viewHolder.tvTime.setText("00:" + message.getTimeLen());
            } else {
                viewHolder.tvTime.setText("00:0" + message.getTimeLen());
            }
            if (message.isFail) {
                viewHolder.reload.setVisibility(View.VISIBLE);
                // Only failed rows get this listener. It checks the reload listener field and
                // reads the position at tap time, so the position still matches after rows are
                // inserted above.
                viewHolder.reload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = viewHolder.getAdapterPosition();
                        if (mOnReloadClickListener != null && position != RecyclerView.NO_POSITION) {
                            mOnReloadClickListener.onItemOnReloadClick(view, message, position);
                        }
                    }
                });
            } else {
                viewHolder.reload.setVisibility(View.GONE);
            }
            // Positions 0 and 5 hide itemline, and only position 5 shows line, so rows 1 to 4 and
            // 6 onward show itemline only.
            if(location != 0 && location != 5){
                viewHolder.itemline.setVisibility(View.VISIBLE);
            }else{
                viewHolder.itemline.setVisibility(View.GONE);
            }
            if (location == 5){
                viewHolder.line.setVisibility(View.VISIBLE);
            }else{
                viewHolder.line.setVisibility(View.GONE);
            }
            //item 点击事件
            if (mOnItemClickListener != null) {
                // Whether a tap handler is attached is decided at bind time, so a listener set
                // later reaches only rows bound afterwards. The else branch clears any handler
                // left on a recycled holder.
                viewHolder.rlBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read from the holder when the click happens.
                        int position = viewHolder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mOnItemClickListener.onItemClick(view,message,position);
                        }
                    }
                });
            }else {
                viewHolder.rlBody.setOnClickListener(null);
            }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before any list is set, so onBindViewHolder is never asked for a row then.
        return this.messages != null ? this.messages.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnReloadClickListener(OnReloadClickListener reloadClickListener){
        this.mOnReloadClickListener = reloadClickListener;
    }

    public void setOnDeleteSelectedListener(OnDeleteSelectedListener onDeleteSelectedListener){
        this.mOnDeleteSelectedListener = onDeleteSelectedListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * index is the adapter position at tap time, while message is the entry captured when the row
     * was bound.
     */
    public interface OnItemClickListener{
        void onItemClick(View v, FastMessage message, int index);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(View v,FastMessage message,int position);
    }

    public interface OnReloadClickListener{
        void onItemOnReloadClick(View v, FastMessage message, int index);
    }

    public interface OnDeleteSelectedListener{
        void onDeleteSelected(FastMessage message);
        void onDeleteUnselected(FastMessage message);
    }

    /**
     * ButterKnife.bind fills these package-private fields through
     * FastMessageRecyclerViewAdapter$FastMessageViewHolder_ViewBinding, which looks up each one by
     * the id in its annotation.
     */
    public static final class FastMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fast_message_tv)
        TextView tvTitle;
        @BindView(R.id.fast_message_time_tv)
        TextView tvTime;
        @BindView(R.id.fast_message_iv)
        ImageView ivTriangle;
        @BindView(R.id.rl_item_body)
        RelativeLayout rlBody;
        @BindView(R.id.reload)
        TextView reload;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.item_line)
        View itemline;
        public FastMessageViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
