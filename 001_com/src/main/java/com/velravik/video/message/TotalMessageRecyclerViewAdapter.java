package com.velravik.video.message;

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

import com.garviza.smarthome.R;
import com.garviza.app.beans.message.model.TotalMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TotalMessageRecyclerViewAdapter extends RecyclerView.Adapter<TotalMessageRecyclerViewAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<TotalMessage> mTotalMessages;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private DateFormat mFormatter;

    public TotalMessageRecyclerViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mFormatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.getDefault());

    }

    public synchronized void setDataSet(List<TotalMessage> data) {
        mTotalMessages = data;
        Collections.sort(mTotalMessages);
        notifyDataSetChanged();
    }

    public List<TotalMessage> getDataSet() {
        return mTotalMessages;
    }

    /**
     * 增量插入一个集合
     */
    public synchronized void insertItems(List<TotalMessage> items) {
        if (mTotalMessages != null) {
            if (mTotalMessages.addAll(items)) {
                Collections.sort(mTotalMessages);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 增量插入一条数据，位于最前面
     */
    public synchronized void insertItem(TotalMessage item) {
        if (mTotalMessages != null) {
            if (!mTotalMessages.contains(item)) {
                mTotalMessages.add(0, item);
                notifyItemInserted(0);
            }
        }
    }

    /**
     * 增量删除一个集合
     */
    public synchronized void removeItems(List<TotalMessage> items) {
        if (mTotalMessages != null) {
            if (mTotalMessages.removeAll(items)) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除一条数据
     */
    public synchronized void removeItem(TotalMessage item) {
        if (mTotalMessages != null) {
            if (mTotalMessages.contains(item)) {
                int index = mTotalMessages.indexOf(item);
                mTotalMessages.remove(index);
                notifyItemRemoved(index);
            }
        }
    }

    /**
     * 更新一个集合
     */
    public synchronized void updateItems(List<TotalMessage> items) {
        if (mTotalMessages != null) {
            if (mTotalMessages.containsAll(items)) {
                mTotalMessages.removeAll(items);
                mTotalMessages.addAll(items);
                Collections.sort(mTotalMessages);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 更新一条数据
     */
    public synchronized void updateItem(TotalMessage item) {
        if (mTotalMessages != null) {
            if (mTotalMessages.contains(item)) {
                int index = mTotalMessages.indexOf(item);
                mTotalMessages.remove(index);
                mTotalMessages.add(0, item);
                notifyDataSetChanged();
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_total_message_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    private String checkToday(String date) {
        String[] split = date.split("-");
        String format = "";
        //这里的确定当前日期只需要是年月日，所以需要split时间
        String[] nowDate = mFormatter.format(new Date()).split("-");
        if (nowDate[0].equals(split[0])) {
            format = mContext.getResources().getString(R.string.warn_message_today);
        } else {
            format = split[0];
        }
        return format;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int location) {
        final TotalMessage totalMessage = mTotalMessages.get(location);
        holder.ivMessageIcon.setImageDrawable(totalMessage.getIcon());
        holder.tvMessageTitle.setText(totalMessage.getTitle());
        holder.tvMessageContent.setText(totalMessage.getContent());


        String todayDate = checkToday(mFormatter.format(new Date(totalMessage.getUtcTime())));
        holder.tvMessageTime.setText(todayDate);
        holder.ivWarnRedDot.setVisibility(totalMessage.hasNewMsg() ? View.VISIBLE : View.GONE);

        if (mOnItemClickListener != null) {
            holder.rlMessageRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, location, totalMessage.getDeviceId());
                }
            });
        } else {
            holder.rlMessageRoot.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mTotalMessages == null ? 0 : mTotalMessages.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_message_icon)
        ImageView ivMessageIcon;
        @BindView(R.id.iv_warn_red_dot)
        ImageView ivWarnRedDot;
        @BindView(R.id.tv_message_title)
        TextView tvMessageTitle;
        @BindView(R.id.tv_message_content)
        TextView tvMessageContent;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.rl_message_root)
        RelativeLayout rlMessageRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String deviceId);
    }
}
