/*
 * Shows quick-reply messages as rows with a checkbox, a title and a duration, using one row layout
 * for every position. The list reference passed to setDataSet is held, so the activity and this
 * adapter work on the same objects. Each bind reads an item's select flag to draw its checkbox
 * and, when an item click listener is set, sends row taps to that listener with the message and
 * its position. The insert methods add to that same shared list.
 */
package com.belvilix.settings.fastmessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.db001.R;

import java.text.DateFormat;
import java.util.List;

public class deleteFastMessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int NORMAL_ITEM = 0;
    private static final int FOOTER_ITEM = 1;
    private static final int DELETE_ITEM = -10;
    private List<FastMessage> messages;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnReloadClickListener mOnReloadClickListener;
    private DateFormat formatter;
    private Context context;
    private LayoutInflater inflater;
    private OnDeleteSelectedListener mOnDeleteSelectedListener;
    private boolean footerVisible = false;
    private boolean editStatue = false;
    int deleteItem = DELETE_ITEM;

    public interface OnReloadClickListener {
        void onItemOnReloadClick(View view, FastMessage item, int location);
    }

    public interface OnDeleteSelectedListener {
        void onDeleteSelected(FastMessage item);

        void onDeleteUnselected(FastMessage item);
    }

    public void setEditStatue(boolean editStatue) {
        this.editStatue = editStatue;
        notifyDataSetChanged();
    }

    public deleteFastMessageRecyclerViewAdapter(Context context) {
        // The application context is kept, while the inflater is built from the context passed in,
        // so rows inflate with the caller's context and theme.
        this.context = context.getApplicationContext();
        inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, FastMessage item, int location);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, FastMessage item, int location);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // viewType is ignored; the same layout serves every row.
        v = inflater.inflate(R.layout.doorbell_item_fast_message_recyclerview_delete, parent, false);
        return new deleteFastMessageRecyclerViewAdapter.FastMessageViewHolder(v);
    }

    /**
     * Returns the held list itself, so changes made by the caller, such as clearing select flags,
     * show on the next bind.
     */
    public synchronized List<FastMessage> getDataSet() {
        return messages;
    }

    public synchronized void setDataSet(List<FastMessage> messages) {
        this.messages = messages;
        // A new list resets deleteItem to its DELETE_ITEM default.
        deleteItem = DELETE_ITEM;
        notifyDataSetChanged();
    }


    public synchronized void insertItemsFromHead(List<FastMessage> messages) {
        if (this.messages != null) {
            // New items go to the front of the held list; when no list has been set yet, the call
            // does nothing.
            this.messages.addAll(0, messages);
            notifyItemInserted(0);
        }
    }

    public synchronized void insertItemsFromTail(List<FastMessage> messages) {
        if (this.messages != null) {
            // Example: with 4 items held and 3 appended, lastIndex is 4 and insertSize is 3,
            // covering positions 4 to 6.
            int lastIndex = this.messages.size();
            int insertSize = messages.size();
            this.messages.addAll(messages);
            notifyItemRangeChanged(lastIndex, insertSize);
        }
    }

    public void setDeleteItem(int deleteItem) {
        this.deleteItem = deleteItem;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FastMessageViewHolder fastViewHolder = (FastMessageViewHolder) holder;
        final FastMessage message = messages.get(position);
        fastViewHolder.tvTitle.setText(message.getTitle());
        fastViewHolder.ivTriangle.setVisibility(View.VISIBLE);
        if (message.isSelect()) {
            fastViewHolder.ivThumb.setImageResource(com.velravik.ui.R.drawable.ic_checkbox_on);
        } else {
            fastViewHolder.ivThumb.setImageResource(R.drawable.ic_check_off);
        }
        // The duration shows as seconds after a 00 minute: timeLen 10 gives 00:10, and timeLen 5
        // gets an extra zero to give 00:05.
        if (message.getTimeLen() == 10) {
            fastViewHolder.tvTime.setText("00:" + message.getTimeLen());
        } else {
            fastViewHolder.tvTime.setText("00:0" + message.getTimeLen());
        }


        // The divider is hidden on the first row only, so lines appear between rows.
        if (position == 0) {
            fastViewHolder.line.setVisibility(View.GONE);
        } else {
            fastViewHolder.line.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind because holders are recycled; setting null
        // removes a handler left over from an earlier bind.
        if (mOnItemClickListener != null) {
            fastViewHolder.rlBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, message, position);
                }
            });
        } else {
            fastViewHolder.rlBody.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the RecyclerView can be attached before
        // data arrives.
        return messages != null ? messages.size() : 0;
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnReloadClickListener(OnReloadClickListener mOnReloadClickListener) {
        this.mOnReloadClickListener = mOnReloadClickListener;
    }

    public void setOnDeleteSelectedListener(OnDeleteSelectedListener onDeleteSelectedListener) {
        this.mOnDeleteSelectedListener = onDeleteSelectedListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static final class FastMessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fast_message_select_iv)
        public ImageView ivThumb;
        @BindView(R.id.fast_message_iv)
        ImageView ivTriangle;
        @BindView(R.id.fast_message_tv)
        TextView tvTitle;
        @BindView(R.id.rl_item_body)
        RelativeLayout rlBody;
        @BindView(R.id.reload)
        TextView reload;
        @BindView(R.id.line)
        View line;

        @BindView(R.id.fast_message_time_tv)
        TextView tvTime;

        public FastMessageViewHolder(View itemView) {
            super(itemView);
            // Fills this holder's fields from the row view, which must happen before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }


}
