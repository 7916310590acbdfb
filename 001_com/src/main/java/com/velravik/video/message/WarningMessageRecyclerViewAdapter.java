/*
 * Shows warning messages in a RecyclerView as a list of message rows followed by one trailing
 * footer row. setDataSet stores and sorts the list and shows the footer once it holds six or more
 * entries, and the insert methods add to its head or tail. onBindViewHolder fills each row from
 * the shared list: it parses face-detection bodies with Gson to show a name or stranger label,
 * loads a thumbnail through Glide when cloud storage is open or DeviceHelper.isHQ3Device accepts
 * the device, and shows a date header only where the day changes. The editStatue flag switches
 * rows between selecting messages for deletion, reported to OnDeleteSelectedListener, and normal
 * clicks, reported to OnItemClickListener.
 */
package com.velravik.video.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.HQApplication;

import com.garviza.app.beans.message.model.Face;
import com.garviza.app.beans.message.model.FaceUser;
import com.garviza.app.beans.message.model.FacesData;
import com.garviza.app.beans.message.model.WarningMessage;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.base.context.BaseApplication;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WarningMessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType: the last adapter position is always FOOTER_ITEM and
     * every other position is NORMAL_ITEM.
     */
    private static final int NORMAL_ITEM = 0;
    private static final int FOOTER_ITEM = 1;

    /**
     * Holds the application context taken in the constructor, and is used for string lookups and
     * Glide loads.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<WarningMessage> messages;
    /**
     * The pattern puts a single "-" between day and time, so splitting the formatted text on "-"
     * yields the day part "yyyy/MM/dd" at index 0 and "HH:mm" at index 1.
     */
    private DateFormat formatter;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnDeleteSelectedListener mOnDeleteSelectedListener;
    /**
     * One request options object shared by every row bind; each thumbnail load sets its
     * placeholder and error drawables again before loading.
     */
    public RequestOptions options;

    /**
     * Controls only whether the footer's root view is shown; the footer row is counted in
     * getItemCount either way.
     */
    private boolean footerVisible = false;
    /**
     * When true, rows show the delete selector instead of the icon, and taps on the row body
     * toggle selection instead of opening the message.
     */
    private boolean editStatue = false;

    public interface OnItemClickListener {
        /**
         * faceId is non-null only for face-detection messages whose tagged face user id has no
         * non-empty name in HQApplication.HQfrsMap; the key itself is then passed.
         */
        void onItemClick(View view, int position, String deviceId, int channelNo, boolean isCloudOpened,
                         PushMsg pushMsg, String faceId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, WarningMessage warningMessage);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    /**
     * Called without a null check from the selector and from the row body in edit mode, so it must
     * be set before edit mode is used.
     */
    public interface OnDeleteSelectedListener {
        void onDeleteSelected(WarningMessage warningMessage);

        void onDeleteUnselected(WarningMessage warningMessage);
    }

    public void setOnDeleteSelectedListener(OnDeleteSelectedListener listener) {
        this.mOnDeleteSelectedListener = listener;
    }

    /**
     * The inflater is built from the passed context, while the stored context is its application
     * context.
     */
    public WarningMessageRecyclerViewAdapter(Context context) {
        this.context = context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        formatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
        initRuleView();
    }

    /**
     * Returns the localized "today" string when the given day part equals the day part of the
     * current time, otherwise the day unchanged; only the first row uses it.
     */
    private String checkToday(String date) {
        String today = formatter.format(new Date()).split("-")[0];
        return today.equals(date) ? context.getResources().getString(R.string.warn_message_today) : date;
    }

    private void initRuleView(){
        // Rounded corners of 4 dp are converted to pixels for this context, and decoded thumbnails
        // are overridden to 300 by 300.
        options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dpToPxContext(context,4.0F)))
                .override(300,300);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields NORMAL_ITEM or FOOTER_ITEM, so the null default branch is
        // not reached through this adapter.
        switch (viewType) {
            case NORMAL_ITEM:
                View normal = inflater.inflate(com.garviza.smarthome.R.layout.item_warning_message_recyclerview, parent, false);
                return new WarningMessageViewHolder(normal);
            case FOOTER_ITEM:
                View footer = inflater.inflate(R.layout.footer_load_more, parent, false);
                return new FooterViewHolder(footer);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WarningMessageViewHolder) {
            final WarningMessageViewHolder viewHolder = (WarningMessageViewHolder) holder;
            final WarningMessage message = messages.get(position);
            final PushMsgType msgType = message.getPushMsg().getMsgType();
            FaceUser faceUser = null;
            // Stranger label and icon are hidden first because holders are reused; showHQfrs shows
            // them again for face messages that need them.
            viewHolder.tvStrager.setVisibility(View.GONE);
            viewHolder.ivVelraNor.setVisibility(View.GONE);
            if (msgType == PushMsgType.FACE_DETECT) {
                Gson gson = new Gson();
                // The message body is read as FacesData JSON; the first extra type defaults to 0
                // when the list is null or empty, and a face user is shown only when it equals 1
                // and the faces list is non-null, using the first face.
                FacesData facesData = gson.fromJson(message.getPushMsg().getMsgBody(), FacesData.class);
                int msgType1 = 0;
                List<Integer> extra_types = facesData.getExtra_types();
                if(extra_types != null && !extra_types.isEmpty()){
                    msgType1 = extra_types.get(0);
                }
                List<Face> faces = facesData.getFaces();
                if(faces != null && msgType1 == 1){
                    Face face = faces.get(0);
                    faceUser = face.getFaceUser();
                    showHQfrs(viewHolder, faceUser);
                }
            }else {
                // Non-face messages also show their title in the content view.
                viewHolder.tvContent.setText(message.getMsgTitle());
            }
            viewHolder.tvTitle.setText(message.getMsgTitle());
            // 云存储已开通或是HQ3设备时加载缩略图，否则隐藏缩略图
            if (message.isCloudOpened() || DeviceHelper.isHQ3Device(DeviceCache.getInstance().getDevice
                    (message.getDeviceId()))) {
                viewHolder.ivTriangle.setVisibility(View.VISIBLE);
                viewHolder.ivThumb.setVisibility(View.VISIBLE);
                // Placeholder and error both use the same default message drawable.
                options.placeholder(BaseApplication.mContext.getDrawable(com.garviza.libappad.R.drawable.message_default));
                options.error(BaseApplication.mContext.getDrawable(com.garviza.libappad.R.drawable.message_default));
                GlideUtil.loadObjectWithOptions(context, message.getPushMsg(),options, viewHolder.ivThumb.getWidth(),
                        viewHolder.ivThumb.getHeight(), viewHolder.ivThumb, new GlideUtil.LoadFailedCallback() {
                            @Override
                            public void onLoadFailed(boolean isFromPush) {
                                // 加载失败时仅记录日志
                                Log.d("WarningMessageRecyclerViewAdapter", "loadItemImageView onLoadFailed = ");
                            }
                        });
            } else {
                // The triangle stays visible in both branches; only the thumbnail is hidden.
                viewHolder.ivTriangle.setVisibility(View.VISIBLE);
                viewHolder.ivThumb.setVisibility(View.GONE);
            }

            // Index 0 holds the day and index 1 the time, as split by getFormatDate.
            String[] separatedDate = getFormatDate(message.getUtcTime());
            // The first row always shows its day, replaced by "today" when it matches; each later
            // row shows its day only when it differs from the previous row's day. For days A, A, B
            // the header appears on rows 0 and 2, and row 2 shows the raw day without the "today"
            // check.
            if (position == 0) {
                viewHolder.tvDate.setVisibility(View.VISIBLE);
                viewHolder.tvDate.setText(checkToday(separatedDate[0]));
            } else {
                String[] preDate = getFormatDate(messages.get(position - 1).getUtcTime());
                if (separatedDate[0].equals(preDate[0])) {
                    viewHolder.tvDate.setVisibility(View.GONE);
                } else {
                    viewHolder.tvDate.setVisibility(View.VISIBLE);
                    viewHolder.tvDate.setText(separatedDate[0]);
                }
            }
            viewHolder.tvTime.setText(separatedDate[1]);
            viewHolder.ivIcon.setImageDrawable(message.getMsgIcon());

            // 判断编辑状态
            if (editStatue){
                viewHolder.ivDelectMsgRl.setVisibility(View.VISIBLE);
                viewHolder.ivIcon.setVisibility(View.INVISIBLE);
            } else {
                // Leaving edit mode clears the message's selected flag, so the next edit session
                // starts with nothing selected; setEditStatue rebinds all rows so this runs for
                // each bound row.
                message.setSelected(false);
                viewHolder.ivDelectMsgRl.setVisibility(View.GONE);
                viewHolder.ivIcon.setVisibility(View.VISIBLE);
            }
            // 判断各item的选中状态
            if (message.isSelected()){
                viewHolder.ivDelectMsg.setSelected(true);
            }else{
                viewHolder.ivDelectMsg.setSelected(false);
            }

            // item整体被长按
            viewHolder.rlBody.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnItemLongClickListener != null && messages != null && messages.get(position) != null) {
                        mOnItemLongClickListener.onItemLongClick(view, messages.get(position));
                    }
                    return true;
                }
            });

            // 选择删除的消息
            viewHolder.ivDelectMsgRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.isSelected() == true){
                        mOnDeleteSelectedListener.onDeleteUnselected(messages.get(position));
                        message.setSelected(false);
                        view.setSelected(false);
                    }else {
                        mOnDeleteSelectedListener.onDeleteSelected(messages.get(position));
                        message.setSelected(true);
                        view.setSelected(true);
                    }
                }
            });

            // item被短按
            if (mOnItemClickListener != null) {
                // The tag is set only when a face user was parsed; the click handler reads it back
                // as the face key.
                if (faceUser != null)
                    viewHolder.rlBody.setTag(faceUser.getFace_user_id());
                viewHolder.rlBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (editStatue) {
                            // Uses the selector container's selected state so a body tap and a
                            // selector tap toggle the same flag.
                            if (viewHolder.ivDelectMsgRl.isSelected() == true){
                                mOnDeleteSelectedListener.onDeleteUnselected(messages.get(position));
                                message.setSelected(false);
                                viewHolder.ivDelectMsgRl.setSelected(false);
                            }else {
                                mOnDeleteSelectedListener.onDeleteSelected(messages.get(position));
                                message.setSelected(true);
                                viewHolder.ivDelectMsgRl.setSelected(true);
                            }
                        } else {
                            if(msgType == PushMsgType.FACE_DETECT){
                                String frsKey = (String) view.getTag();
                                // A key that already has a non-empty name in HQfrsMap is reported
                                // with a null faceId; otherwise the key is passed as faceId.
                                if(!TextUtils.isEmpty(HQApplication.HQfrsMap.get(frsKey))){
                                    mOnItemClickListener.onItemClick(view,position,message.getDeviceId(),message.getPushMsg().getChannel(),message.isCloudOpened(),
                                            message.getPushMsg(),null);
                                }else{
                                    mOnItemClickListener.onItemClick(view, position,message.getDeviceId(),message.getPushMsg().getChannel(),message.isCloudOpened(),
                                            message.getPushMsg(),frsKey);
                                }
                            }else{
                                mOnItemClickListener.onItemClick(view, position,message.getDeviceId(),message.getPushMsg().getChannel(),message.isCloudOpened(),
                                        message.getPushMsg(),null);
                            }
                        }
                    }
                });
            } else {
                // Removing the listener stops a reused holder from keeping a handler bound to an
                // earlier message.
                viewHolder.rlBody.setOnClickListener(null);
            }

            // 设置通道号显示
            Device device = DeviceCache.getInstance().getDevice(message.getDeviceId());
            // The channel number is shown only for cached devices whose product types include NVR
            // or DVR; unknown devices hide it.
            if (device != null && (device.getProductTypes().contains(ProductType.NVR) ||
                    device.getProductTypes().contains(ProductType.DVR))) {
                viewHolder.tvChannel.setVisibility(View.VISIBLE);
                viewHolder.tvChannel.setText(context.getString(R.string.channel_no, message.getPushMsg().getChannel()));
            } else {
                viewHolder.tvChannel.setVisibility(View.GONE);
            }
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).root.setVisibility(footerVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * When the face user id is non-empty, the name is looked up in HQApplication.HQfrsMap and
     * replaces the name from the message body. An empty result shows the stranger string with the
     * ivVelraNor icon. A null face user shows both views without setting text.
     */
    private void showHQfrs(WarningMessageViewHolder viewHolder, FaceUser faceUser) {
        if(faceUser != null){
            String face_user_id = faceUser.getFace_user_id();
            String face_user_name = faceUser.getFace_user_name();
            if(!TextUtils.isEmpty(face_user_id)){
                face_user_name = HQApplication.HQfrsMap.get(face_user_id);
            }
            if(!TextUtils.isEmpty(face_user_name)){
                viewHolder.tvStrager.setVisibility(View.VISIBLE);
                viewHolder.tvStrager.setText("[ " + face_user_name + " ]");
            }else{
                viewHolder.tvStrager.setText("[ " + context.getString(com.garviza.smarthome.R.string.strager_face) + " ]");
                viewHolder.tvStrager.setVisibility(View.VISIBLE);
                viewHolder.ivVelraNor.setVisibility(View.VISIBLE);
            }
        }else{
            viewHolder.tvStrager.setVisibility(View.VISIBLE);
            viewHolder.ivVelraNor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the caller's list itself and sorts it in place by WarningMessage's natural order. The
     * footer is shown from six entries up: five entries hide it, six show it.
     */
    public synchronized void setDataSet(@NonNull List<WarningMessage> dataSet) {
        messages = dataSet;
        // sort the data set
        Collections.sort(messages);

        if (messages.size() >= 6) {
            footerVisible = true;
        } else {
            footerVisible = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the same list the adapter binds from, not a copy.
     */
    public synchronized List<WarningMessage> getDataSet() {
        return messages;
    }

    /**
     * Only the new items are sorted before they are prepended; the combined list is not sorted
     * again, and only position 0 is notified. Nothing happens before setDataSet has stored a list.
     */
    public synchronized void insertItemsFromHead(@NonNull List<WarningMessage> list) {
        if (messages != null) {
            Collections.sort(list);
            messages.addAll(0, list);
            notifyItemInserted(0);
        }
    }

    /**
     * New items are sorted and appended, and the range from the old size is notified. With 4
     * existing and 3 new items, start is 4, count is 3, and the size of 7 shows the footer.
     * Nothing happens before setDataSet has stored a list.
     */
    public synchronized void insertItemsFromTail(@NonNull List<WarningMessage> list) {
        if (messages != null) {
            Collections.sort(list);
            int start = messages.size();
            int count = list.size();
            messages.addAll(list);
            notifyItemRangeChanged(start, count);
            if (messages.size() >= 6) {
                setFooterVisible(true);
            } else {
                setFooterVisible(false);
            }
        }
    }

    /**
     * Rebinds every row so each one switches between selector and icon.
     */
    public void setEditStatue(boolean statue){
        editStatue = statue;
        notifyDataSetChanged();
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
        // getItemCount() - 1 is the footer's position, so only the footer row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * The timestamp is formatted in the default time zone and locale and split into day and time
     * parts.
     */
    private String[] getFormatDate(long timeMillis) {
        return formatter.format(new Date(timeMillis)).split("-");
    }

    @Override
    public int getItemCount() {
        // One extra position is reserved for the footer: an empty list gives 1 (footer only), and
        // no list at all gives 0.
        return messages != null ? messages.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 messages the count is 4, so position 3 is the footer and positions 0 to 2 are
        // message rows.
        return position + 1 == getItemCount() ? FOOTER_ITEM : NORMAL_ITEM;
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    /**
     * Caches the row's child views once per inflated view; ids come from two resource classes,
     * com.garviza.smarthome.R and R.
     */
    public static final class WarningMessageViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvContent;
        ImageView ivThumb;
        ImageView ivTriangle;
        RelativeLayout rlBody;
        TextView tvTime;
        TextView tvChannel;
        RelativeLayout ivDelectMsgRl;
        ImageView ivDelectMsg;
        TextView tvStrager;
        ImageView ivVelraNor;


        public WarningMessageViewHolder(View itemView) {
            super(itemView);

            tvDate = (TextView) itemView.findViewById(com.garviza.smarthome.R.id.tv_item_date);
            ivIcon = (ImageView) itemView.findViewById(com.garviza.smarthome.R.id.iv_item_msg_icon);
            tvTitle = (TextView) itemView.findViewById(com.garviza.smarthome.R.id.tv_item_msg_title);
            tvStrager = (TextView) itemView.findViewById(com.garviza.smarthome.R.id.tv_face_strager);
            ivVelraNor = (ImageView) itemView.findViewById(com.garviza.smarthome.R.id.iv_face_edit);
            tvContent = (TextView) itemView.findViewById(com.garviza.smarthome.R.id.tv_item_msg_content);
            ivThumb = (ImageView) itemView.findViewById(R.id.iv_item_snapshot);
            ivTriangle = (ImageView) itemView.findViewById(com.garviza.smarthome.R.id.iv_item_triangle);
            rlBody = (RelativeLayout) itemView.findViewById(R.id.rl_item_body);
            tvTime = (TextView)itemView.findViewById(R.id.tv_item_time);
            tvChannel = (TextView) itemView.findViewById(com.garviza.smarthome.R.id.tv_channel);
            ivDelectMsgRl = (RelativeLayout) itemView.findViewById(R.id.iv_item_del_msg_rl);
            ivDelectMsg = (ImageView) itemView.findViewById(R.id.iv_item_del_msg);
        }
    }

    /**
     * Holds the footer's load-more text and the root layout whose visibility onBindViewHolder sets
     * from footerVisible.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView tvLoadMore;
        RelativeLayout root;

        public FooterViewHolder(View itemView) {
            super(itemView);

            tvLoadMore = (TextView) itemView.findViewById(R.id.tv_footer_load_more);
            root = (RelativeLayout) itemView.findViewById(R.id.footer_load_more);
        }
    }
}
