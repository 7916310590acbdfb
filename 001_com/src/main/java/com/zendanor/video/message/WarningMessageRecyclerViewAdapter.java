/*
 * Displays a list of warning messages in a RecyclerView, with one extra footer row after the last
 * message. setDataSet and the two insert methods sort incoming lists and hold them in the messages
 * field, which getItemCount, getItemViewType and onBindViewHolder read. The footer row's
 * visibility comes from footerVisible, which the data methods set once six or more messages are
 * held. Binding fills each row from its WarningMessage: face-detection bodies are parsed from JSON
 * to show a face image and a name label, and other types use a cached or queued thumbnail. Each
 * row's click reports the message to the registered OnItemClickListener.
 */
package com.zendanor.video.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;
import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.message.model.Face;
import com.velravik.video.message.model.FaceUser;
import com.velravik.video.message.model.FacesData;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.zendanor.video.thumbnail.ThumbTaskManager;
import com.belvilix.main.thumbnail.alarm.ThumbTaskProxy;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WarningMessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every position but the last is a NORMAL_ITEM message row; the last is the FOOTER_ITEM.
     */
    private static final int NORMAL_ITEM = 0;
    private static final int FOOTER_ITEM = 1;
    private Context context;
    private LayoutInflater inflater;
    private List<WarningMessage> messages;
    private DateFormat formatter;
    private BitmapLoader bitmapLoader;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Whether the footer row is shown. It changes only through setDataSet, insertItemsFromTail and
     * setFooterVisible, and the footer holder reads it on bind.
     */
    private boolean footerVisible = false;

    public WarningMessageRecyclerViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // One formatter gives both the day part and the HH:mm part; getFormatDate and checkToday
        // split its output on the single '-' in the pattern.
        this.formatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
        this.bitmapLoader = BitmapLoader.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL_ITEM) {
            View v = inflater.inflate(R.layout.item_warning_message_recyclerview, parent, false);
            return new WarningMessageViewHolder(v);
        } else if (viewType == FOOTER_ITEM) {
            View v = inflater.inflate(R.layout.footer_load_more, parent, false);
            return new FooterViewHolder(v);
        }
        return null;
    }

    public synchronized List<WarningMessage> getDataSet() {
        return messages;
    }

    /**
     * Sorts the given list in place by its natural ordering and keeps that same list object, so
     * later inserts also change the caller's list. The footer shows from six messages on: five
     * give false, six give true. A null list throws at the sort.
     */
    public synchronized void setDataSet(List<WarningMessage> dataSet) {
        this.messages = dataSet;
        Collections.sort(messages);
        footerVisible = this.messages.size() >= 6;
        notifyDataSetChanged();
    }

    /**
     * Sorts only the incoming batch, then puts it before the existing items without re-sorting the
     * whole list. Does nothing until setDataSet has supplied a list.
     */
    public synchronized void insertItemsFromHead(List<WarningMessage> messages) {
        if (this.messages != null) {
            Collections.sort(messages);
            this.messages.addAll(0, messages);
            notifyItemInserted(0);
        }
    }

    /**
     * Appends the sorted batch after the held items. The notified range starts at the old size: 8
     * held plus 4 new notifies positions 8 to 11. The footer flag is then recomputed from the new
     * total.
     */
    public synchronized void insertItemsFromTail(List<WarningMessage> messages) {
        if (this.messages != null) {
            Collections.sort(messages);
            int prevSize = this.messages.size();
            int appendSize = messages.size();
            this.messages.addAll(messages);
            notifyItemRangeChanged(prevSize, appendSize);
            setFooterVisible(this.messages.size() >= 6);
        }
    }

    /**
     * Index 0 holds the yyyy/MM/dd day part and index 1 the HH:mm part.
     */
    private String[] getFormatDate(long time) {
        return formatter.format(new Date(time)).split("-");
    }

    /**
     * Returns the localized "today" string when the day part matches the current day's, otherwise
     * the day part unchanged.
     */
    private String checkToday(String date) {
        String today = formatter.format(new Date()).split("-")[0];
        if (today.equals(date)) {
            return context.getResources().getString(R.string.warn_message_today);
        } else {
            return date;
        }
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
        // The footer is always the last position, so only that row is rebound to pick up the new
        // flag.
        notifyItemChanged(getItemCount() - 1);
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WarningMessageViewHolder) {
            WarningMessageViewHolder warningHolder = (WarningMessageViewHolder) holder;

            final WarningMessage message = messages.get(position);
            FaceUser faceUser = null;
            final PushMsgType msgType = message.getPushMsg().getMsgType();
            // Views are reused between messages, so the face label and ivVelraNor are hidden first
            // and shown again only by showHQfrs.
            warningHolder.tvStrager.setVisibility(View.GONE);
            warningHolder.ivVelraNor.setVisibility(View.GONE);

            if (msgType == PushMsgType.FACE_DETECT) {
                String json = message.getPushMsg().getMsgBody();
                FacesData data = new Gson().fromJson(json, FacesData.class);
                // Only the first extra type is checked; a null or empty list counts as 0, which
                // skips the face display.
                List<Integer> extra_types = data.getExtra_types();
                int extra_type = 0;
                if (extra_types != null && !extra_types.isEmpty()) {
                    extra_type = extra_types.get(0);
                }
                List<Face> faces = data.getFaces();
                // Only the first face is used. Its URL gets an https scheme prepended and any
                // ":8080" removed before Glide loads it, with the default diagram as placeholder
                // and error image.
                if (faces != null && extra_type == 1) {
                    faceUser = faces.get(0).getFaceUser();
                    String faceUrl = "https://" + faces.get(0).getFace_url();
                    faceUrl = faceUrl.replace(":8080", "");
                    showHQfrs(warningHolder, faceUser);
                    warningHolder.ivThumb.setVisibility(View.VISIBLE);
                    Glide.with(context).load(faceUrl).apply(new RequestOptions()
                            .error(R.drawable.messages_default_diagram)
                            .placeholder(R.drawable.messages_default_diagram))
                            .transition(new DrawableTransitionOptions().crossFade()).into(warningHolder.ivThumb);
                }
            } else {
                warningHolder.tvContent.setText(message.getMsgTitle());
                // Thumbnails are keyed by push id. A memory-cache hit is shown at once; otherwise
                // the default diagram is shown and a task for this push message, stamped with the
                // current time, goes to ThumbTaskManager.
                Bitmap bitmap = bitmapLoader.getBitmapFromMemoryCache(message.getPushMsg().getPushId());
                if (bitmap != null) {
                    warningHolder.ivThumb.setImageBitmap(bitmap);
                } else {
                    warningHolder.ivThumb.setImageResource(R.drawable.messages_default_diagram);
                    ThumbTaskManager.getInstance().
                            put(new ThumbTaskProxy(message.getPushMsg().getPushId(), System.currentTimeMillis(),
                                    message.getPushMsg()));
                }
            }

            // ivTriangle marks messages that have cloud storage opened.
            if (message.isCloudOpened()) {
                warningHolder.ivTriangle.setVisibility(View.VISIBLE);
            } else {
                warningHolder.ivTriangle.setVisibility(View.GONE);
            }
            // A date header appears on the first row and wherever the day differs from the
            // previous message's day. Only the first row's header is replaced by the "today" text.
            String[] currByDate = getFormatDate(message.getUtcTime());
            if (position == 0) {
                warningHolder.tvDate.setVisibility(View.VISIBLE);
                warningHolder.tvDate.setText(checkToday(currByDate[0]));
            } else {
                String[] prevByDate = getFormatDate(messages.get(position - 1).getUtcTime());
                if (currByDate[0].equals(prevByDate[0])) {
                    warningHolder.tvDate.setVisibility(View.GONE);
                } else {
                    warningHolder.tvDate.setVisibility(View.VISIBLE);
                    warningHolder.tvDate.setText(currByDate[0]);
                }
            }
            warningHolder.tvTime.setText(currByDate[1]);
            warningHolder.ivIcon.setImageDrawable(message.getMsgIcon());
            warningHolder.tvTitle.setText(message.getMsgTitle());
            // The tag holds the push id, or the face user id when a listener is set and a face
            // user was parsed. The click handler reads it back as the id to look up.
            warningHolder.rlBody.setTag(message.getPushMsg().getPushId());
            if (mOnItemClickListener != null) {
                if (faceUser != null) {
                    warningHolder.rlBody.setTag(faceUser.getFace_user_id());
                }
                // position and message are captured at bind time. Face messages always report a
                // click, passing the tag as strangerId only when HQfrsMap has no name for it.
                // Other messages report only when cloud storage is opened; otherwise the click
                // does nothing.
                warningHolder.rlBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (msgType == PushMsgType.FACE_DETECT) {
                            String user_id = (String) v.getTag();
                            if (!TextUtils.isEmpty(HQApplication.HQfrsMap.get(user_id))) {
                                //有名字的人脸 信息
                                mOnItemClickListener.onItemClick(v, position, message.getDeviceId(),
                                        message.getPushMsg().getChannel(), message.isCloudOpened(),
                                        message.getPushMsg(), null);
                            } else {
                                mOnItemClickListener.onItemClick(v, position, message.getDeviceId(),
                                        message.getPushMsg().getChannel(), message.isCloudOpened(),
                                        message.getPushMsg(), user_id);
                            }
                        } else if (message.isCloudOpened()) {
                            mOnItemClickListener.onItemClick(v, position, message.getDeviceId(),
                                    message.getPushMsg().getChannel(), message.isCloudOpened(),
                                    message.getPushMsg(), null);

                        }
                    }
                });
            } else {
                warningHolder.rlBody.setOnClickListener(null);
            }
            // The channel number is shown only for a cached device whose product types include NVR
            // or DVR; a device missing from the cache hides it.
            Device device = DeviceCache.getInstance().getDevice(message.getDeviceId());
            if (device != null && (device.getProductTypes().contains(ProductType.NVR) ||
                    device.getProductTypes().contains(ProductType.DVR))) {
                warningHolder.tvChannel.setVisibility(View.VISIBLE);
                warningHolder.tvChannel.setText(context.getString(R.string.channel_no, message.getPushMsg().getChannel()));
            } else {
                warningHolder.tvChannel.setVisibility(View.GONE);
            }
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).root.setVisibility(footerVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A name looked up in HQfrsMap by face user id replaces the name from the message, so a
     * non-empty id with no map entry shows the stranger text even if the message held a name. A
     * known name shows the bracketed name alone, and no name also shows ivVelraNor. A null user
     * shows both views without changing the label text.
     */
    private void showHQfrs(final WarningMessageViewHolder warningHolder, FaceUser user) {
        if (user != null) {
            String face_user_id = user.getFace_user_id();
            String face_user_name = user.getFace_user_name();
            if (!TextUtils.isEmpty(face_user_id)) {
                face_user_name = HQApplication.HQfrsMap.get(face_user_id);
            }
            if (!TextUtils.isEmpty(face_user_name)) {
                warningHolder.tvStrager.setVisibility(View.VISIBLE);
                warningHolder.tvStrager.setText("[ " + face_user_name + " ]");
            } else {
                // 无名字
                warningHolder.tvStrager.setText("[ " + context.getString(R.string.stranger_face) + " ]");
                warningHolder.tvStrager.setVisibility(View.VISIBLE);
                warningHolder.ivVelraNor.setVisibility(View.VISIBLE);
            }
        } else {
            // 陌生人脸
            warningHolder.tvStrager.setVisibility(View.VISIBLE);
            warningHolder.ivVelraNor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer: 3 messages give 4 items, with the footer at position
        // 3. With no list set, the adapter is empty and shows no footer.
        return messages != null ? messages.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if ((position + 1) == getItemCount()) {
            return FOOTER_ITEM;
        } else {
            return NORMAL_ITEM;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Callback for a tapped message row, given its position, device, channel, cloud flag and push
     * message.
     */
    public interface OnItemClickListener {
        /**
         * @param strangerId tag of a face without a known name, otherwise null
         */
        void onItemClick(View view, int position, String deviceId, int channelNo, boolean isCloudOpened, PushMsg pushMsg, String strangerId);
    }

    /**
     * Holds the views of one message row; ButterKnife.bind fills the annotated fields from the
     * inflated layout by id.
     */
    public static final class WarningMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_date)
        TextView tvDate;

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
        ImageView ivThumb;

        @BindView(R.id.iv_item_triangle)
        ImageView ivTriangle;

        @BindView(R.id.rl_item_body)
        RelativeLayout rlBody;

        @BindView(R.id.tv_item_time)
        TextView tvTime;

        @BindView(R.id.tv_channel)
        TextView tvChannel;

        public WarningMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the load-more footer; onBindViewHolder toggles root from footerVisible.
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
