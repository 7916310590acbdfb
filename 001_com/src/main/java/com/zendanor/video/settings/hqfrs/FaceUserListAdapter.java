/*
 * Shows face-user records in a RecyclerView, one row per record, each with a name, a round picture
 * and a delete area. setDataSet hands in the list and redraws every row. getDataSet returns that
 * same list, so the hosting screen can remove entries and animate single rows. Each row's views
 * are looked up once in FaceViewHolder through ButterKnife and reused across bindings.
 */
package com.zendanor.video.settings.hqfrs;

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

import com.garviza.video.plugin.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.view.CircleImageView;

import java.util.List;

public class FaceUserListAdapter extends RecyclerView.Adapter<FaceUserListAdapter.FaceViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private List<UserFaceInfo> mFaceUserInfoList;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String userFaceName);
    }

    public FaceUserListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it by either side
     * change what the adapter shows.
     */
    public synchronized void setDataSet(List<UserFaceInfo> faceUserInfoList) {
        mFaceUserInfoList = faceUserInfoList;
        notifyDataSetChanged();
    }

    public List<UserFaceInfo> getDataSet() {
        return mFaceUserInfoList;
    }


    @Override
    public FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_face_user_list_recyclerview, parent, false);
        FaceViewHolder holder = new FaceViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final FaceViewHolder holder, int position) {
        // RecyclerView passes positions below getItemCount, so the list is non-null here.
        final UserFaceInfo faceUserInfo = mFaceUserInfoList.get(position);
        holder.tv_faceName.setText(faceUserInfo.getUserFaceName());

        String img_url= "";
        img_url = "https://"+img_url;
        img_url = img_url.replace(":8080","");
        LogUtil.d("dev","faceUserInfoList--img_url="+img_url);
        // An empty URL shows the bundled default picture. Otherwise Glide loads the URL as a
        // bitmap and sets it on this holder's image once it is ready.
        if (img_url.isEmpty()) {
            holder.iv_face.setImageResource(R.drawable.default_header);
        } else {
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
        // A null list, before the first setDataSet, counts as zero rows.
        return mFaceUserInfoList == null ? 0 : mFaceUserInfoList.size();
    }

    /**
     * Static so that it holds no reference to the adapter. The fields are package-private so the
     * binding class can assign them.
     */
    static public final class FaceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_faceuser_name)
        TextView tv_faceName;
        @BindView(R.id.rl_body)
        RelativeLayout rl_body;
        @BindView(R.id.ll_delete)
        LinearLayout ll_delete;
        @BindView(R.id.iv_face)
        CircleImageView iv_face;

        public FaceViewHolder(View itemView) {
            super(itemView);
            // Assigns the @BindView fields from itemView through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
