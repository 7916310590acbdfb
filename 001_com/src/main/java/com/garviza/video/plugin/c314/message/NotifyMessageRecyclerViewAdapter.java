/*
 * Shows a list of warning messages in a RecyclerView. Each row carries a time, title, icon,
 * thumbnail, an optional channel number, a face-recognition label and an edit-mode delete
 * selector. The caller hands in a list through setDataSet or appends batches through
 * insertItemsFromTail, and onBindViewHolder reads that same list by position. Taps, long presses
 * and delete toggles go to the three listener interfaces along with data taken from the bound
 * message. Date helpers turn a message time into a time of day for the row and into a today,
 * yesterday or date label for the caller.
 */
package com.garviza.video.plugin.c314.message;

import android.content.Context;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.garviza.common.bean.Face;
import com.garviza.common.bean.FacesData;
import com.zendanor.video.message.model.WarningMessage;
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

    public interface OnItemLongClickListener {
         void onItemLongClick(View view, int position);
    }

    /**
     * Receives the tapped view, the row position, the message's device id, channel and cloud flag,
     * and the push message. The face is null except for face-label taps. The last flag is true
     * exactly when isCloudOpened() is false on a thumbnail or body tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String devId, int channel, boolean cloudOpened, PushMsg pushMsg, Face face,boolean isThreeDay);
    }

    /**
     * Told when a row's delete selector is switched on or off in edit mode; the adapter flips the
     * message's own selected flag right after.
     */
    public interface OnDeleteSelectedListener {

        void onDeleteSelected(WarningMessage message);

        void onDeleteUnselected(WarningMessage message);
    }

    /**
     * Held by reference, not copied: setDataSet keeps the caller's list and insertItemsFromTail
     * adds to it.
     */
    private List<WarningMessage> messages;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The pattern has a single '-' between date and time, so getFormatDate can split the result
     * into exactly a day part and an HH:mm part.
     */
    private DateFormat formatter;
    private static final int NORMAL_ITEM = 0;
    private static final int FOOTER_ITEM = 1;
    /**
     * True once the list holds 8 or more messages; it can be read back through isFooterVisible.
     */
    private boolean footerVisible = false;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private BitmapLoader bitmapLoader;

    private OnDeleteSelectedListener mOnDeleteSelectedListener;


    /**
     * Edit mode: while true, every bound row shows its delete selector.
     */
    private boolean editStatue = false;

    public NotifyMessageRecyclerViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Uses the default locale and time zone, so both the row times and the today check follow
        // the device settings.
        this.formatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
        bitmapLoader = BitmapLoader.getInstance(context);
    }

    /**
     * Every position reports NORMAL_ITEM, so each row is inflated as a message item.
     */
    @Override
    public int getItemViewType(int position) {


        return NORMAL_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case NORMAL_ITEM:
                View v = inflater.inflate(R.layout.item_notify_message_recyclerview, parent, false);
                holder = new WarningMessageViewHolder(v);
                break;

            case FOOTER_ITEM:
                View footerView = inflater.inflate(R.layout.footer_load_more, parent, false);
                holder = new FooterViewHolder(footerView);
                break;
        }
        return holder;
    }

    public synchronized List<WarningMessage> getDataSet() {
        return messages;
    }

    /**
     * The caller's list is sorted in place by WarningMessage's natural order before the full
     * refresh, so the caller sees the new order too. Example: 8 messages set footerVisible to
     * true, 7 set it to false.
     */
    public synchronized void setDataSet(List<WarningMessage> messages) {
        this.messages = messages;
        Collections.sort(this.messages);
        footerVisible = this.messages.size() >= 8 ? true : false;
        notifyDataSetChanged();
        WarningMessage msg = messages.isEmpty() ? null : messages.get(0);

    }

    /**
     * Does nothing until setDataSet has supplied a list. Only the new batch is sorted before it is
     * appended, so the whole list stays ordered only if each batch sorts after the rows already
     * present. Example: 10 rows plus 5 new ones notifies from position 10 for a count of 5, and
     * the footer flag is set because 15 is at least 8.
     */
    public synchronized void insertItemsFromTail(List<WarningMessage> items) {
        if (messages != null) {
            Collections.sort(items);
            int startPosition = messages.size();
            int offset = items.size();
            messages.addAll(items);
            notifyItemRangeChanged(startPosition, offset);
            setFooterVisible(messages.size() >= 8 ? true : false);
        }
    }

    /**
     * Element 0 of the result is the yyyy/MM/dd day and element 1 is the HH:mm time.
     */
    private String[] getFormatDate(long utcTime) {
        return formatter.format(new Date(utcTime)).split("-");
    }

    /**
     * Formats the current day the same way and compares it with the given day. A match gives the
     * today label plus the weekday name; anything else goes on to checkYesterday.
     */
    private String checkToday(String day) {

        Date todayDate = new Date();
        String dateStr = formatter.format(todayDate).split("-")[0];
        if (dateStr.equals(day)) {
            return  context.getResources().getString(R.string.notify_message_today)+" "+getWeekNum(todayDate);
        } else {
            return checkYesterday(day);
        }
    }

    /**
     * Yesterday is taken as exactly 24 hours (86,400,000 ms) before now. A match returns the
     * yesterday label with its weekday; otherwise the day string comes back unchanged.
     */
    private String checkYesterday(String day) {
        Date todayDate = new Date();
        Date yesterdayDate = new Date(todayDate.getTime() - 1000 * 60 * 60 * 24);
        String dateStr = formatter.format(yesterdayDate).split("-")[0];
        if (dateStr.equals(day)) {
            return context.getResources().getString(R.string.notify_message_yesterday)+" "+getWeekNum(yesterdayDate);
        } else {
            return day;
        }

    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to the localized day name;
     * any other value leaves the result empty. Example: a date whose day-of-week is 4 yields the
     * wednesday string.
     */
    public String getWeekNum(Date date) {

        String weekNum = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int nwn = cal.get(Calendar.DAY_OF_WEEK);//获得当前日期是一个星期的第几天

        if(nwn ==1){
            weekNum =weekNum+ context.getResources().getString(R.string.sunday);
        }
        if(nwn ==2){
            weekNum =weekNum+ context.getResources().getString(R.string.monday);
        }
        if(nwn ==3){
            weekNum =weekNum+ context.getResources().getString(R.string.tuesday);
        }
        if(nwn ==4){
            weekNum =weekNum+ context.getResources().getString(R.string.wednesday);
        }
        if(nwn ==5){
            weekNum =weekNum+ context.getResources().getString(R.string.thursday);
        }
        if(nwn ==6){
            weekNum =weekNum+ context.getResources().getString(R.string.friday);
        }
        if(nwn ==7){
            weekNum =weekNum+ context.getResources().getString(R.string.saturday);
        }

        return weekNum;
    }


    /**
     * Stores the flag and rebinds the last position. The item count includes no extra footer row,
     * so that position is the last message.
     */
    public void setFooterVisible(boolean isVisible) {
        footerVisible = isVisible;
        notifyItemChanged(this.getItemCount() - 1);
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }



    /**
     * Returns an empty string when there is no list or the list is empty. Otherwise firstVisible
     * must be a valid index, and the message at that index gets a today, yesterday or plain
     * yyyy/MM/dd label.
     */
    public String getFirstVisibleDate(int firstVisible) {
        String date = "";
        if (messages != null) {
            if (messages.size() > 0) {
                date=checkToday(getFormatDate(messages.get(firstVisible).getUtcTime())[0]);
            }
        }
        return date;
    }

    /**
     * Rebinds every row so that each delete selector shows or hides at once.
     */
    public void setEditStatue(boolean editStatue) {
        this.editStatue = editStatue;
        notifyDataSetChanged();
    }

    /**
     * The click handlers capture location when the row is bound, so they act on the position the
     * row had at its last bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int location) {
        if (holder instanceof WarningMessageViewHolder) {
            final WarningMessageViewHolder viewHolder = (WarningMessageViewHolder) holder;
            final WarningMessage message = messages.get(location);
            final PushMsgType msgType = message.getPushMsg().getMsgType();
            // Holders are recycled, so the face label and the face edit icon are hidden first;
            // only showHQfrs shows them again, for a face-detect row.
            viewHolder.tvStrager.setVisibility(View.GONE);
            viewHolder.ivVelraNor.setVisibility(View.GONE);
            // The play triangle needs both the record flag and a non-empty record path.
            if (message.getPushMsg().isHasRecord() && !TextUtils.isEmpty(message.getPushMsg().getRecordPath())) {
                viewHolder.ivTriangle.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivTriangle.setVisibility(View.GONE);
            }
            String[] format = getFormatDate(message.getUtcTime());
            viewHolder.tvTime.setText(format[1]);
            if (this.editStatue) {
                viewHolder.ivDelectMsgRl.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivDelectMsgRl.setVisibility(View.GONE);
            }
            // Restores the icon's selected state from the message, because a recycled holder may
            // still show another row's state.
            if(message.isSelected()){
                viewHolder.ivDelectMsg.setSelected(true);
            }else{
                viewHolder.ivDelectMsg.setSelected(false);
            }

            viewHolder.tvTitle.setText(message.getMsgTitle());
            viewHolder.ivIcon.setImageDrawable(message.getMsgIcon());
            viewHolder.ivThumb.setImageResource(R.drawable.default_video_preview);
            // The push id is the default tag. A recognized face-detect row later replaces it with
            // the face image id, which the face-label tap reads back as its lookup key.
            viewHolder.rlBody.setTag(message.getPushMsg().getPushId());

            viewHolder.rlBody.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnItemLongClickListener.onItemLongClick(view,location);
                    return true;
                }
            });

            // Toggles on the container's own selected state: the listener is told first, and then
            // the message flag and the view are flipped to match.
            viewHolder.ivDelectMsgRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(view.isSelected()){
                        mOnDeleteSelectedListener.onDeleteUnselected(messages.get(location));
                        message.setSelected(false);
                        view.setSelected(false);
                    }else{
                        mOnDeleteSelectedListener.onDeleteSelected(messages.get(location));
                        message.setSelected(true);
                        view.setSelected(true);
                    }


                }
            });
            // Without an item click listener, none of the tap handlers, face labels or Glide
            // thumbnail loading below are set up.
            if (mOnItemClickListener != null) {
                // Thumbnail and body taps pass a null face, and the last argument is true exactly
                // when isCloudOpened() is false.
                viewHolder.ivThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(message.isCloudOpened()){
                            Log.i(TAG, "message.isCloudOpened()" );
                            mOnItemClickListener.onItemClick(v, location, message.getDeviceId(), message.getPushMsg().getChannel(), message.isCloudOpened(), message.getPushMsg(), null,false);
                        }else {
                            Log.i(TAG, "isThreeDays(message.getUtcTime()) message.     "+message.getPushMsg().getRecordPath() );
                            mOnItemClickListener.onItemClick(v, location, message.getDeviceId(), message.getPushMsg().getChannel(), message.isCloudOpened(), message.getPushMsg(), null,true);

                        }

                    }
                });
                // Acts only for face-detect rows. The message body is parsed as FacesData. If the
                // tag key maps to a non-empty name in HQApplication.HQfrsMap, the face is passed
                // as null; otherwise the first parsed face goes to the listener.
                viewHolder.tvStrager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (msgType == PushMsgType.FACE_DETECT) {
                            final WarningMessage msg = messages.get(location);
                            Gson gson = new Gson();
                            FacesData faces = gson.fromJson(msg.getPushMsg().getMsgBody(), FacesData.class);
                            final List<Face> face = faces.getFaces();
                            String faceUrl = (String) viewHolder.rlBody.getTag();
                            if (!TextUtils.isEmpty(HQApplication.HQfrsMap.get(faceUrl))) {
                                mOnItemClickListener.onItemClick(v, location, msg.getDeviceId(), msg.getPushMsg().getChannel(), msg.isCloudOpened(), msg.getPushMsg(), null,false);
                            } else {
                                mOnItemClickListener.onItemClick(v, location, msg.getDeviceId(), msg.getPushMsg().getChannel(), msg.isCloudOpened(), msg.getPushMsg(), face.get(0),false);
                            }
                        }
                    }
                });

                // Always passes the first parsed face of a face-detect message, whether or not a
                // name is known for it.
                viewHolder.ivVelraNor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (msgType == PushMsgType.FACE_DETECT) {
                            final WarningMessage msg = messages.get(location);
                            Gson gson = new Gson();
                            FacesData faces = gson.fromJson(msg.getPushMsg().getMsgBody(), FacesData.class);
                            final List<Face> face = faces.getFaces();
                            String faceUrl = (String) viewHolder.rlBody.getTag();
                            mOnItemClickListener.onItemClick(v, location, msg.getDeviceId(), msg.getPushMsg().getChannel(), msg.isCloudOpened(), msg.getPushMsg(), face.get(0),false);
                        }
                    }
                });
                viewHolder.rlBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(message.isCloudOpened()){
                            Log.i(TAG, "message.isCloudOpened() 1" );
                            mOnItemClickListener.onItemClick(v, location, message.getDeviceId(), message.getPushMsg().getChannel(), message.isCloudOpened(), message.getPushMsg(), null,false);
                        }else {
                            Log.i(TAG, "isThreeDays(message.getUtcTime()) 1"  );
                            mOnItemClickListener.onItemClick(v, location, message.getDeviceId(), message.getPushMsg().getChannel(), message.isCloudOpened(), message.getPushMsg(), null,true);
                        }
                    }
                });

                viewHolder.ivThumb.setTag(message.getPushMsg().getAttPath());

                // The first extra type decides the face display and counts as 0 when there are
                // none. Only the value 1, with a non-null face list, shows the label, makes the
                // thumbnail visible and switches the body tag to the face image id.
                if (msgType == PushMsgType.FACE_DETECT) {
                    FacesData faces = new Gson().fromJson(message.getPushMsg().getMsgBody(), FacesData.class);
                    int resultlibs = 0;
                    List<Integer> extraTypes = faces.getExtra_types();
                    if (extraTypes != null && !extraTypes.isEmpty()) {
                        resultlibs = extraTypes.get(0);
                    }
                    List<Face> face = faces.getFaces();
                    if (face != null) {
                        if (resultlibs == 1) {
                            showHQfrs(viewHolder, face.get(0));
                            viewHolder.ivThumb.setVisibility(View.VISIBLE);
                            viewHolder.rlBody.setTag(face.get(0).getFace_image_id());
                        }
                    }
                }
                viewHolder.tvContent.setText(message.getMsgTitle());

                // The PushMsg object itself is the Glide model, with the default preview as
                // placeholder and all disk caching enabled.
                Glide.with(VelravikApplication.get())
                        .load(message.getPushMsg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_video_preview)
                        .into(viewHolder.ivThumb);
            } else {
                // Without an item listener, the body tap does nothing.
                viewHolder.rlBody.setOnClickListener(null);
            }

            // NVR|DVR 显示通道名
            Device device = DeviceCache.getInstance().getDevice(message.getDeviceId());
            // The channel number is shown only for devices found in DeviceCache whose product
            // types include NVR or DVR; it is hidden for devices not in the cache.
            if (device != null && (device.getProductTypes().contains(ProductType.NVR)
                    || device.getProductTypes().contains(ProductType.DVR))
                    ) {
                viewHolder.tvChannel.setVisibility(View.VISIBLE);
                viewHolder.tvChannel.setText(context.getString(R.string.channel_no, message.getPushMsg().getChannel()));
            } else {
                viewHolder.tvChannel.setVisibility(View.GONE);
            }

        } else if (holder instanceof FooterViewHolder) {
            // The footer layout is hidden on every bind.
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.root.setVisibility(View.GONE);

        }
    }

    /**
     * The face user name is the fallback, but a non-empty face image id replaces it with the
     * HQfrsMap entry, even when that entry is missing. A non-empty name is shown as the person
     * label; an empty one shows the stranger text and the face edit icon in a different text
     * color. A null face shows both views without setting any text.
     */
    private void showHQfrs(WarningMessageViewHolder WarningMessageViewHolder, Face face) {
        if (face != null) {
            String face_image_id = face.getFace_image_id();
            String face_user_name = face.getFaceUser().getFace_user_name();
            if (!TextUtils.isEmpty(face_image_id)) {
                face_user_name = HQApplication.HQfrsMap.get(face_image_id);
            }
            if (!TextUtils.isEmpty(face_user_name)) {
                WarningMessageViewHolder.tvStrager.setVisibility(View.VISIBLE);
                WarningMessageViewHolder.tvStrager.setText("" + face_user_name);
                WarningMessageViewHolder.tvStrager.setTextColor(Color.parseColor("#1a1a1a"));
            } else {
                WarningMessageViewHolder.tvStrager.setText("" + context.getString(R.string.stranger_face));
                WarningMessageViewHolder.tvStrager.setVisibility(View.VISIBLE);
                WarningMessageViewHolder.ivVelraNor.setVisibility(View.VISIBLE);
                WarningMessageViewHolder.tvStrager.setTextColor(Color.parseColor("#007dff"));
            }
        } else {
            WarningMessageViewHolder.tvStrager.setVisibility(View.VISIBLE);
            WarningMessageViewHolder.ivVelraNor.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        return messages != null ? messages.size() : 0;
    }

    /**
     * ButterKnife.bind fills these fields through the matching
     * WarningMessageViewHolder_ViewBinding, taking the views from the
     * item_notify_message_recyclerview layout.
     */
    public static final class WarningMessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_msg_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_item_msg_title)
        TextView tvTitle;
        @BindView(R.id.tv_face_strager)
        TextView tvStrager;
        @BindView(R.id.iv_face_edit)
        ImageView ivVelraNor;
        @BindView(R.id.tv_item_msg_content)
        TextView tvContent;
        @BindView(R.id.iv_item_snapshot)
        public RoundImageView ivThumb;
        @BindView(R.id.iv_item_triangle)
        RoundImageView ivTriangle;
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

        public WarningMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Bound from footer_load_more; its root is hidden on every bind.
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

    /**
     * Checked when rows are bound: rows bound while it was null get no tap handlers until they are
     * bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Used on every body long press, so it must be set before the list can be long-pressed.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Used by each delete-selector tap, so it must be set before edit mode is switched on.
     */
    public void setOnDeleteSelectedListener(OnDeleteSelectedListener onDeleteSelectedListener) {
        mOnDeleteSelectedListener = onDeleteSelectedListener;
    }
}
