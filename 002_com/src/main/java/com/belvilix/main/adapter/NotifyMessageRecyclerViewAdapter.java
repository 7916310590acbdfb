/*
 * Shows push warning messages as RecyclerView rows, all using one layout and holder. setDataSet
 * and insertItemsFromTail load the rows. Both fold each ring-bell-with-attachment message into the
 * ring-bell message with the same title, remove the attachment messages, sort the list and redraw
 * every row. onBindViewHolder colors the title by type and status, loads a cached snapshot file
 * with Glide and sets the selection look. For face recognition messages it parses the JSON body to
 * show a face image and a known name or stranger marker. Taps go to caller-set listeners, and
 * HookInterface can supply a remote face image address.
 */
package com.belvilix.main.adapter;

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
import com.garviza.video.plugin.db001.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.base.context.BaseApplication;
import com.belvilix.main.model.Face;
import com.belvilix.main.model.FaceUser;
import com.belvilix.main.model.FacesData;
import com.belvilix.main.model.WarningMessage;
import com.belvilix.main.thumbnail.BitmapLoader;
import com.belvilix.util.FileUtils;
import com.google.gson.Gson;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotifyMessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TAG is also the lock for the list operations; as a string constant it is one object shared
     * by every adapter instance.
     */
    private static final String TAG = "NotifyMsgAdapter";
    /**
     * getItemViewType returns only this value, so every row has the same layout and holder type.
     */
    private static final int NORMAL_ITEM = 0;

    private DateFormat formatter;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference from setDataSet and changed in place by merge, sort, addAll and clear, so
     * the caller's list changes too.
     */
    private List<WarningMessage> messages;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private HookInterface mHookInterface;

    private boolean footerVisible = false;
    /**
     * Recomputed from DeviceCache in setDataSet and in each onBindViewHolder, so a value from
     * setShareDev lasts only until the next of those; when true, the face click handlers return
     * early and the face edit icon stays hidden.
     */
    private boolean isShareDev = false;
    /**
     * setDataSet and onBindViewHolder look this id up in DeviceCache, so set it before either
     * runs.
     */
    private String mDeviceId;
    private BitmapLoader bitmapLoader;


    public void setHookInterface(HookInterface hookInterface) {
        mHookInterface = hookInterface;
    }

    public String getmDeviceId() {
        return mDeviceId;
    }

    public void setmDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public boolean isShareDev() {
        return isShareDev;
    }

    public void setShareDev(boolean shareDev) {
        isShareDev = shareDev;
    }

    public NotifyMessageRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The single "-" in this pattern is the split point getFormatDate uses, and the date part
        // uses "/" so it never splits there.
        formatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
        bitmapLoader = BitmapLoader.getInstance(BaseApplication.mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.doorbell_item_warning_message_recyclerview_delete_item, parent, false);
        return new WarningMessageViewHolder(view);
    }

    public List<WarningMessage> getDataSet() {
        // Returns the live list, not a copy, so changes made through it skip the lock and do not
        // notify the adapter.
        synchronized (TAG) {
            return messages;
        }
    }

    public void cleanMessage() {
        synchronized (TAG) {
            // Clears in place without a notify call, so rows already on screen stay until the next
            // notifyDataSetChanged.
            if (messages != null && messages.size() > 0) {
                messages.clear();
            }
        }
    }

    public void setDataSet(List<WarningMessage> messages) {
        synchronized (TAG) {
            this.messages = messages;
            // This sorts the caller's list in place and needs WarningMessage to be Comparable. A
            // null list fails here. Like insertItemsFromTail, this path merges ring-bell messages first.
            mergeAndRemoveRingBellMessages(this.messages);
            Collections.sort(this.messages);
            isShareDev = DeviceHelper.isShareDevice(DeviceCache.getInstance().getDevice(mDeviceId));
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the attachment data of ring-bell-with-attachment messages onto the ring-bell messages
     * with the same title, then removes the ring-bell-with-attachment messages from the list.
     */
    private void mergeAndRemoveRingBellMessages(List<WarningMessage> messages) {
        // A list with fewer than two entries cannot hold a pair to merge, so it returns unchanged.
        if (messages == null || (messages != null && messages.size() < 2)) {
            return;
        }
        // temDatas gathers the attachment messages that will be removed, and temDatas79 gathers
        // the plain ring-bell messages that may receive their data.
        List<WarningMessage> temDatas = new ArrayList<>();
        List<WarningMessage> temDatas79 = new ArrayList<>();
        for (WarningMessage warningMessage : messages) {
            if (warningMessage.getPushMsg().getMsgType() == PushMsgType.RANGDOORBELL_WITH_ATTACHMENT)
                temDatas.add(warningMessage);
            if (warningMessage.getPushMsg().getMsgType() == PushMsgType.RANGDOORBELL)
                temDatas79.add(warningMessage);
        }

        if (temDatas.isEmpty())
            return;

        // Every pair is compared by title. If attachment message A with title "X" and create time
        // 100 pairs with ring-bell message B titled "X", B takes 100 as both create time and voip
        // create time, plus A's record path, attachment path and attachment flag. A ring-bell
        // message matched by several attachment messages ends with the last one's values.
        for (WarningMessage data_15 : temDatas) {
            for (WarningMessage data_79 : temDatas79) {
                if (TextUtils.equals(data_15.getPushMsg().getMsgTitle(), data_79.getPushMsg().getMsgTitle())) {
                    //merge
                    Log.d(TAG, "mergeAndRemoveRingBellMessages: 15 getMsgTitle=" + data_15.getPushMsg().getMsgTitle() + ",79 getMsgTitle=" + data_79.getPushMsg().getMsgTitle());
                    data_79.getPushMsg().setVoipCreateTime79(data_15.getPushMsg().getCreateTime());
                    data_79.getPushMsg().setCreateTime(data_15.getPushMsg().getCreateTime());
                    data_79.getPushMsg().setRecordPath(data_15.getPushMsg().getRecordPath());
                    data_79.getPushMsg().setAttPath(data_15.getPushMsg().getAttPath());
                    data_79.getPushMsg().setHasAttachment(data_15.getPushMsg().isHasAttachment());
                }

                // The msgId comparison only logs and changes no data.
                if (TextUtils.equals(data_15.getPushMsg().getMsgId(), data_79.getPushMsg().getMsgId())) {
                    Log.i(TAG, "mergeAndRemoveRingBellMessages: 15 msgId=" + data_15.getPushMsg().getMsgId() + ",79 msgId=" + data_79.getPushMsg().getMsgId());
                }

            }
        }
        Log.d(TAG, "mergeAndRemoveRingBellMessages: " + temDatas.size());
        // Every attachment message leaves the list here, whether or not a title matched.
        messages.removeAll(temDatas);
    }

    /**
     * Passes the first message's PushMsg to the click listener with a null view and position -1
     * instead of a row's; the data set and click listener must already be set.
     */
    public void startFirstMessageVideo() {
        if (!messages.isEmpty()) {
            mOnItemClickListener.onItemClick(null, -1, messages.get(0).getPushMsg(), null);
        }
    }

    public void insertItemsFromTail(List<WarningMessage> loadmore) {

        synchronized (TAG) {
            // Nothing happens before a data set exists, so the first batch must come through
            // setDataSet. Because the merged list is re-sorted, appended items do not necessarily
            // stay at the tail.
            if (messages != null) {
                messages.addAll(loadmore);
                mergeAndRemoveRingBellMessages(messages);
                Collections.sort(messages);
                notifyDataSetChanged();
            }

        }
    }

    /**
     * utcTime is in milliseconds and is formatted in the default time zone. The split gives two
     * elements, "yyyy/MM/dd" and "HH:mm", and the row shows only element 1, the hour and minute.
     */
    private String[] getFormatDate(long utcTime) {
        Date date = new Date(utcTime);
        String dateTime = formatter.format(date);
        return dateTime.split("-");
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int location) {
        final WarningMessageViewHolder viewHolder = (WarningMessageViewHolder) holder;
        // location is fixed at bind time. The handlers below capture it and call
        // messages.get(location) later, so they act on whatever sits at that index when tapped.
        final WarningMessage message = messages.get(location);
        isShareDev = DeviceHelper.isShareDevice(DeviceCache.getInstance().getDevice(mDeviceId));


        final PushMsgType msgType = message.getPushMsg().getMsgType();
        // The title color is set on every bind because holders are reused. It is red for
        // FORCEDDEMOLITIONALARM. For ring-bell messages it is orange when unanswered, red when
        // refused and black otherwise, and every other type is black.
        if (msgType == PushMsgType.FORCEDDEMOLITIONALARM) {
            viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.red));
        } else if (msgType == PushMsgType.RANGDOORBELL) {
            switch (message.getPushMsg().getMsgStatus()) {
                case NO_ANSWER:
                case NO_ANSWER_UNDISTURBED:
                    viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.light_orange));
                    break;
                case REFUSE:
                    viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.red));
                    break;
                default:
                    viewHolder.tvTitle.setTextColor(context.getResources().getColor(com.velravik.ui.R.color.black));
                    break;
            }
        } else {

            viewHolder.tvTitle.setTextColor(context.getResources().getColor(com.velravik.ui.R.color.black));

        }
        // Face views are reset to hidden on every bind and shown again only in the face
        // recognition branch below, so a recycled holder never keeps them from an earlier message.
        viewHolder.ivFace.setVisibility(View.INVISIBLE);

        viewHolder.tvTitle.setText(message.getMsgTitle());
        viewHolder.tvStrager.setVisibility(View.GONE);
        viewHolder.ivVelraNor.setVisibility(View.GONE);
        viewHolder.ivTriangle.setVisibility(View.VISIBLE);
        viewHolder.ivThumb.setVisibility(View.VISIBLE);

        // The pushId must contain ':'. For "abc::def", mSubFixStr is "abc" and mImgName is
        // "abc_def.jpg", read from the "encrypted/abc/" folder under the disk cache dir.
        String mSubFixStr = message.getPushMsg().getPushId().substring(0, message.getPushMsg().getPushId().indexOf(":"));
        String mImgName = (message.getPushMsg().getPushId().replace("::", "_") + ".jpg");
        File file = new File(FileUtils.getDiskCacheDir(context, "encrypted" + File.separator + mSubFixStr + File.separator), mImgName);
        android.util.Log.d(TAG, "1111111onBindViewHolder: " + file);

        Glide.with(viewHolder.ivThumb).load(file).placeholder(R.drawable.c314_icon).into(viewHolder.ivThumb);


        String[] formatDate = getFormatDate(message.getUtcTime());
        viewHolder.tvTime.setText(formatDate[1]);

        viewHolder.ivIcon.setImageDrawable(message.getMsgIcon());
        viewHolder.ivIcon.setVisibility(View.VISIBLE);


        // A selected row gets the highlight background and a play icon unless it is the first. An
        // unselected row shows the time-out icon only when its snapshot file exists.
        if (message.isSelected()) {
            if (!message.isFirst()) {
                viewHolder.ivTriangle.setImageResource(R.drawable.ic_play);
            } else {
                viewHolder.ivTriangle.setImageResource(R.drawable.ic_time_out);
            }

            viewHolder.rlBody.setBackgroundColor(VelravikApplication.mContext.getResources().getColor(R.color.color_19007dff));
        } else {
            viewHolder.ivTriangle.setImageResource(R.drawable.ic_time_out);
            viewHolder.ivTriangle.setVisibility(file.exists() ? View.VISIBLE : View.GONE);
            viewHolder.rlBody.setBackgroundColor(VelravikApplication.mContext.getResources().getColor(R.color.wihte_cc));
        }

        // The tag starts as the push id and is replaced by the face image id in the face branch;
        // the tvStrager handler reads it for its HQfrsMap lookup.
        viewHolder.rlBody.setTag(message.getPushMsg().getPushId());
        viewHolder.rlBody.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // No null check here, so a long-click listener must be set before any row is
                // long-pressed.
                mOnItemLongClickListener.onItemLongClick(v, messages.get(location), location);
                return true;
            }
        });
        // When no click listener is set, the click handler is cleared so a recycled row does not
        // keep an older one.
        if (mOnItemClickListener != null) {
            viewHolder.rlBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(view, location, message.getPushMsg(), null);
                }
            });

        } else {
            viewHolder.rlBody.setOnClickListener(null);
        }
        // The body is parsed again at tap time. For a face recognition message, the first face
        // goes to the listener when HQfrsMap has no name for the row tag, and null goes when it
        // has one. Other message types and share devices are ignored.
        viewHolder.tvStrager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShareDev) {
                    return;
                }
                if (msgType == PushMsgType.FACERECOGNITION) {
                    WarningMessage msg = messages.get(location);
                    FacesData faceData = new Gson().fromJson(msg.getPushMsg().getMsgBody(), FacesData.class);
                    List<Face> faces = faceData.getFaces();
                    String name = (String) viewHolder.rlBody.getTag();
                    String faceName = HQApplication.HQfrsMap.get(name);
                    if (TextUtils.isEmpty(faceName)) {
                        mOnItemClickListener.onItemClick(v, location, msg.getPushMsg(), faces.get(0));
                    } else {
                        mOnItemClickListener.onItemClick(v, location, msg.getPushMsg(), null);
                    }


                }
            }
        });

        // Unlike the tvStrager handler, this one passes the first face for every face recognition
        // message, known name or not.
        viewHolder.ivVelraNor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShareDev) {
                    return;
                }
                if (msgType == PushMsgType.FACERECOGNITION) {
                    WarningMessage msg = messages.get(location);
                    FacesData faceData = new Gson().fromJson(msg.getPushMsg().getMsgBody(), FacesData.class);
                    List<Face> faces = faceData.getFaces();
                    String name = (String) viewHolder.rlBody.getTag();
                    String faceName = HQApplication.HQfrsMap.get(name);
                    mOnItemClickListener.onItemClick(v, location, msg.getPushMsg(), faces.get(0));


                }
            }
        });


        // Only extra_types entry 0 decides the face layout: a missing list counts as 0, and only
        // value 1 with a face list shows a face.
        if (msgType == PushMsgType.FACERECOGNITION) {
            String msgBody = message.getPushMsg().getMsgBody();

            FacesData faceData = new Gson().fromJson(msgBody, FacesData.class);
            List<Integer> faceTypes = faceData.getExtra_types();
            int face_type = 0;
            if (faceTypes != null) {
                face_type = faceTypes.get(0);
            }
            List<Face> faces = faceData.getFaces();
            if (faces != null && face_type == 1) {
                FaceUser faceUser = faces.get(0).getFaceUser();


                String face_image_url = "";


                String faceData_path = file.getAbsolutePath();

                if (mHookInterface != null) {
                    face_image_url = mHookInterface.requireFaceUrl(faceUser.getFace_user_id(), faces.get(0).getFace_image_id());
                    if (!TextUtils.isEmpty(face_image_url)) {
                        faceData_path = "http://" + face_image_url;
                    }
                }

                showHQfrs(viewHolder, faces.get(0));

                viewHolder.ivThumb.setVisibility(View.VISIBLE);
                viewHolder.ivFace.setVisibility(View.VISIBLE);
                // From here the row tag is the face image id, which the tvStrager click handler
                // uses as its HQfrsMap key.
                viewHolder.rlBody.setTag(faces.get(0).getFace_image_id());
                Glide.with(viewHolder.ivFace).load(faceData_path).error(R.drawable.default_header).placeholder(R.drawable.default_header).into(viewHolder.ivFace);


            }
        }

    }

    /**
     * When the face has an image id, the name always comes from HQfrsMap, even if the lookup is
     * empty. A face user named "Ann" whose image id is not in the map therefore shows as a
     * stranger. getFaceUser must not be null. Strangers get blue empty tvStrager text and an edit
     * icon only when adding is allowed (0) on a non-shared device, and known faces get grey text.
     */
    private void showHQfrs(WarningMessageViewHolder viewHolder, Face face) {
        if (face != null) {
            String hqfrsId = face.getFace_image_id();
            String faceUserName = face.getFaceUser().getFace_user_name();
            int face_can_be_added = face.getFace_can_be_added();
            if (!TextUtils.isEmpty(hqfrsId)) {
                faceUserName = HQApplication.HQfrsMap.get(hqfrsId);
            }


            if (TextUtils.isEmpty(faceUserName)) {
                viewHolder.tvStrager.setVisibility(View.VISIBLE);
                viewHolder.tvTitle.setText(context.getString(R.string.warn_message_man_face_title) + context.getString(R.string.stranger_face_ll));
                viewHolder.tvStrager.setText("");

                viewHolder.tvStrager.setTextColor(Color.parseColor("#007dff")); // 蓝色
                if (isShareDev) {
                    viewHolder.ivVelraNor.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.ivVelraNor.setVisibility(face_can_be_added == 0 ? View.VISIBLE : View.INVISIBLE);
                }
            } else {
                viewHolder.tvTitle.setText(context.getString(R.string.warn_message_man_face_title) + faceUserName);
                viewHolder.tvStrager.setVisibility(View.VISIBLE);
                viewHolder.tvStrager.setText("");

                viewHolder.tvStrager.setTextColor(Color.parseColor("#a7a7a7")); // 灰色

            }

        } else {

            viewHolder.tvStrager.setVisibility(View.VISIBLE);
            // With no face, both the stranger text and the edit icon show, and the icon is hidden
            // on share devices.
            viewHolder.ivVelraNor.setVisibility(isShareDev ? View.INVISIBLE : View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the view is empty until setDataSet runs.
        return messages != null ? messages.size() : 0;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         * @param view     点击的view
         * @param location 点击的的item的索引
         * @param pushMsg  消息数据
         * @param face     人脸数据
         */
        void onItemClick(View view, int location, PushMsg pushMsg, Face face);
    }


    /**
     * 长按事件
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, WarningMessage message, int location);
    }

    @Override
    public int getItemViewType(int position) {
        // Normal Item
        return NORMAL_ITEM;
    }

    public static final class WarningMessageViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.rl_item_body)
        RelativeLayout rlBody;
        @BindView(R.id.tv_face_strager)
        TextView tvStrager;
        @BindView(R.id.iv_face_edit)
        ImageView ivVelraNor;
        @BindView(R.id.iv_face)
        ImageView ivFace;

        public WarningMessageViewHolder(View itemView) {
            super(itemView);
            // The annotated fields stay null until this bind fills them from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface HookInterface {
        String requireFaceUrl(String faceUserId, String faceId);
    }


}
