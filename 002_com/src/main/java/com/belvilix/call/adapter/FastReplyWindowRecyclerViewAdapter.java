/*
 * RecyclerView adapter that shows a list of FastMessage entries, one row per message with its
 * title, a formatted duration, a selectable image and a separator line. Callers pass in the list
 * with setDataSet and register a click listener. Each bind wires the row's click to that listener
 * with the bound message and its position.
 */
package com.belvilix.call.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.db001.R;
import com.belvilix.settings.fastmessage.FastMessage;
import com.belvilix.util.DateTimeUtil;

import java.util.List;

public class FastReplyWindowRecyclerViewAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Item 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, FastMessage translateResult, int position);
    }

    private List<FastMessage> fastReplies;

    private LayoutInflater inflater;

    private OnItemClickListener mOnItemClickListener;

    public FastReplyWindowRecyclerViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself and redraws every row; passing null leaves the adapter empty,
     * because getItemCount then reports 0.
     */
    public synchronized void setDataSet(List<FastMessage> fastReplies) {
        this.fastReplies = fastReplies;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.doorbell_fast_reply_window_recycle_item, viewGroup,
                false);
        return new FastReplyWindowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The separator is hidden on the first row, so lines appear only between rows: rows 1 and
        // 2 show it, row 0 does not.
        if(position==0)
            ((FastReplyWindowViewHolder) viewHolder).line.setVisibility(View.GONE);
        else
            ((FastReplyWindowViewHolder) viewHolder).line.setVisibility(View.VISIBLE);
        final FastMessage fastReply = fastReplies.get(position);
        ((FastReplyWindowViewHolder) viewHolder).textView.setText(fastReply.getTitle());
        String time = DateTimeUtil.formatTimeMMss(fastReply.getTimeLen());
        ((FastReplyWindowViewHolder) viewHolder).duration.setText(time);
        // The image's selected state follows isSelect on every bind; both branches are needed
        // because holders are reused for other rows.
        if (fastReply.isSelect()) {
            ((FastReplyWindowViewHolder) viewHolder).imageView.setSelected(true);
        } else {
            ((FastReplyWindowViewHolder) viewHolder).imageView.setSelected(false);
        }
        // The listener is called without a null check, so setOnItemClickListener must run before
        // any row is tapped; position is the value captured when the row was bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, fastReply, position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return fastReplies != null ? fastReplies.size() : 0;
    }

    /**
     * Its fields are filled by the generated ViewBinding class when ButterKnife.bind runs in the
     * constructor.
     */
    public static final class FastReplyWindowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.doorbell_fast_reoly_recycle_item_text)
        TextView textView;
        @BindView(R.id.doorbell_fast_reoly_recycle_item_image)
        ImageView imageView;
        @BindView(R.id.duration)
        TextView duration;
        @BindView(R.id.item_line)
        View line;

        public FastReplyWindowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
