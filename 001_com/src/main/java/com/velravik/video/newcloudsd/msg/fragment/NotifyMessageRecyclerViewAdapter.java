/*
 * Shows warning messages in a RecyclerView, one row per message. Each row has a time, a title, a
 * channel line for NVR or DVR devices, a face label for face-detect pushes and, in edit mode, a
 * delete selector. setDataSet supplies and sorts the list, and insertItemsFromTail appends sorted
 * pages to it. onBindViewHolder reads messages by position and reports taps through three listener
 * interfaces that the host screen sets. All date text comes from one formatter whose pattern puts
 * a dash between the day and the time; getFormatDate, checkToday and checkYesterday split on that
 * dash.
 */
package com.velravik.video.newcloudsd.msg.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.message.model.Face;
import com.velravik.video.message.model.FacesData;
import com.garviza.app.beans.message.model.WarningMessage;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotifyMessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "NotifyMessageAdapter";

    /**
     * These view types are checked in onCreateViewHolder; getItemViewType returns NORMAL_ITEM for
     * every position.
     */
    private static final int NORMAL_ITEM = 0;
    private static final int FOOTER_ITEM = 1;
    /**
     * The caller's own list, not a copy: setDataSet sorts it in place and insertItemsFromTail
     * appends to it. It stays null until setDataSet runs, and getItemCount then reports zero.
     */
    private List<WarningMessage> messages;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The dash in the pattern lets callers split a formatted value into the day part at index 0
     * and the HH:mm part at index 1, both in the default time zone.
     */
    private DateFormat formatter;
    private OnItemClickListener mOnItemClickListener;
    private BitmapLoader bitmapLoader;
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * Set when at least 8 messages are loaded and read back through isFooterVisible;
     * onBindViewHolder hides any footer root whatever this value is.
     */
    private boolean footerVisible = false;
    private OnDeleteSelectedListener mOnDeleteSelectedListener;
    private boolean editStatue = false; // true：编辑状态   false：未编辑状态

    public NotifyMessageRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        formatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
        bitmapLoader = BitmapLoader.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL_ITEM) {
            View view = inflater.inflate(R.layout.item_notify_message_recyclerview, parent, false);
            return new WarningMessageViewHolder(view);
        } else if (viewType == FOOTER_ITEM) {
            View view = inflater.inflate(R.layout.footer_load_more, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    /**
     * Returns the live list, so changes the caller makes show up at the next bind.
     */
    public synchronized List<WarningMessage> getDataSet() {
        return messages;
    }

    /**
     * Sorts the given list in place by the natural order of WarningMessage, so a null list throws
     * at the sort. For example, 7 messages leave the footer flag false and 8 set it true.
     */
    public synchronized void setDataSet(List<WarningMessage> messages) {
        this.messages = messages;
        Collections.sort(messages);
        footerVisible = this.messages.size() >= 8;
        notifyDataSetChanged();
        WarningMessage warningMessage = this.messages.isEmpty() ? null : this.messages.get(0);
    }

    /**
     * Appends a page of messages after the current ones, and does nothing until setDataSet has
     * supplied a list. Only the new page is sorted, so the whole list stays ordered only if each
     * page sorts after the previous one. With 10 rows and 5 new items, position is 10, insertSize
     * is 5, the list ends with 15 rows and the footer flag turns on.
     */
    public synchronized void insertItemsFromTail(List<WarningMessage> items) {
        if (messages != null) {
            Collections.sort(items);
            // The old size is read before addAll because it is the first index of the new rows in
            // the change notification.
            int position = messages.size();
            int insertSize = items.size();
            messages.addAll(items);
            notifyItemRangeChanged(position, insertSize);
            setFooterVisible(messages.size() >= 8);
        }
    }

    /**
     * Splits a formatted time at the dash: a value in the form yyyy/MM/dd-HH:mm gives yyyy/MM/dd
     * at index 0 and HH:mm at index 1.
     */
    private String[] getFormatDate(long millis) {
        return formatter.format(new Date(millis)).split("-");
    }

    /**
     * Compares the day string from getFormatDate with the day part of the current time. A match
     * gives the localized "today" label plus the weekday; otherwise checkYesterday decides.
     */
    private String checkToday(String msgDate) {
        Date today = new Date();
        String todayString = formatter.format(today).split("-")[0];
        if (todayString.equals(msgDate)) {
            return context.getResources().getString(R.string.notify_message_today) + " " + getWeekNum(today);
        } else {
            return checkYesterday(msgDate);
        }
    }

    private String checkYesterday(String msgDate) {
        Date date = new Date();
        long today = date.getTime();
        // 24 * 3600000 is 86,400,000 ms, one day, which fits in an int, so the subtraction does
        // not overflow.
        Date yesterday = new Date(today - 24 * 3600000);
        String yesterdayString = formatter.format(yesterday).split("-")[0];
        if (yesterdayString.equals(msgDate)) {
            return context.getResources().getString(R.string.notify_message_yesterday) + " " + getWeekNum(yesterday);
        } else {
            // When the day is neither today nor yesterday, the raw yyyy/MM/dd day string is
            // returned unchanged.
            return msgDate;
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK to a localized weekday name. For example, a Wednesday gives 4 and
     * therefore the wednesday string. Calendar.getInstance uses the default time zone, as the
     * formatter does, so the weekday matches the printed day.
     */
    public String getWeekNum(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        //1=星期日 7=星期六，其他类推
        int num = c.get(Calendar.DAY_OF_WEEK);

        String week = "";

        if (num == 1) {
            week = week + context.getResources().getString(R.string.sunday);
        }
        if (num == 2) {
            week = week + context.getResources().getString(R.string.monday);
        }
        if (num == 3) {
            week = week + context.getResources().getString(R.string.tuesday);
        }
        if (num == 4) {
            week = week + context.getResources().getString(R.string.wednesday);
        }
        if (num == 5) {
            week = week + context.getResources().getString(R.string.thursday);
        }
        if (num == 6) {
            week = week + context.getResources().getString(R.string.friday);
        }
        if (num == 7) {
            week = week + context.getResources().getString(R.string.saturday);
        }
        return week;
    }

    /**
     * Rebinds only the row at the last position, which is the last message, because getItemCount
     * adds no separate footer row.
     */
    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
        notifyItemChanged(getItemCount() - 1);
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    /**
     * Builds the date label for the row at position, such as "today" plus the weekday. Once the
     * list is non-empty, position must lie inside it; a null or empty list gives an empty string.
     */
    public String getFirstVisibleDate(int position) {
        if (messages != null && messages.size() > 0) {
            String date = checkToday(getFormatDate(messages.get(position).getUtcTime())[0]);
            return date;
        } else {
            return "";
        }
    }

    /**
     * Rebinds every row so each one shows or hides its delete selector.
     */
    public void setEditStatue(boolean isEdit) {
        this.editStatue = isEdit;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder builds warning holders for NORMAL_ITEM; the footer branch at the end
        // only hides the footer root.
        if (holder instanceof WarningMessageViewHolder) {
            final WarningMessageViewHolder warningHolder = (WarningMessageViewHolder) holder;
            final WarningMessage message = messages.get(position);
            // getPushMsg is read here and below without a null check for the type, id, channel,
            // body and paths, so every message needs one.
            final PushMsgType msgType = message.getPushMsg().getMsgType();
            // The face label and its edit icon start hidden and are shown again only by showHQfrs,
            // so a recycled view does not keep the face state of another message.
            warningHolder.tvStrager.setVisibility(View.GONE);
            warningHolder.ivVelraNor.setVisibility(View.GONE);
            warningHolder.ivTriangle.setVisibility(View.VISIBLE);
            String dateAndTime[] = getFormatDate(message.getUtcTime());//根据UTC获取到时间
            warningHolder.tvTime.setText(dateAndTime[1]);

            // The delete selector's visibility follows the adapter-wide edit flag, and its
            // selected state follows the message, so a recycled row shows the current message's
            // choice.
            if (editStatue) {
                warningHolder.ivDelectMsgRl.setVisibility(View.VISIBLE);
            } else {
                warningHolder.ivDelectMsgRl.setVisibility(View.GONE);
            }

            if (message.isSelected()) {
                warningHolder.ivDelectMsg.setSelected(true);
            } else {
                warningHolder.ivDelectMsg.setSelected(false);
            }

            warningHolder.tvTitle.setText(message.getMsgTitle());
            warningHolder.ivIcon.setImageDrawable(message.getMsgIcon());
            //不再使用item 上面的缩略图
            warningHolder.ivThumb.setImageResource(R.drawable.c314_icon);

            // The push id stored here is read back by the face label tap handler to look up a
            // stored person name.
            warningHolder.rlBody.setTag(message.getPushMsg().getPushId());

            // position is captured when the row is bound. The long-click listener is called
            // without a null check, so it has to be set before rows can be long-pressed.
            warningHolder.rlBody.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(v, position);
                    return true;
                }
            });

            // Each toggle first tells the delete listener about the message, then flips both the
            // model flag and the view state, so later binds keep the choice.
            warningHolder.ivDelectMsgRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        mOnDeleteSelectedListener.onDeleteUnselected(messages.get(position));
                        message.setSelected(false);
                        v.setSelected(false);
                    } else {
                        mOnDeleteSelectedListener.onDeleteSelected(messages.get(position));
                        message.setSelected(true);
                        v.setSelected(true);
                    }
                }
            });


            // Tap handlers on the thumbnail, face label, edit icon and body are attached only when
            // an item-click listener exists.
            if (mOnItemClickListener != null) {
                warningHolder.ivThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last argument is false when cloud service is opened and true
                        // otherwise; no face is passed from this tap.
                        if (message.isCloudOpened()) {//已开通云服务
                            Log.d(TAG, "message.isCloudOpened()");
                            mOnItemClickListener.onItemClick(v, position, message.getDeviceId(), message.getPushMsg().getChannel(), message.isCloudOpened(), message.getPushMsg(), null, false);
                        } else {//未开通云服务
                            Log.d(TAG, "isThreeDays(message.getUtcTime()) message.     " + message.getPushMsg().getRecordPath());
                            mOnItemClickListener.onItemClick(v, position, message.getDeviceId(), message.getPushMsg().getChannel(), message.isCloudOpened(), message.getPushMsg(), null, true);
                        }
                    }
                });

                warningHolder.tvStrager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only face-detect pushes react. The message body is parsed as JSON into
                        // FacesData, and the first face is passed unless HQApplication.HQfrsMap
                        // holds a non-empty name for this row's push id, in which case no face is
                        // passed.
                        if (msgType == PushMsgType.FACE_DETECT) {
                            WarningMessage warningMessage = messages.get(position);
                            Gson gson = new Gson();
                            FacesData facesData = gson.fromJson(warningMessage.getPushMsg().getMsgBody(), FacesData.class);
                            List<Face> faceList = facesData.getFaces();
                            String pushId = (String) warningHolder.rlBody.getTag();
                            String personName = HQApplication.HQfrsMap.get(pushId);
                            if (!TextUtils.isEmpty(personName)) {
                                mOnItemClickListener.onItemClick(v, position, warningMessage.getDeviceId(),
                                        warningMessage.getPushMsg().getChannel(), warningMessage.isCloudOpened(),
                                        warningMessage.getPushMsg(), null, false);
                            } else {
                                mOnItemClickListener.onItemClick(v, position, warningMessage.getDeviceId(),
                                        warningMessage.getPushMsg().getChannel(), warningMessage.isCloudOpened(),
                                        warningMessage.getPushMsg(), faceList.get(0), false);
                            }
                        }

                    }
                });


                //添加
                warningHolder.ivVelraNor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The body is parsed the same way as in the face label handler, but here
                        // the first face is passed in every case.
                        if (msgType == PushMsgType.FACE_DETECT) {
                            WarningMessage warningMessage = messages.get(position);
                            Gson gson = new Gson();
                            FacesData facesData = gson.fromJson(warningMessage.getPushMsg().getMsgBody(), FacesData.class);
                            List<Face> faceList = facesData.getFaces();
                            String pushId = (String) warningHolder.rlBody.getTag();
                            mOnItemClickListener.onItemClick(v, position, warningMessage.getDeviceId(),
                                    warningMessage.getPushMsg().getChannel(), warningMessage.isCloudOpened(),
                                    warningMessage.getPushMsg(), faceList.get(0), false);

                        }
                    }
                });

                // The body tap passes the same arguments as the thumbnail tap, so both lead to the
                // same target.
                warningHolder.rlBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message.isCloudOpened()) {//已购买云服务
                            Log.e(TAG, "message.isCloudOpened() 1");
                            mOnItemClickListener.onItemClick(v, position, message.getDeviceId(), message.getPushMsg().getChannel(), message.isCloudOpened(), message.getPushMsg(), null, false);
                        } else {//未开通云服务
                            Log.e(TAG, "isThreeDays(message.getUtcTime()) 1");
                            mOnItemClickListener.onItemClick(v, position, message.getDeviceId(), message.getPushMsg().getChannel(), message.isCloudOpened(), message.getPushMsg(), null, true);
                        }
                    }
                });


                warningHolder.ivThumb.setTag(message.getPushMsg().getAttPath());
                // The face label appears only when faces were parsed and the first extra type is
                // 1. For example, extra types [1, 0] show it, while an empty list defaults to 0
                // and leaves it hidden.
                if (msgType == PushMsgType.FACE_DETECT) {
                    Gson gson = new Gson();
                    FacesData facesData = gson.fromJson(message.getPushMsg().getMsgBody(), FacesData.class);
                    // Only the first extra type is read, and it defaults to 0 when there are none.
                    List<Integer> extra_types = facesData.getExtra_types();
                    int type = 0;
                    if (extra_types != null && !extra_types.isEmpty()) {
                        type = extra_types.get(0);
                    }

                    List<Face> faceList = facesData.getFaces();
                    if (faceList != null && type == 1) {//HQ云端标签
                        showHQfrs(warningHolder, faceList.get(0));
                        warningHolder.ivThumb.setVisibility(View.VISIBLE);
                    }

                }
                // The content line shows the same title text as tvTitle.
                warningHolder.tvContent.setText(message.getMsgTitle());

                // The thumbnail comes from the loader's memory cache, keyed by push id, and
                // replaces the icon set earlier; a cache miss falls back to the same default icon.
                Bitmap thumbnail = bitmapLoader.getBitmapFromMemoryCache(message.getPushMsg().getPushId());
                if (thumbnail != null) {
                    warningHolder.ivThumb.setImageBitmap(thumbnail);
                } else {
                    warningHolder.ivThumb.setImageResource(R.drawable.c314_icon);
                }
            } else {
                // Without an item-click listener, the body tap is removed so that a recycled row
                // does not call back for a previous message.
                warningHolder.rlBody.setOnClickListener(null);
            }
            // The channel line is shown only for devices found in DeviceCache whose product types
            // include NVR or DVR, with the push channel number formatted through channel_no;
            // devices that are not found hide it.
            Device device = DeviceCache.getInstance().getDevice(message.getDeviceId());
            if (device != null && (device.getProductTypes().contains(ProductType.NVR) ||
                    device.getProductTypes().contains(ProductType.DVR))) {
                warningHolder.tvChannel.setVisibility(View.VISIBLE);
                warningHolder.tvChannel.setText(context.getString(R.string.channel_no, message.getPushMsg().getChannel()));
            } else {
                warningHolder.tvChannel.setVisibility(View.GONE);
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.root.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the face label from the first face. A non-empty user name becomes the label text; an
     * empty name shows the stranger text together with the edit icon; a null face only makes both
     * views visible and keeps whatever text the label had.
     */
    private void showHQfrs(WarningMessageViewHolder holder, Face face) {
        if (face != null) {
            String name = face.getFaceUser().getFace_user_name();
            if (!TextUtils.isEmpty("")) {
                name = HQApplication.HQfrsMap.get("");
            }

            if (!TextUtils.isEmpty(name)) {

                holder.tvStrager.setVisibility(View.VISIBLE);
                holder.tvStrager.setText("" + name);
                holder.tvStrager.setTextColor(Color.parseColor("#1a1a1a"));

            } else {
                holder.tvStrager.setText("" + context.getString(R.string.stranger_face));
                holder.tvStrager.setVisibility(View.VISIBLE);
                holder.ivVelraNor.setVisibility(View.VISIBLE);
                holder.tvStrager.setTextColor(Color.parseColor("#007dff"));
            }
        } else {
            holder.tvStrager.setVisibility(View.VISIBLE);
            holder.ivVelraNor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts only messages; no extra footer row is added to the count.
     */
    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    public void setOnDeleteSelectedListener(OnDeleteSelectedListener mOnDeleteSelectedListener) {
        this.mOnDeleteSelectedListener = mOnDeleteSelectedListener;
    }

    @Override
    public int getItemViewType(int position) {
        return NORMAL_ITEM;
    }

    /**
     * isThreeDays is true in these calls when cloud service is not opened. A face is passed only
     * from the face label and edit icon taps.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String deviceId, int channel, boolean isCloudOpened, PushMsg pushMsg, Face face, boolean isThreeDays);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Called from the delete selector on each toggle, once for every change of state.
     */
    public interface OnDeleteSelectedListener {
        void onDeleteSelected(WarningMessage selectedMessage);

        void onDeleteUnselected(WarningMessage unSelectedMessage);
    }

    /**
     * Holds one message row; ButterKnife.bind fills the annotated fields through the generated
     * binding class.
     */
    public static final class WarningMessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_msg_icon)
        ImageView ivIcon;              //类型图标

        @BindView(R.id.tv_item_msg_title)
        TextView tvTitle;              //主标题

        @BindView(R.id.tv_face_strager)
        TextView tvStrager;

        @BindView(R.id.iv_face_edit)
        ImageView ivVelraNor;

        @BindView(R.id.tv_item_msg_content)
        TextView tvContent;            //内容

        @BindView(R.id.iv_item_snapshot)
        ImageView ivThumb;

        @BindView(R.id.iv_item_triangle)
        ImageView ivTriangle;

        @BindView(R.id.rl_item_body)
        RelativeLayout rlBody;

        @BindView(R.id.tv_item_time)
        TextView tvTime;

        @BindView(R.id.tv_channel)
        TextView tvChannel;

        @BindView(R.id.iv_item_del_msg)
        ImageView ivDelectMsg;

        @BindView(R.id.iv_item_del_msg_rl)
        RelativeLayout ivDelectMsgRl;

        public WarningMessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the load-more footer; its root is hidden whenever it is bound.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_footer_load_more)
        TextView tvLoadMore;

        @BindView(R.id.footer_load_more)
        RelativeLayout root;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
