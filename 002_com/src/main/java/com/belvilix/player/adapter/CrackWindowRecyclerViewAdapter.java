/*
 * Shows a list of Crack entries in a RecyclerView, with one row per entry. When a row is tapped,
 * its entry becomes the only selected one, the listener is told, and the whole list is redrawn.
 * The isLands flag is fixed at construction. It picks the row layout and turns on extra edge
 * padding for the first and last rows. ButterKnife fills the row views into the holder's @BindView
 * fields.
 */
package com.belvilix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.db001.R;
import com.belvilix.player.constant.Crack;
import com.belvilix.util.DensityUtil;

import java.util.List;

public class CrackWindowRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Crack> crackList;
    private LayoutInflater inflater;
    /**
     * Chosen once in the constructor. It decides both the inflated layout and the padding rules
     * for every row.
     */
    private boolean isLands;

    public CrackWindowRecyclerViewAdapter(Context context, List<Crack> crackList, boolean isLands) {
        this.crackList = crackList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.isLands = isLands;
    }

    /**
     * Set through setOnItemClickListener and called on each tap that changes the selection.
     */
    private OnItemClickListener mOnItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (isLands) {
            view = inflater.inflate(R.layout.doorbell_crack_lands_window_recycle_item, parent, false);
        } else {
            view = inflater.inflate(R.layout.doorbell_crack_window_recycle_item, parent, false);
        }
        return new CrackWindowRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CrackWindowRecyclerViewHolder) {
            final Crack crack = crackList.get(position);
            // Rows are recycled, so padding is reset to zero before the edge rules below.
            // Otherwise a reused first or last row would keep its old padding.
            if (isLands) {
                ((CrackWindowRecyclerViewHolder) holder).linearLayout.setPadding(0, 0, 0, 0);
            }
            // The last row gets 10dp of bottom padding. In a single-item list, position 0 is also
            // the last row, so the top-padding rule that follows replaces this and leaves only
            // 10dp on top.
            if (position == crackList.size() - 1 && isLands) {
                ((CrackWindowRecyclerViewHolder) holder).linearLayout.setPadding(0, 0, 0, DensityUtil.dptopx(context, 10.0F));
            }
            if (position == 0 && isLands) {
                ((CrackWindowRecyclerViewHolder) holder).linearLayout.setPadding(0, DensityUtil.dptopx(context, 10.0F), 0, 0);
            }
            ((CrackWindowRecyclerViewHolder) holder).textView.setText(crack.getName());
            // The entry's select flag drives the selected state of both the row container and its
            // icon.
            if (crack.getSelect()) {
                ((CrackWindowRecyclerViewHolder) holder).relativeLayout.setSelected(true);
                ((CrackWindowRecyclerViewHolder) holder).imageView.setSelected(true);
            } else {
                ((CrackWindowRecyclerViewHolder) holder).relativeLayout.setSelected(false);
                ((CrackWindowRecyclerViewHolder) holder).imageView.setSelected(false);
            }
            (((CrackWindowRecyclerViewHolder) holder).relativeLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon's selected state mirrors the entry, so tapping the row that is
                    // already selected does nothing.
                    if (((CrackWindowRecyclerViewHolder) holder).imageView.isSelected()) {
                        return;
                    }
                    // Marks only the tapped entry as selected. For example, in a list of 3,
                    // tapping position 1 sets entries 0 and 2 to unselected.
                    for (int i = 0; i < crackList.size(); i++) {
                        if (i == position) {
                            (crackList.get(i)).setSelect(true);
                        } else {
                            (crackList.get(i)).setSelect(false);
                        }
                    }
                    mOnItemClickListener.onItemClick(v, crack, position);
                    // Redraws every row, so the previously selected row also loses its selected
                    // state.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return crackList.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * @param view ：被点击的 View
         * @param crack ：Crack  Object 列表对象值
         * @param position : int 列表下标
         */
        void onItemClick(View view, Crack crack, int position);

    }

    /**
     * ButterKnife.bind fills these fields through the matching _ViewBinding class.
     */
    public static final class CrackWindowRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.doorbell_crack_recycle_item_layout)
        LinearLayout linearLayout;

        @BindView(R.id.doorbell_crack_recycle_item)
        RelativeLayout relativeLayout;

        @BindView(R.id.doorbell_crack_recycle_item_image)
        ImageView imageView;

        @BindView(R.id.doorbell_crack_recycle_item_text)
        TextView textView;

        public CrackWindowRecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
