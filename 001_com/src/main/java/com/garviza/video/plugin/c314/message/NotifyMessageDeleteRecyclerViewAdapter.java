/*
 * Feeds a RecyclerView of warning messages. The data set arrives through setDataSet or is extended
 * by insertItemsFromTail; both sort messages by their own ordering and update the load-more footer
 * flag. Every position is reported as a normal row. onBindViewHolder fills a
 * WarningMessageViewHolder with title, icon, time, channel label and face label, plus a thumbnail
 * taken from the bitmap cache or requested through a queued thumbnail task. Taps and long presses
 * go to the listeners set through the setters, setEditStatue toggles each row's delete area by
 * rebinding all rows, and getFirstVisibleDate turns a row's time into a today, yesterday or
 * plain-date header.
 */
package com.garviza.video.plugin.c314.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.HQApplication;
import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.view.RoundImageView;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.garviza.common.bean.Face;
import com.garviza.common.bean.FacesData;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.zendanor.video.thumbnail.ThumbTaskManager;
import com.belvilix.main.thumbnail.alarm.ThumbTaskProxy;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息详情RecyclerView适配器
 */
public class NotifyMessageDeleteRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG ="NotifyMessageDelAdapter" ;

    /**
     * Reports the flag kept by setDataSet, insertItemsFromTail and setFooterVisible;
     * onBindViewHolder does not read it.
     */
    public boolean isFooterVisible() {

        return footerVisible;
    }

    /**
     * NORMAL_ITEM 的ViewHolder
     */
    private static final int NORMAL_ITEM = 0;
    /**
     * FOOTER_ITEM 的ViewHolder
     */
    private static final int FOOTER_ITEM = 1;
    private LayoutInflater inflater;
    private boolean footerVisible = false;
    /**
     * When true, each bound row shows its delete area; it is changed only through setEditStatue.
     */
    private boolean editStatue = false;
    /**
     * The pattern puts the date and the time on either side of a single "-". getFormatDate,
     * checkToday and checkYesterday split on it: index 0 is the date, index 1 the HH:mm time.
     */
    private DateFormat formatter;

    private BitmapLoader bitmapLoader;
    private Context context;
    // 消息源
    private List<WarningMessage> messages;
    private NotifyMessageDeleteRecyclerViewAdapter.OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnDeleteSelectedListener mOnDeleteSelectedListener ;

    public NotifyMessageDeleteRecyclerViewAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        formatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
        bitmapLoader = BitmapLoader.getInstance(context);

    }

    /**
     * Every position maps to NORMAL_ITEM, so each row is built as a WarningMessageViewHolder.
     */
    @Override
    public int getItemViewType(final int position) {
        return NORMAL_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == NORMAL_ITEM) {
            final View view = inflater.inflate(R.layout.item_notify_message_recyclerview, parent, false);
            return new NotifyMessageDeleteRecyclerViewAdapter.WarningMessageViewHolder(view);
        } else if (viewType == FOOTER_ITEM) {
            final View view = inflater.inflate(R.layout.footer_load_more, parent, false);
            return new NotifyMessageDeleteRecyclerViewAdapter.FooterViewHolder(view);
        }
        // Any view type other than the two constants returns null.
        return null;
    }

    public synchronized List<WarningMessage> getDataSet() {
        return messages;
    }

    /**
     * Sorting requires WarningMessage to be comparable, and a null list throws at the sort. Eight
     * or more messages turn the footer flag on: 8 gives true, 7 gives false. notifyDataSetChanged
     * then rebinds every row.
     */
    public synchronized void setDataSet(List<WarningMessage> messages) {
        this.messages = messages;
        Collections.sort(this.messages);
        footerVisible = this.messages.size() >= 8;
        notifyDataSetChanged();
    }

    /**
     * Appends a page at the end. Only the incoming batch is sorted, so the combined list is
     * ordered only if the new page sorts after the existing rows. With 10 rows and 5 new ones,
     * notifyItemRangeInserted(10, 5) covers positions 10 to 14. Nothing happens if no data set has
     * been set yet.
     */
    public synchronized void insertItemsFromTail(List<WarningMessage> messages) {
        if (this.messages != null) {
            Collections.sort(messages);
            int oldItemSize = this.messages.size();
            int addItemSize = messages.size();
            this.messages.addAll(messages);
            notifyItemRangeInserted(oldItemSize, addItemSize);
            setFooterVisible(this.messages.size() >= 8);
        }
    }

    /**
     * Returns [date, time]; onBindViewHolder shows index 1, for example "14:30", and
     * getFirstVisibleDate uses index 0.
     */
    private String[] getFormatDate(long time) {
        String utc = formatter.format(new Date(time));
        return utc.split("-");
    }

    /**
     * Compares only the date part, so any time on the current day matches and gets the today label
     * plus the weekday. Any other date moves on to the yesterday check.
     */
    private String checkToday(String dateStr) {
        Date date = new Date();
        String today = formatter.format(date);
        String todayStr = today.split("-")[0];
        if (todayStr.equals(dateStr)) {
            return context.getResources().getString(R.string.notify_message_today) + " " + getWeekNum(date);
        } else {
            return checkYesterday(dateStr);
        }
    }

    private String checkYesterday(String dateStr) {
        // 24 * 3600 * 1000 is 86,400,000 ms, which fits in an int, so this is the same clock time
        // one day earlier. A date matching neither day comes back unchanged as the formatted date
        // string.
        Date yesterdayDate = new Date(new Date().getTime() - (24 * 3600 * 1000));
        String yesterday = formatter.format(yesterdayDate);
        String yesterdayStr = yesterday.split("-")[0];
        if (yesterdayStr.equals(dateStr)) {
            return context.getResources().getString(R.string.notify_message_yesterday) + " " + getWeekNum(yesterdayDate);
        }
        return dateStr;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, which runs from SUNDAY to SATURDAY, to the localized day-name
     * resource. Exactly one branch matches, so the empty start string is only a default.
     */
    public String getWeekNum(Date date) {
        String weekStr="";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayForWeek;
        dayForWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayForWeek==Calendar.SUNDAY) {
            weekStr =weekStr+context.getResources().getString(R.string.sunday);
        }
        if (dayForWeek==Calendar.MONDAY) {
            weekStr =weekStr+context.getResources().getString(R.string.monday);
        }
        if(dayForWeek==Calendar.TUESDAY){
            weekStr =weekStr+context.getResources().getString(R.string.tuesday);
        }
        if(dayForWeek==Calendar.WEDNESDAY){
            weekStr =weekStr+context.getResources().getString(R.string.wednesday);
        }
        if(dayForWeek==Calendar.THURSDAY){
            weekStr =weekStr+context.getResources().getString(R.string.thursday);
        }
        if(dayForWeek==Calendar.FRIDAY){
            weekStr =weekStr+context.getResources().getString(R.string.friday);
        }
        if(dayForWeek==Calendar.SATURDAY){
            weekStr =weekStr+context.getResources().getString(R.string.saturday);
        }

        return weekStr;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int location) {
        if (holder instanceof NotifyMessageDeleteRecyclerViewAdapter.WarningMessageViewHolder) {
            final NotifyMessageDeleteRecyclerViewAdapter.WarningMessageViewHolder newHolder = (NotifyMessageDeleteRecyclerViewAdapter.WarningMessageViewHolder) holder;
            final WarningMessage message = messages.get(location);
            PushMsgType msgType = message.getPushMsg().getMsgType();
            // Recycled holders keep the visibility set for their previous message. The face label
            // and edit icon are therefore hidden, and the triangle shown, before this message
            // decides otherwise.
            newHolder.tvStrager.setVisibility(View.GONE);
            newHolder.ivVelraNor.setVisibility(View.GONE);
            newHolder.ivTriangle.setVisibility(View.VISIBLE);
            String datetime = getFormatDate(message.getUtcTime())[1];
            newHolder.tvTime.setText(datetime);
            if (editStatue){
                newHolder.ivDelectMsgRl.setVisibility(View.VISIBLE);
            }else {
                newHolder.ivDelectMsgRl.setVisibility(View.GONE);
            }
            // Selection lives on the WarningMessage, not the holder, so it survives recycling and
            // is reapplied on every bind.
            if (message.isSelected()) {
                newHolder.ivDelectMsg.setSelected(true);
            }else {
                newHolder.ivDelectMsg.setSelected(false);
            }
            newHolder.tvTitle.setText(message.getMsgTitle());
            newHolder.ivIcon.setImageDrawable(message.getMsgIcon());
            // The placeholder goes in first so a recycled row never shows the previous message's
            // thumbnail while the real one loads.
            newHolder.ivThumb.setImageResource(R.drawable.default_video_preview);
            // The body is tagged with the push id; a face message of extra type 1 replaces this
            // tag with the face image id below.
            newHolder.rlBody.setTag(message.getPushMsg().getPushId());
            newHolder.rlBody.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(v, location);
                    return true;
                }
            });
            // Delete-area taps reach the item click listener with isHq false and body taps with
            // true; both pass a null face.
            newHolder.ivDelectMsgRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(view, location, message.getDeviceId(), message.getPushMsg().getChannel(), message.isCloudOpened(), message.getPushMsg(),null,false);
                }
            });
            // With no item click listener, body clicks are cleared and the thumbnail lookup below
            // is skipped, so the row keeps the placeholder image.
            if (mOnItemClickListener != null) {
                newHolder.rlBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG, "isThreeDays(message.getUtcTime()) 1");
                        mOnItemClickListener.onItemClick(v, location, message.getDeviceId(), message.getPushMsg().getChannel(), message.isCloudOpened(), message.getPushMsg(),null,true);
                    }
                });
                newHolder.ivThumb.setTag(message.getPushMsg().getAttPath());
                if (msgType == PushMsgType.FACE_DETECT) {
                    // The message body is parsed as FacesData. The first extra type decides the
                    // case, and it is 0 when that list is missing or empty. Only type 1 with a
                    // face list shows the label for the first face.
                    FacesData facesData = new Gson().fromJson(message.getPushMsg().getMsgBody(), FacesData.class);
                    List<Integer> typeList = facesData.getExtra_types();
                    int type = 0;
                    if (typeList != null && !typeList.isEmpty()) {
                        type = typeList.get(0);
                    }
                    List<Face> faceList = facesData.getFaces();
                    if (faceList != null && type == 1) {
                        showHQfrs(newHolder, faceList.get(0));
                        newHolder.ivThumb.setVisibility(View.VISIBLE);
                        newHolder.rlBody.setTag(faceList.get(0).getFace_image_id());
                    }
                }
                if (message.getPushMsg().getAttPath().equals(newHolder.ivThumb.getTag())) {
                    newHolder.tvContent.setText(message.getMsgTitle());

                    // Thumbnails are cached by push id. A hit is drawn at once; a miss queues a
                    // ThumbTaskProxy stamped with the current time on ThumbTaskManager and leaves
                    // the placeholder in place.
                    Bitmap bitmap = bitmapLoader.getBitmapFromMemoryCache(message.getPushMsg().getPushId());
                    //更新UI
                    if (bitmap != null) {
                        newHolder.ivThumb.setImageBitmap(bitmap);

                    } else {
                        //提交异步任务
                        ThumbTaskProxy thumbTaskProxy = new ThumbTaskProxy(message.getPushMsg().getPushId(), System.currentTimeMillis(), message.getPushMsg());
                        ThumbTaskManager.getInstance().put(thumbTaskProxy);
                    }
                }
            } else {
                newHolder.rlBody.setOnClickListener(null);
            }
            // The channel label shows only for a cached device whose product types include NVR or
            // DVR. The push message's channel is formatted through channel_no, and unknown or
            // other devices hide the label.
            Device device = DeviceCache.getInstance().getDevice(message.getDeviceId());
            if (device != null && (device.getProductTypes().contains(ProductType.NVR) || device.getProductTypes().contains(ProductType.DVR))) {
                newHolder.tvChannel.setVisibility(View.VISIBLE);
                newHolder.tvChannel.setText(context.getString(R.string.channel_no,message.getPushMsg().getChannel()));
            }else {
                newHolder.tvChannel.setVisibility(View.GONE);

            }

        } else if (holder instanceof NotifyMessageDeleteRecyclerViewAdapter.FooterViewHolder) {
            ((NotifyMessageDeleteRecyclerViewAdapter.FooterViewHolder) holder).root.setVisibility(View.GONE);
        }

    }
    /**
     * Chooses the face label. The face user's name is replaced by the HQApplication.HQfrsMap entry
     * for the face image id whenever that id is non-empty, even when the map has no entry. A
     * non-empty name is shown in one text color. Otherwise the stranger string appears with the
     * edit icon in another color. A null face shows the label and icon without setting any text.
     */
    private void showHQfrs(NotifyMessageDeleteRecyclerViewAdapter.WarningMessageViewHolder warningMessageViewHolder, Face face) {
        if (face!=null) {
            String id = face.getFace_image_id();
            String name= face.getFaceUser().getFace_user_name();
            if (!TextUtils.isEmpty(id)){
                name= HQApplication.HQfrsMap.get(id);
            }
            if (!TextUtils.isEmpty(name)) {
                //有名称时显示名称
                warningMessageViewHolder.tvStrager.setVisibility(View.VISIBLE);
                warningMessageViewHolder.tvStrager.setText(""+name);
                warningMessageViewHolder.tvStrager.setTextColor(Color.parseColor("#1a1a1a"));
            } else {
                //无名称时显示陌生人
                warningMessageViewHolder.tvStrager.setText("" + context.getString(R.string.stranger_face));
                warningMessageViewHolder.tvStrager.setVisibility(View.VISIBLE);
                warningMessageViewHolder.ivVelraNor.setVisibility(View.VISIBLE);
                warningMessageViewHolder.tvStrager.setTextColor(Color.parseColor("#007dff"));

            }
        }else {
            //无人脸数据时只显示标签和编辑图标
            warningMessageViewHolder.tvStrager.setVisibility(View.VISIBLE);
            warningMessageViewHolder.ivVelraNor.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        // A data set that was never set gives zero rows rather than throwing.
        return messages != null ? messages.size() : 0;
    }

    /**
     * 设置脚部是否可见
     *
     * @param visible footer是否可见
     */
    public void setFooterVisible(boolean visible) {
        // Stores the flag and refreshes the last row, for example position 19 of 20.
        // insertItemsFromTail calls it after its insert notification.
        footerVisible = visible;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setOnDeleteSelectedListener(NotifyMessageDeleteRecyclerViewAdapter.OnDeleteSelectedListener onDeleteSelectedListener) {
        mOnDeleteSelectedListener = onDeleteSelectedListener;
    }

    public void setOnItemClickListener(NotifyMessageDeleteRecyclerViewAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(NotifyMessageDeleteRecyclerViewAdapter.OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    /**
     * In this adapter's calls, face is always null and isHq separates body taps (true) from
     * delete-area taps (false). The other arguments come from the message at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String deviceId, int channelId, boolean cloudState, PushMsg pushMsg
        ,Face face,boolean isHq);
    }

    public interface OnDeleteSelectedListener {
        void onDeleteSelected(WarningMessage message);
        void onDeleteUnselected(WarningMessage message);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int postion);
    }

    /**
     * 得到第一屏可见的日期文本
     *
     * @param position 第一个可见的position
     * @return String
     */
    public String getFirstVisibleDate(int position) {
        // position must be a valid index whenever the list is non-empty; an empty or missing list
        // gives an empty header.
        if (messages != null && messages.size() > 0) {
            String utc = getFormatDate(messages.get(position).getUtcTime())[0];
            return checkToday(utc);
        } else {
            return "";
        }
    }
    /**
     * Rebinds every row so each delete area follows the new mode at once.
     */
    public void setEditStatue(boolean b) {
        editStatue = b;
        notifyDataSetChanged();
    }

    /**
     * The fields are package-private because the binding class assigns them directly; the
     * constructor binds once per inflated row.
     */
    public static final class WarningMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_msg_icon)
        ImageView ivIcon;//消息的左上角icon

        @BindView(R.id.tv_item_msg_title)
        TextView tvTitle;//消息的标题

        @BindView(R.id.tv_face_strager)
        TextView tvStrager;//人脸名称

        @BindView(R.id.iv_face_edit)
        ImageView ivVelraNor;//人脸编辑图标

        @BindView(R.id.tv_item_msg_content)
        TextView tvContent;//消息的内容

        @BindView(R.id.iv_item_snapshot)
        RoundImageView ivThumb;//消息的缩略图

        @BindView(R.id.iv_item_triangle)
        RoundImageView ivTriangle;

        @BindView(R.id.rl_item_body)
        RelativeLayout rlBody;

        @BindView(R.id.tv_item_time)
        TextView tvTime;//消息的时间

        @BindView(R.id.tv_channel)
        TextView tvChannel;//通道号

        @BindView(R.id.iv_item_del_msg)
        ImageView ivDelectMsg;

        @BindView(R.id.iv_item_del_msg_rl)
        RelativeLayout ivDelectMsgRl;

        public WarningMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * In onBindViewHolder, the adapter's footer branch only hides root.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_footer_load_more)
        TextView tvLoadMore;
        @BindView(R.id.footer_load_more)
        RelativeLayout root;
        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
