package com.velravik.video.temperature;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.smarthome.R;
import com.velravik.video.temperature.model.TempOpt;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of TempOptsWindow. A tapped row becomes the only selected one and its function is reported.
 */
public class TempOptsAdapter extends RecyclerView.Adapter<TempOptsAdapter.ViewHolder> {

    private final Context mContext;
    private final List<TempOpt> mDataSet = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public TempOptsAdapter(Context context) {
        this.mContext = context;
    }

    public void setDataSet(List<TempOpt> list) {
        mDataSet.clear();
        if (list != null) {
            mDataSet.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_temp_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TempOpt opt = mDataSet.get(position);
        holder.tvName.setText(opt.getName());
        holder.ivSelected.setVisibility(opt.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                for (int i = 0; i < mDataSet.size(); i++) {
                    mDataSet.get(i).setSelected(i == pos);
                }
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, pos, opt.getFunction());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivSelected;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_temp_opt_name);
            ivSelected = itemView.findViewById(R.id.iv_temp_opt_selected);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String function);
    }
}
