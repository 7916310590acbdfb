/*
 * Shows warning messages as selectable rows with a title, time of day, icon, checkbox and a
 * snapshot loaded through Glide from the disk cache. setDataSet sorts the given list and refreshes
 * the view. getItemCount reports zero while no list is set, and onBindViewHolder reads messages by
 * position from the current list. The title colour depends on the push type and, for doorbell
 * rings, on the answer status. A tap on a row body goes to the listener from
 * setOnItemClickListener, with the bound position and the push message.
 */
package com.belvilix.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.db001.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.base.context.BaseApplication;
import com.belvilix.main.model.WarningMessage;
import com.belvilix.main.thumbnail.BitmapLoader;
import com.belvilix.util.FileUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeleteMessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "DeleteMessageAdapter";
    private static final int NORMAL_ITEM = 0;
    private Context context;
    private LayoutInflater inflater;
    private List<WarningMessage> messages;
    private DateFormat formatter;
    private OnItemClickListener mOnItemClickListener;
    private BitmapLoader bitmapLoader;

    /**
     * Receives the view that was tapped, the adapter position captured when the row was bound, and
     * that row's push message.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int location, PushMsg pushMsg);
    }

    public DeleteMessageRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The literal "-" splits the pattern into a date part and a time part. getFormatDate
        // relies on it, and the second half, such as "HH:mm", becomes the row's time text.
        formatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
        bitmapLoader = BitmapLoader.getInstance(BaseApplication.mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = inflater.inflate(R.layout.delete_doorbell_item_warning_message_recyclerview_delete_item, parent, false);
        return new WarningMessageViewHolder(itemView);
    }


    public synchronized List<WarningMessage> getDataSet() {
        return messages;
    }

    /**
     * The given list is stored as is and sorted in place in its natural ordering, so the caller's
     * list changes order as well. A null list makes the sort throw.
     */
    public synchronized void setDataSet(List<WarningMessage> messages) {
        this.messages = messages;
        Collections.sort(messages);
        notifyDataSetChanged();
    }

    /**
     * Returns two pieces: index 0 is the yyyy/MM/dd part and index 1 is the HH:mm part.
     */
    private String[] getFormatDate(long utcTime) {
        return formatter.format(new Date(utcTime)).split("-");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int location) {
        final WarningMessageViewHolder botHolder = (WarningMessageViewHolder) holder;
        final WarningMessage warningMessage = messages.get(location);
        botHolder.tvTitle.setText(warningMessage.getMsgTitle());
        // Holders are recycled, so visibility is reset on every bind instead of keeping a previous
        // row's state.
        botHolder.ivTriangle.setVisibility(View.VISIBLE);
        botHolder.ivThumb.setVisibility(View.VISIBLE);
        // Cached thumbnail lives under encrypted/<device id>/ named after the push id
        String did = warningMessage.getPushMsg().getPushId().substring(0, warningMessage.getPushMsg().getPushId().indexOf(":"));
        String fname = warningMessage.getPushMsg().getPushId().replace("::", "_") + ".jpg";
        String subPath = "encrypted" + File.separator + did + File.separator;
        File rootDir = FileUtils.getDiskCacheDir(context, subPath);

        File file = new File(rootDir, fname);

        // Glide shows the placeholder while the cached snapshot loads. RESOURCE keeps only the
        // decoded result in Glide's own disk cache.
        RequestBuilder<Drawable> drawableRequestBuilder =
            Glide.with(VelravikApplication.get())
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.c314_icon);

        drawableRequestBuilder.into(botHolder.ivThumb);

        PushMsgType pushMsgType =  warningMessage.getPushMsg().getMsgType();
        // A forced-demolition alarm is red. For a doorbell ring, an unanswered call is light
        // orange, a refused one is red and any other status is black. Every other type is black.
        if (pushMsgType==PushMsgType.FORCEDDEMOLITIONALARM) {
            botHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.red));
        } else if (pushMsgType==PushMsgType.RANGDOORBELL){
            switch (warningMessage.getPushMsg().getMsgStatus()) {
                case NO_ANSWER:
                case NO_ANSWER_UNDISTURBED:
                    botHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.light_orange));
                    break;
                case REFUSE:
                    botHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.red));
                    break;
                default:
                    botHolder.tvTitle.setTextColor(context.getResources().getColor(com.velravik.ui.R.color.black));
                    break;
            }
        } else {
            botHolder.tvTitle.setTextColor(context.getResources().getColor(com.velravik.ui.R.color.black));
        }


            String[] formatDate = getFormatDate(warningMessage.getUtcTime());
            botHolder.tvTime.setText(formatDate[1]);
            botHolder.ivIcon.setImageDrawable(warningMessage.getMsgIcon());
            botHolder.ivIcon.setVisibility(View.VISIBLE);
            // Both branches set an image, so a recycled row never keeps the previous row's
            // checkbox state.
            if (warningMessage.isSelected()) {

                botHolder.ivcheckout.setImageResource(com.velravik.ui.R.drawable.ic_checkbox_on);
            } else {

                botHolder.ivcheckout.setImageResource(com.velravik.ui.R.drawable.ic_checkbox_off);
            }


            botHolder.ivTriangle.setImageResource(R.drawable.ic_time_out);
            // The time-out triangle is shown only when the snapshot file is missing at bind time;
            // the check is not repeated after Glide finishes.
            botHolder.ivTriangle.setVisibility(file.exists() ? View.GONE : View.VISIBLE);
            botHolder.rlBody.setBackgroundColor(VelravikApplication.mContext.getResources().getColor(R.color.wihte_cc));


        // The listener is attached at bind time and captures location then. Rows bound before
        // setOnItemClickListener get no click handler until they are bound again.
        if (mOnItemClickListener != null) {
            botHolder.rlBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(view, location, warningMessage.getPushMsg());
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder before
        // setDataSet.
        return null != messages ? messages.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // There is only one view type, which is why onCreateViewHolder ignores viewType.
        return NORMAL_ITEM;
    }

    //ViewHolder正常的Item页面
    public static final class WarningMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_layout)
        ConstraintLayout rlBody;
        @BindView(R.id.iv_item_msg_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_item_msg_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_time)
        TextView tvTime;
        @BindView(R.id.iv_item_snapshot)
        public ImageView ivThumb;

        @BindView(R.id.iv_item_triangle)
        ImageView ivTriangle;

        @BindView(R.id.item_checkout)
        ImageView ivcheckout;

        public WarningMessageViewHolder(final View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding class, which throws if any
            // of these ids is missing from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
