/*
 * Shows push messages as rows with a snapshot, a time of day and a clip length, plus an edit mode
 * that reveals a delete area on every row. setDataSet and insertItemsFromTail both sort a batch by
 * PushMsg's natural order and reverse it before use, and footerVisible tracks whether at least 8
 * messages are loaded. getDateTitle, checkToday and formatYesterday turn a message's creation time
 * into a section label, such as today or yesterday plus the weekday, using the pieces from
 * getFormatDate. Row taps, delete-area taps and long presses go to listeners set by the caller.
 * The long-press and delete-area listeners are called without a null check, so they must be set
 * before rows are touched.
 */
package com.garviza.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.bean.Face;
import com.garviza.common.view.RoundImageView;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.ImageLoader2;
import com.velravik.sdk.platform.entity.v3.PushMsg;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NotifyMessageDeleteRecyclerViewAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "NotifyMessageDeleteRecy";

    public Context context;
    public LayoutInflater inflater;
    public static final int TYPE_WARNING_MESSAGE = 0;
    public static final int TYPE_FOOTER = 1;

    /**
     * Set by the data methods once the list reaches 8 messages, or directly through
     * setFooterVisible.
     */
    public boolean footerVisible = false;
    public List<PushMsg> dataSet;
    public OnItemLongClickListener itemLongClickListener;

    @Override
    public int getItemViewType(int position) {
        return TYPE_WARNING_MESSAGE;
    }

    /**
     * Shared by getFormatDate, checkToday and formatYesterday. Its output is split on '-', with
     * the first piece used as the day and the second as the displayed time.
     */
    public DateFormat dateFormat;
    public boolean editStatus = false;
    public OnDeleteSelectedListener onDeleteSelectedListener;

    public interface OnDeleteSelectedListener {
        void onSelectionChanged(PushMsg pushMsg);

        void onDeleteSelected(PushMsg pushMsg);
    }


    public interface OnItemLongClickListener {
        void onItemLongClick(View item, int pos);
    }

    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View item, int pos, String deviceId,int channel, PushMsg sysMsg, Face face, boolean isItemClick);
    }

    public NotifyMessageDeleteRecyclerViewAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dateFormat = DateDiffUtil.getDateTimeFormat();
    }

    public int limit = 3;


    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_WARNING_MESSAGE) {
            View root = inflater.inflate(R.layout.item_notify_message_recyclerview2, parent, false);
            return new WarningMessageViewHolder(root);
        } else if (viewType == TYPE_FOOTER) {
            View root = inflater.inflate(R.layout.footer_load_more, parent, false);
            return new FooterViewHolder(root);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WarningMessageViewHolder) {
            WarningMessageViewHolder warningMessageViewHolder = (WarningMessageViewHolder) holder;
            PushMsg cateItem = dataSet.get(position);
            cateItem.getMsgType();
            // Index 1 is the piece after the first '-' of the formatted time, shown as the row's
            // time.
            String[] createTime = getFormatDate(cateItem.getCreateTime());
            warningMessageViewHolder.timeText.setText(createTime[1]);

            long playSeconds = cateItem.getTimeLen();
            // Only lengths from 1 second up to 86400 seconds (one day) are shown; zero, negative
            // or longer values hide the label.
            if (playSeconds > 0 && playSeconds <= 24 * 60 * 60) {
                warningMessageViewHolder.lengthText.setVisibility(View.VISIBLE);
                warningMessageViewHolder.lengthText.setText(formatDuration(playSeconds));
            } else {
                warningMessageViewHolder.lengthText.setVisibility(View.GONE);
            }

            // Edit mode shows the delete area; the selected state of deleteImage then mirrors
            // PushMsg.isSelected.
            if (editStatus) {
                warningMessageViewHolder.deleteLayout.setVisibility(View.VISIBLE);
            } else {
                warningMessageViewHolder.deleteLayout.setVisibility(View.GONE);
            }
            if (cateItem.isSelected()) {
                warningMessageViewHolder.deleteImage.setSelected(true);
            } else {
                warningMessageViewHolder.deleteImage.setSelected(false);
            }

            // Leaves the push id on the row view for code that receives only the view.
            warningMessageViewHolder.itemBody.setTag(cateItem.getPushId());
            warningMessageViewHolder.itemBody.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Reports the position captured at this bind, not the holder's current
                    // position.
                    itemLongClickListener.onItemLongClick(v, position);
                    return true;
                }
            });

            warningMessageViewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete-area taps and row-body taps reach the same listener and are told
                    // apart by the last argument: false here, true for the body. face is always
                    // null from this adapter.
                    itemClickListener.onItemClick(v, position, cateItem.getDeviceId(), cateItem.getChannel(), cateItem, null, false);
                }
            });

            // Without an item click listener, the row gets no click handler and the snapshot is
            // not loaded.
            if (itemClickListener != null) {
                warningMessageViewHolder.itemBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v, position, cateItem.getDeviceId(), cateItem.getChannel(), cateItem, null, true);
                    }
                });
                warningMessageViewHolder.snapshotImage.setTag(cateItem.getAttPath());
                if (cateItem.getAttPath().equals(warningMessageViewHolder.snapshotImage.getTag())) {
                    // Passes the view's current width and height, which are 0 until the view has
                    // been laid out, along with an 8dp corner radius converted to pixels.
                    ImageLoader2.loadObjectCroppedOverride(VelravikApplication.get(), cateItem, warningMessageViewHolder.snapshotImage.getWidth(), warningMessageViewHolder.snapshotImage.getHeight(), ScreenUtil.dpToPxContext(context, 8.0f), warningMessageViewHolder.snapshotImage);
                }
            } else {
                warningMessageViewHolder.itemBody.setOnClickListener(null);
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null dataSet yields zero rows.
        return dataSet != null ? dataSet.size() : 0;
    }

    /**
     * Sorts and reverses the caller's own list in place, so the element greatest by PushMsg's
     * ordering comes first and the caller sees the same new order.
     */
    public synchronized void setDataSet(@NonNull List<PushMsg> list) {
        dataSet = list;
        Collections.sort(dataSet);
        Collections.reverse(dataSet);
        // 设置底部条目可见性：当数据量大于等于 8 时显示
        footerVisible = dataSet.size() >= 8;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so each one shows or hides its delete area.
     */
    public void setEditStatue(boolean showBoxes) {
        editStatus = showBoxes;
        notifyDataSetChanged();
    }

    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
        // Refreshes the last data row, since getItemCount counts only dataSet entries.
        notifyItemChanged(getItemCount() - 1); // 更新 Footer 视图
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    /**
     * Builds the section label for the message at pos: its day piece is compared with today and
     * yesterday, and is returned unchanged when neither matches. A null or empty list gives an
     * empty string; otherwise pos must be a valid index.
     */
    public String getDateTitle(int pos) {
        if (dataSet != null && dataSet.size() > 0) {
            return checkToday(getFormatDate(dataSet.get(pos).getCreateTime())[0]);
        } else {
            return "";
        }
    }

    /**
     * Formats the epoch-millisecond time and splits it on every '-', so the result has one more
     * piece than the formatted text has dashes.
     */
    public final String[] getFormatDate(long timeLine) {
        return dateFormat.format(new Date(timeLine)).split("-");
    }


    public final String checkToday(String date) {
        Date startDate = new Date();
        // Today's day piece is built the same way, so both sides of the comparison are formatted
        // identically.
        String nowDate = dateFormat.format(startDate).split("-")[0];

        if (nowDate.equals(date)) {
            return context.getResources().getString(R.string.notify_message_today) + " " + getWeekdayName(startDate);
        } else {
            return formatYesterday(date);
        }
    }

    public final String formatYesterday(String date) {
        // Subtracts 86,400,000 ms, a product that still fits in an int, and compares the day piece
        // of that earlier moment.
        Date yesterday = new Date(new Date().getTime() - (1000 * 60 * 60 * 24));
        String yesterDate = dateFormat.format(yesterday).split("-")[0];
        if (yesterDate.equals(date)) {
            return context.getResources().getString(R.string.notify_message_yesterday) + " " + getWeekdayName(yesterday);
        }
        return date;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value picks one
     * string resource. The calendar uses the default time zone.
     */
    public String getWeekdayName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String weekDay = "";
        int dayOfWeekInt = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeekInt == 1) {
            weekDay += context.getResources().getString(R.string.sunday);
        }
        if (dayOfWeekInt == 2) {
            weekDay += context.getResources().getString(R.string.monday);
        }
        if (dayOfWeekInt == 3) {
            weekDay += context.getResources().getString(R.string.tuesday);
        }
        if (dayOfWeekInt == 4) {
            weekDay += context.getResources().getString(R.string.wednesday);
        }
        if (dayOfWeekInt == 5) {
            weekDay += context.getResources().getString(R.string.thursday);
        }
        if (dayOfWeekInt == 6) {
            weekDay += context.getResources().getString(R.string.friday);
        }
        if (dayOfWeekInt == 7) {
            weekDay += context.getResources().getString(R.string.saturday);
        }

        return weekDay;
    }

    /**
     * Returns the live list, not a copy; caller edits reach the screen only after a notify call.
     */
    public synchronized List<PushMsg> getDataSet() {
        return dataSet;
    }

    /**
     * Splits seconds into hours, minutes and seconds, writing ' after hours and minutes and ''
     * after seconds. For example, 3725 gives minute 62 and second 5, then hour 1 and minute 2,
     * producing 1'2'5''. An input of 59 gives 0'59''.
     */
    public final String formatDuration(long duration) {
        long hour = 0;
        long minute = 0;
        long second = duration;

        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
            if (minute >= 60) {
                hour = minute / 60;
                minute = minute % 60;
            }
        }
        String durationContent = minute + "'" + second + "''";
        if (hour > 0) {
            durationContent = hour + "'" + durationContent;
        }
        return durationContent;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnDeleteSelectedListener(OnDeleteSelectedListener listener) {
        this.onDeleteSelectedListener = listener;
    }


    /**
     * Holds the views of one message row inflated from item_notify_message_recyclerview2.
     */
    public static final class WarningMessageViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemBody;

        public RoundImageView snapshotImage;
        public TextView lengthText;
        public TextView timeText;

        public RelativeLayout deleteLayout;
        public ImageView deleteImage;

        public WarningMessageViewHolder(View itemView) {
            super(itemView);
            itemBody = itemView.findViewById(com.garviza.common.R.id.rl_item_body);

            snapshotImage = itemView.findViewById(com.garviza.common.R.id.iv_item_snapshot);
            lengthText = itemView.findViewById(com.garviza.common.R.id.tv_item_length);
            timeText = itemView.findViewById(com.garviza.common.R.id.tv_item_time);

            deleteLayout = itemView.findViewById(com.garviza.common.R.id.iv_item_del_msg_rl);
            deleteImage = itemView.findViewById(com.garviza.common.R.id.iv_item_del_msg);

        }
    }

    /**
     * Holds the views of the footer_load_more layout.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout footerLayout;
        public TextView footerText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            footerLayout = itemView.findViewById(com.garviza.common.R.id.footer_load_more);
            footerText = itemView.findViewById(com.garviza.common.R.id.tv_footer_load_more);
        }
    }


    /**
     * Appends a page after the current rows. The incoming list is sorted in place by natural order
     * and then reversed before appending, so it matches setDataSet's descending order. If dataSet
     * is null, the call does nothing.
     */
    public synchronized void insertItemsFromTail(@NonNull List<PushMsg> list) {
        if (dataSet != null) {
            Collections.sort(list);
            Collections.reverse(list);
            // Positions are taken before addAll so the notified range starts at the first new row;
            // for example, 10 rows plus 5 new ones give notifyItemRangeInserted(10, 5).
            int insertPos = dataSet.size();
            int insertCount = list.size();
            dataSet.addAll(list);
            // 通知新增条目
            notifyItemRangeInserted(insertPos, insertCount);

            // 判断是否更新 footerVisible
            if (dataSet.size() >= 8) {
                // setFooterVisible also refreshes the row that is now last.
                setFooterVisible(true);
            } else {
                setFooterVisible(false);
            }
        }
    }
}
