/*
 * Feeds a RecyclerView with face profiles given at construction, showing each one as a round icon
 * in a body whose background marks stranger and selected states. Holders are recycled, so
 * onBindViewHolder resets the image, icon size and background on every bind. Selection is held as
 * a position, and setSelectedItem redraws all rows. The selected row is reported through
 * setSelectView and taps go to onItemClick, so a listener must be set before binding.
 */
package com.garviza.video.plugin.c314.cloudsd.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.video.view.CircleImageView;

import java.util.List;

public class UserFaceLandscapeAdapter extends RecyclerView.Adapter<UserFaceLandscapeAdapter.ViewHolder> {
    private List<UserFaceInfo> mFaceList;
    private int selectionPosition = -1;
    private OnItemClickListener mOnItemClickListener;


    public UserFaceLandscapeAdapter(List<UserFaceInfo> data) {
        mFaceList = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_face_landscape_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stores the selection without redrawing, for use before the list is first shown.
     */
    public void setSelectedIndex(int pos) {
        selectionPosition = pos;
    }

    /**
     * Full refresh, so the old highlight is removed and the new one applied in the same pass.
     */
    public void setSelectedItem(int selectionPosition) {
        this.selectionPosition = selectionPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final UserFaceInfo userFaceInfo = mFaceList.get(position);
        String name = "";
        if (!TextUtils.isEmpty(userFaceInfo.getUserFaceName())) {
            name = userFaceInfo.getUserFaceName();
        }

        // Cancels any Glide load still pending for this recycled icon, so an image meant for an
        // earlier row cannot land on this one.
        Glide.with(VelravikApplication.mContext).clear(holder.user_face_icon);
        if (TextUtils.isEmpty(userFaceInfo.getUserFaceName())) {
            holder.user_face_icon.setTag("strange");
            holder.user_face_icon.setImageResource(R.drawable.ic_scanpeople);
            // Stranger icons use wrap-content size. Named rows restore the holder's original
            // params below, so a holder reused after a stranger row gets its normal size back.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.user_face_icon.setLayoutParams(layoutParams);
            holder.face_landscape_body.setBackgroundResource(R.drawable.black_circle_bg_xml);
        } else {
            holder.user_face_icon.setLayoutParams(holder.iconLayoutParams);
            // A named face must have at least one relation with at least one detail, because the
            // first of each is read without checks.
            String detailFaceUrl = userFaceInfo.getUserFaceRelationList().get(0).getFaceDetailList().get(0).getFaceUrl();
            if (detailFaceUrl.isEmpty()) {
                holder.user_face_icon.setImageResource(R.drawable.default_header);
            } else {
                detailFaceUrl = "http://" + detailFaceUrl;
                Glide.with(VelravikApplication.mContext)
                        .load(detailFaceUrl).into(holder.user_face_icon);
            }
        }

        //设置选中状态
        if (selectionPosition == position) {
            // A selected stranger row gets blue_circle_bg_xml and a selected named row gets
            // today_circle_background. For example, with selection 0, row 0 is passed to
            // setSelectView, and the other rows get the black circle or no background.
            if (TextUtils.isEmpty(userFaceInfo.getUserFaceName())) {
                holder.face_landscape_body.setBackgroundResource(R.drawable.blue_circle_bg_xml);
            } else {
                holder.face_landscape_body.setBackgroundResource(R.drawable.today_circle_background);
            }

            mOnItemClickListener.setSelectView(holder.face_landscape_body, position);
        } else {
            if (TextUtils.isEmpty(userFaceInfo.getUserFaceName())) {
                holder.face_landscape_body.setBackgroundResource(R.drawable.black_circle_bg_xml);
            } else {
                holder.face_landscape_body.setBackgroundResource(0);
            }
        }

        holder.face_landscape_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position and entry captured at bind time.
                mOnItemClickListener.onItemClick(view, position, userFaceInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFaceList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_face_icon)
        CircleImageView user_face_icon;
        @BindView(R.id.face_landscape_body)
        LinearLayout face_landscape_body;
        ViewGroup.LayoutParams iconLayoutParams;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Captures the icon's params from the inflated layout so that named rows can restore
            // them after a stranger row has replaced them.
            iconLayoutParams = user_face_icon.getLayoutParams();
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position, UserFaceInfo userFaceInfo);

        void setSelectView(View view, int position);
    }
}
