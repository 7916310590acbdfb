/*
 * Shows a RecyclerView list of face users, with one inflated row per UserFaceInfo that holds the
 * user's face name and a round image view. The whole list arrives through setDataSet, which swaps
 * the reference and redraws every row. onBindViewHolder then reads the entry at each position,
 * fills in the name and starts an asynchronous Glide image load into that holder. ButterKnife
 * binds each row's views into FaceViewHolder fields.
 */
package com.belvilix.settings.hqfrs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.belvilix.view.CircleImageView;

import java.util.List;

public class FaceUserListAdapter extends RecyclerView.Adapter<FaceUserListAdapter.FaceViewHolder> {
    private List<UserFaceInfo> mFaceUserInfoList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public FaceUserListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference without copying it, so changes the caller makes later
     * show up on the next bind; notifyDataSetChanged makes every visible row rebind.
     */
    public synchronized void setDataSet(List<UserFaceInfo> list) {
        mFaceUserInfoList = list;
        notifyDataSetChanged();
    }

    public List<UserFaceInfo> getDataSet() {
        return mFaceUserInfoList;
    }

    @Override
    public FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_face_user_list_recyclerview, parent, false);
        return new FaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FaceViewHolder holder, int position) {
        // Expects a non-null list here, which holds because getItemCount reports zero rows for a
        // null list, so no row is bound.
        UserFaceInfo faceUserInfo = mFaceUserInfoList.get(position);
        holder.tv_faceName.setText(faceUserInfo.getUserFaceName());

        String img_url =  "https://" + "";
        img_url = img_url.replace(":8080", "");

        Log.d("zch",  "faceUserInfoList--img_url="  + img_url);

        if(img_url.isEmpty()){
            holder.iv_face.setImageResource(R.drawable.default_header);
        }
        else{
            // The bitmap arrives later through onResourceReady and is set on the holder captured
            // here; the position is not looked up again.
            Glide.with(mContext)
                    .asBitmap()
                    .load(img_url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            holder.iv_face.setImageBitmap(resource);
                        }
                    });
        }

        holder.rl_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null data set counts as an empty list, as it does before the first setDataSet call.
        return mFaceUserInfoList == null ? 0 : mFaceUserInfoList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String deviceControlPropertyClassify);
    }

    public static final class FaceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_faceuser_name)
        TextView tv_faceName;

        @BindView(R.id.ll_delete)
        LinearLayout ll_delete;

        @BindView(R.id.rl_body)
        RelativeLayout rl_body;

        @BindView(R.id.iv_face)
        CircleImageView iv_face;

        public FaceViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields from the row view through the generated binding
            // class, so the holder's views are ready as soon as it is constructed.
            ButterKnife.bind(this, view);
        }
    }
}
