/*
 * Shows face users in a RecyclerView. Each row gets the user's name, a picture loaded with Glide
 * from a URL built from the user's face_url, and a click handler. That handler passes the row
 * position and face user id to the registered OnItemClickListener. The adapter holds the list
 * handed to setDataSet by reference, so callers can edit it through getDataSet and then notify the
 * adapter themselves.
 */
package com.velravik.video.settings.hqfrs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.sdk.platform.entity.v5.FaceUserInfo;
import com.velravik.video.view.CircleImageView;

import java.util.List;

public class FaceUserListAdapter extends RecyclerView.Adapter<FaceUserListAdapter.FaceViewHolder> {
    private static final String TAG = "FaceUserListAdapter";

    /**
     * Null until setDataSet is called; getItemCount treats null as an empty list.
     */
    private List<FaceUserInfo> mFaceUserInfoList;

    private Context mContext;
    private LayoutInflater mInflater;

    private FaceUserListAdapter.OnItemClickListener mOnItemClickListener;

    public FaceUserListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public synchronized void setDataSet(List<FaceUserInfo> mFaceUserInfoList) {
        this.mFaceUserInfoList = mFaceUserInfoList;
        notifyDataSetChanged();
    }

    public List<FaceUserInfo> getDataSet() {
        return mFaceUserInfoList;
    }

    @NonNull
    @Override
    public FaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View item = mInflater.inflate(R.layout.app_item_face_user_list_recyclerview, parent, false);
        FaceViewHolder holder = new FaceViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FaceViewHolder holder, int position) {
        FaceUserInfo faceUserInfo = mFaceUserInfoList.get(position);
        holder.tv_faceName.setText(faceUserInfo.getFace_user_name());


        String img_url = "https://" + faceUserInfo.getFace_url();
        img_url = img_url.replace(":8080", "");
        Log.d(TAG, "faceUserInfoList--img_url=" + img_url);
        String strUrl = img_url;
        // A null or empty face_url shows the default header and clears the tag, so a Glide load
        // still pending from this holder's earlier row cannot overwrite it.
        if(faceUserInfo.getFace_url() == null || faceUserInfo.getFace_url().isEmpty()){
            holder.iv_face.setTag(R.id.iv_face, null);
            holder.iv_face.setImageResource(R.drawable.default_header);
        }else {
            // The URL is stored as a tag keyed by R.id.iv_face. The Glide callback sets the bitmap
            // only if the tag still matches, because the holder may have been rebound to another
            // row while the image loaded.
            holder.iv_face.setTag(R.id.iv_face, strUrl);
            Glide.with(mContext)
                    .asBitmap()
                    .load(strUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (strUrl.equals(holder.iv_face.getTag(R.id.iv_face))) {
                                holder.iv_face.setImageBitmap(resource);
                            }
                        }
                    });
        }

        // The listener captures the position and user at bind time. mOnItemClickListener must be
        // set before a row is tapped, because it is called here without a null check.
        holder.rl_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position, faceUserInfo.getFace_user_id());
            }
        });

    }

    @Override
    public int getItemCount() {

        return mFaceUserInfoList == null ? 0 : mFaceUserInfoList.size();
    }


    public static final class FaceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_body)
        RelativeLayout rl_body;

        @BindView(R.id.iv_face)
        CircleImageView iv_face;

        @BindView(R.id.tv_faceuser_name)
        TextView tv_faceName;

        @BindView(R.id.ll_delete)
        LinearLayout ll_delete;

        public FaceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row view, its adapter position as of binding, and the face user id.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, String Faceuserid);
    }
}
