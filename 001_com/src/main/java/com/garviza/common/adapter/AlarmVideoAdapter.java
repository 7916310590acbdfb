/*
 * Shows alarm video messages in a RecyclerView, followed by one blank spacer row at the end. Each
 * MessageItem holds a PushMsg, and binding sets the playing, downloading, download-completed,
 * play-completed, offline and channel indicators from it. It then hands the row to the
 * AlarmItemListener to fill in the rest. Taps, edit taps and long presses go to the same listener
 * with the item at the bound position. A listener must be set before binding, or message rows are
 * left unbound.
 */
package com.garviza.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;
import com.garviza.common.view.CircleProgress;
import com.lanlevio.adapter.lemon.ItemActionListener;
import com.lanlevio.adapter.lemon.MessageItem;
import com.velravik.sdk.platform.entity.v3.PushMsg;

import java.util.LinkedList;
import java.util.List;

public class AlarmVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "AlarmVideoAdapter";

    /**
     * View type ids returned by getItemViewType: 1 marks the trailing spacer row and 2 marks any
     * message row.
     */
    public final int viewTypeBlank = 1;
    public final int viewTypeMessage = 2;

    public Context context;
    /**
     * Starts as an empty LinkedList. clear() sets it to null, which makes getItemCount return 0,
     * so not even the spacer row is shown. Every entry's data must be a PushMsg, since binding
     * casts it.
     */
    public List<MessageItem<?>> items;
    public boolean selectMode = false;
    public boolean editable = false;
    public AlarmItemListener<?> listener;
    /**
     * When true, a row whose PushMsg asks for a channel mark shows a channel 1 or channel 2 label;
     * when false the label is emptied.
     */
    public boolean showChannelMark = false;

    public AlarmVideoAdapter(Context context) {
        this.context = context;
        this.items = new LinkedList<>();
    }

    /**
     * Drops the list instead of emptying it, so setItems must be called before rows can appear
     * again.
     */
    public void clear() {
        items = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // one extra blank item at the bottom
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The spacer row has no views to bind.
        if (holder instanceof BlankViewHolder) {
            return;
        }
        // Without a listener or a list, a message row keeps whatever state it was inflated or last
        // bound with.
        if (listener == null ||
                !(holder instanceof AlarmMessageViewHolder) ||
                items == null) {
            return;
        }

        AlarmMessageViewHolder messageViewHolder = (AlarmMessageViewHolder) holder;
        // The last message row sits at getItemCount() - 2, just above the spacer, and its long
        // bottom line is hidden. With 3 items the count is 4, so position 2 hides the line.
        if (position == getItemCount() - 2) {
            messageViewHolder.longBottomLine.setVisibility(View.GONE);
        } else {
            messageViewHolder.longBottomLine.setVisibility(View.VISIBLE);
        }
        PushMsg pushMsg = (PushMsg) items.get(position).data;
        if (pushMsg.isPlaying()){
            messageViewHolder.playingView.setVisibility(View.VISIBLE);
        }else {
            messageViewHolder.playingView.setVisibility(View.GONE);
        }

        // Set on every bind because the holder may be recycled. A tap on the downloading overlay
        // reaches the listener without any item.
        messageViewHolder.downloadingLayout.setOnClickListener((v) -> {
            listener.onDownloadingClick();
        });

        // Progress is reset to 0 when not downloading, so a recycled row shows no leftover
        // progress.
        if (pushMsg.isDownloading()) {
            messageViewHolder.downloadingLayout.setVisibility(View.VISIBLE);
            messageViewHolder.downloadProgress.setCurrentProgress(pushMsg.getProgress());
        } else {
            messageViewHolder.downloadingLayout.setVisibility(View.GONE);
            messageViewHolder.downloadProgress.setCurrentProgress(0);
        }

        // Checked after the downloading state, so a completed download hides the downloading
        // overlay even if isDownloading is also true.
        if (pushMsg.isDownloadCompleted()) {
            messageViewHolder.downloadingLayout.setVisibility(View.GONE);
            messageViewHolder.downloadCompletedLayout.setVisibility(View.VISIBLE);
        } else {
            messageViewHolder.downloadCompletedLayout.setVisibility(View.GONE);
        }

        if (pushMsg.isPlayCompleted()){
            messageViewHolder.playCompletedLayout.setVisibility(View.VISIBLE);
        }else{
            messageViewHolder.playCompletedLayout.setVisibility(View.GONE);
        }

        // The listener fills the remaining row views, such as type, time and image, after the
        // adapter has set its own status views.
        listener.onBindMessage(messageViewHolder, items.get(position));

        // Both specs are UNSPECIFIED with size 0, so the info layout measures to whatever size its
        // content asks for, after the listener has set that content.
        int parentWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int parentHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        messageViewHolder.msgInfoLayout.measure(parentHeight, parentWidth);

        if (pushMsg.isOffline()) {
            messageViewHolder.offlineIcon.setVisibility(View.VISIBLE);
        } else {
            messageViewHolder.offlineIcon.setVisibility(View.GONE);
        }

        // Channel values 1 and 2 map to fixed label strings.
        if (showChannelMark && pushMsg.getNeedChannelMark()) {
            if (pushMsg.getChannel() == 1) {
                messageViewHolder.channelText.setText(R.string.select_channel_1);
            } else if (pushMsg.getChannel() == 2) {
                messageViewHolder.channelText.setText(R.string.select_channel_2);
            }
        } else {
            messageViewHolder.channelText.setText("");
        }

        // Each lambda captures the position from this bind and looks the item up again when the
        // event fires.
        messageViewHolder.itemView.setOnClickListener((view) -> onItemClick(position, view));

        messageViewHolder.editImage.setOnClickListener((view) -> onEditClick(position, view));

        messageViewHolder.itemView.setOnLongClickListener((view) -> onItemLongClick(position, view));
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the spacer. With three items the count is 4, so position 3
        // is blank and positions 0 to 2 are messages.
        if (position == getItemCount() - 1) {
            return viewTypeBlank;
        } else {
            return viewTypeMessage;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Spacer rows use the bottom blank layout; all other rows use the message layout.
        if (viewType == viewTypeBlank) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_blank2, parent, false);
            return new BlankViewHolder(inflate);
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_message_recyclerview, parent, false);
        return new AlarmMessageViewHolder(inflate);
    }

    private void onItemClick(int position, View view) {
        listener.onItemClick(items.get(position), position);
    }

    private void onEditClick(int position, View view) {
        listener.onEditClick(items.get(position));
    }

    /**
     * Returning true marks the long press as consumed, so no normal click follows it.
     */
    private boolean onItemLongClick(int position, View view) {
        listener.onItemLongClick(items.get(position), position);
        return true;
    }

    public List<MessageItem<?>> getItems() {
        return items;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Replaces the list without notifying, so the caller must trigger a refresh.
     */
    public void setItems(List<MessageItem<?>> items) {
        this.items = items;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setListener(AlarmItemListener<?> listener) {
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setShowChannelMark(boolean showChannelMark) {
        this.showChannelMark = showChannelMark;
    }

    public static final class BlankViewHolder extends RecyclerView.ViewHolder {
        public BlankViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds a per-row bind hook to the item actions. The adapter calls onBindMessage after setting
     * its own status views.
     */
    public interface AlarmItemListener<T> extends ItemActionListener<MessageItem<?>> {
        void onBindMessage(AlarmMessageViewHolder viewHolder, MessageItem<?> messageItem);
    }

    /**
     * Looks up every row view once at creation, so binding does not search the view tree again.
     */
    public static final class AlarmMessageViewHolder extends RecyclerView.ViewHolder {

        public View msgInfoLayout;

        public TextView typeText;

        public TextView channelText;

        public TextView timeText;

        public ImageView image;

        public View mongolianView;

        public TextView durationText;

        public ImageView msgTypeImage;

        public View playingView;

        public ImageView editImage;

        public View longBottomLine;

        public View downloadingLayout;

        public FrameLayout downloadCompletedLayout;

        public CircleProgress downloadProgress;

        public ImageView offlineIcon;

        public FrameLayout playCompletedLayout;

        public AlarmMessageViewHolder(View itemView) {
            super(itemView);

            typeText = itemView.findViewById(R.id.tv_msg_type);
            channelText = itemView.findViewById(R.id.tv_dev_channel);
            timeText = itemView.findViewById(R.id.tv_msg_time);
            image = itemView.findViewById(R.id.img);
            mongolianView = itemView.findViewById(R.id.view_mongolian);
            durationText = itemView.findViewById(R.id.duration);
            msgTypeImage = itemView.findViewById(R.id.msy_type_img);
            playingView = itemView.findViewById(R.id.tv_playing);
            longBottomLine = itemView.findViewById(R.id.line_long_bottom);
            editImage = itemView.findViewById(R.id.img_edit);
            msgInfoLayout = itemView.findViewById(R.id.ll_msg_info);
            downloadingLayout = itemView.findViewById(R.id.fl_downloading);
            downloadCompletedLayout = itemView.findViewById(R.id.fl_downloadCompleted);
            downloadProgress = itemView.findViewById(R.id.message_down_view);
            offlineIcon = itemView.findViewById(R.id.iv_offline_icon);
            playCompletedLayout = itemView.findViewById(R.id.flPlayCompleted);
        }
    }

}
