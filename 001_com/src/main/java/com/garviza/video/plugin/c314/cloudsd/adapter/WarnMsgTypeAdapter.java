/*
 * Shows filter tags in a horizontal or a vertical style chosen by setVertical, where each tag is
 * either a push message type or a face profile. The tag list and context are given at
 * construction. setVertical and setSelectedItem change shared state and redraw every row. Each
 * bind picks an icon or face image and a label from the tag, marks the selected row through the
 * views' selected state, and forwards taps to OnItemClickListener, which must be set before rows
 * are bound.
 */
package com.garviza.video.plugin.c314.cloudsd.adapter;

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

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.cloudsd.model.MsgAndFaceTagModel;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.garviza.libcore.utils.ScreenUtils;
import com.velravik.video.view.CircleImageView;

import java.util.List;

public class WarnMsgTypeAdapter extends RecyclerView.Adapter<WarnMsgTypeAdapter.ViewHolder> {
    private Context context;
    private Context mContext;
    private LayoutInflater inflater;
    private List<MsgAndFaceTagModel> allTags;
    /**
     * Position of the selected tag; -1 selects none.
     */
    private int selectionPosition = -1;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Decides both the item width when a holder is created and whether labels are shown at bind.
     */
    private boolean isVertical;
    View rootView;

    private int leftPadding;

    public WarnMsgTypeAdapter(Context context, List<MsgAndFaceTagModel> allTags, int leftPadding) {
        this.context = context;
        this.allTags = allTags;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.leftPadding = leftPadding;
    }


    /**
     * Full refresh, so the old row's selected state is cleared in the same pass that sets the new
     * one.
     */
    public void setSelectedItem(int selectionPosition) {
        this.selectionPosition = selectionPosition;
        notifyDataSetChanged();
    }

    public boolean isVertical() {
        return isVertical;
    }

    /**
     * 设置为竖排样式
     */
    public void setVertical(boolean vertical) {
        isVertical = vertical;
        // Redraws so every bound row updates its label visibility.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_warn_msg_type_layout, parent, false);
        // Width is fixed when a holder is created. In vertical style each item takes a third of
        // the screen width, so a 1080 px screen gives 360 px; otherwise the item wraps its
        // content.
        view.getLayoutParams().width = isVertical ? ScreenUtils.getScreenWidth(VelravikApplication.mContext) / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final MsgAndFaceTagModel msgAndFaceBean = allTags.get(position);
        // Labels appear only in vertical style; otherwise the icon alone stands for the tag.
        holder.tvWarnMsg.setVisibility(isVertical ? View.VISIBLE : View.GONE);
        //设置选中状态
        if (position == selectionPosition) {
            // Setting selected on the container, icon and label drives any state-based drawables
            // and colors they use.
            holder.rlWarnMsg.setSelected(true);
            holder.imgWarnMsgType.setSelected(true);
            holder.tvWarnMsg.setSelected(true);
        } else {
            holder.rlWarnMsg.setSelected(false);
            holder.imgWarnMsgType.setSelected(false);
            holder.tvWarnMsg.setSelected(false);
        }


        // Tag type 0 is a message type and 1 is a face. Any other value skips both branches,
        // leaving the icon, face image and label as this recycled holder last showed them.
        if (msgAndFaceBean.getTagType() == 0) {
            holder.iv_face.setVisibility(View.GONE);
            holder.imgWarnMsgType.setVisibility(View.VISIBLE);
            // Each of the six listed message types sets its own icon and label. A type not listed
            // keeps the icon and label from whatever row the holder showed before.
            PushMsgType pushMsgType = msgAndFaceBean.getMsgType();
            if (pushMsgType == PushMsgType.ALL) {//全部消息
                holder.imgWarnMsgType.setImageResource(R.drawable.warn_all_selector);
                holder.tvWarnMsg.setText(R.string.message_filtrate_tag_all);
            } else if (pushMsgType == PushMsgType.VOICEDET_BABYCRY) {//宝宝啼哭
                holder.imgWarnMsgType.setImageResource(R.drawable.warn_baby_cry_selector);
                holder.tvWarnMsg.setText(R.string.babycry);
            } else if (pushMsgType == PushMsgType.MOTION) {//画面变动
                holder.imgWarnMsgType.setImageResource(R.drawable.warn_move_selector);
                holder.tvWarnMsg.setText(R.string.guard_view_change);
            } else if (pushMsgType == PushMsgType.SOUND) {//声音检测
                holder.imgWarnMsgType.setImageResource(R.drawable.warn_sound_selector);
                holder.tvWarnMsg.setText(R.string.sound_detect);
            } else if (pushMsgType == PushMsgType.CALL) {//呼叫消息
                holder.imgWarnMsgType.setImageResource(R.drawable.warn_call_selector);
                holder.tvWarnMsg.setText(R.string.warn_message_call);
            } else if (pushMsgType == PushMsgType.HUMAN_DETECTG) {//人形侦测
                holder.imgWarnMsgType.setImageResource(R.drawable.warn_people_selector);
                holder.tvWarnMsg.setText(R.string.human_move_switch);
            }
        } else if (msgAndFaceBean.getTagType() == 1) {
            UserFaceInfo faceUserInfo = msgAndFaceBean.getUserFaceInfo();
            // An empty name shows the stranger label and stranger icon. Only named faces read a
            // URL, from the first detail of their first relation, so those lists must be
            // non-empty.
            String faceName = TextUtils.isEmpty(faceUserInfo.getUserFaceName()) ? mContext.getResources().getString(R.string.stranger) : faceUserInfo.getUserFaceName();
            String detailFaceUrl = "";
            if (!TextUtils.isEmpty(faceUserInfo.getUserFaceName())) {
                detailFaceUrl = faceUserInfo.getUserFaceRelationList().get(0).getFaceDetailList().get(0).getFaceUrl();
            }
            holder.tvWarnMsg.setText(faceName);

            if (TextUtils.isEmpty(faceUserInfo.getUserFaceName())) { //陌生人
                holder.iv_face.setVisibility(View.GONE);
                holder.imgWarnMsgType.setVisibility(View.VISIBLE);
                holder.imgWarnMsgType.setImageResource(R.drawable.warn_stranger_selector);
            } else {
                holder.iv_face.setVisibility(View.VISIBLE);
                holder.imgWarnMsgType.setVisibility(View.GONE);
                if (detailFaceUrl.isEmpty()) {
                    holder.iv_face.setImageResource(R.drawable.default_header);
                } else {
                    detailFaceUrl = "http://" + detailFaceUrl;
                    Glide.with(context)
                            .load(detailFaceUrl).into(holder.iv_face);
                }
            }

        }

        holder.rlWarnMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the tap with the position captured at bind time; the highlight
                // moves only if the listener then calls setSelectedItem.
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return allTags.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_body_msg)
        RelativeLayout rlBodyMsg;
        @BindView(R.id.rl_warn_msg)
        RelativeLayout rlWarnMsg;
        @BindView(R.id.img_warn_msg_type)
        ImageView imgWarnMsgType;
        @BindView(R.id.tv_warn_msg_type)
        TextView tvWarnMsg;
        @BindView(R.id.iv_face)
        CircleImageView iv_face;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields by looking up their ids in itemView; binding fails if the
            // layout lacks any of them.
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
