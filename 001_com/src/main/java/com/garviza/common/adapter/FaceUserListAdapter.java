/*
 * Shows face users in a RecyclerView with a name and an avatar, plus an optional arrow and a
 * separator line that is hidden under the last row. setDataSet installs the list and redraws
 * everything; until then the list is null and no rows are shown. The avatar comes from the first
 * face detail of the user's first relation, loaded over http, with a default header image when
 * there is none. Row taps go to the FaceUserClickListener with the position and item.
 */
package com.garviza.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;
import com.garviza.common.view.CircleImageView;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.utils.LogUtil;

import java.util.List;

public class FaceUserListAdapter extends RecyclerView.Adapter<FaceUserListAdapter.FaceViewHolder> {

    /**
     * Null until setDataSet is called. It is stored by reference, so binding reads the caller's
     * own list.
     */
    public List<UserFaceInfo> users;
    public LayoutInflater inflater;
    public Context context;
    public boolean arrowVisible = true;
    public boolean lineVisible = false;
    public FaceUserClickListener itemClickListener;
    public FaceUserLongClickListener itemLongClickListener;

    public FaceUserListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(FaceViewHolder holder, final int position) {
        if (isArrowVisible()) {
            holder.arrowText.setVisibility(View.VISIBLE);
        } else {
            holder.arrowText.setVisibility(View.GONE);
        }
        // The separator under the last row is hidden; with 4 users, position 3 has no line.
        if (position == users.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        UserFaceInfo user = users.get(position);
        String userFaceName = user.getUserFaceName();
        // A user with a null or empty face name is shown under a fixed placeholder name.
        holder.nameText.setText(TextUtils.isEmpty(userFaceName) ? "陌生人" : userFaceName);

        String faceUrl = "";
        // Uses the first relation and its first face detail. An empty relation list or
        // an empty detail list falls back to the default header.
        if (!user.getUserFaceRelationList().isEmpty()) {
            // The relation list is raw, so its first element is cast.
            UserFaceInfo.UserFaceRelation userFaceRelation = (UserFaceInfo.UserFaceRelation) user.getUserFaceRelationList().get(0);
            List<UserFaceInfo.FaceDetail> faceDetails = userFaceRelation.getFaceDetailList();
            if (!faceDetails.isEmpty()) {
                faceUrl = faceDetails.get(0).getFaceUrl();
            }
        }
        if (faceUrl.isEmpty()) {
            holder.faceImage.setImageResource(R.drawable.default_header);
        } else {
            String path = "http://" + faceUrl;
            LogUtil.e("WarnMsgTypeAdapter", "path: " + path);
            GlideUtil.loadStringSimple(context, path, holder.faceImage);
        }

        // The listener captures this bind's position and reads the item again from the current
        // data set when tapped. itemClickListener must be set before any tap.
        holder.bodyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position, getDataSet().get(position));
            }
        });
    }


    @Override
    public FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_face_user_list_recyclerview, parent, false);
        return new FaceViewHolder(view);
    }


    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
    }

    public boolean isArrowVisible() {
        return arrowVisible;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public synchronized void setDataSet(@NonNull List<UserFaceInfo> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public List<UserFaceInfo> getDataSet() {
        return users;
    }

    /**
     * Row views are looked up once per holder.
     */
    public static final class FaceViewHolder extends RecyclerView.ViewHolder {

        public TextView arrowText;
        public View lineView;
        public LinearLayout deleteLayout;
        public RelativeLayout bodyLayout;
        public TextView nameText;
        public CircleImageView faceImage;


        public FaceViewHolder(View itemView) {
            super(itemView);
            arrowText = itemView.findViewById(R.id.txt_arrow_next);
            lineView = itemView.findViewById(R.id.view_line);
            deleteLayout = itemView.findViewById(R.id.ll_delete);
            bodyLayout = itemView.findViewById(R.id.rl_body);
            nameText = itemView.findViewById(R.id.tv_faceuser_name);
            faceImage = itemView.findViewById(R.id.iv_face);
        }
    }


    public interface FaceUserClickListener {
        void onItemClick(View view, int position, UserFaceInfo item);
    }

    public void setOnItemClickListener(FaceUserClickListener listener) {
        this.itemClickListener = listener;
    }


    public void setOnItemLongClickListener(FaceUserLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public interface FaceUserLongClickListener {
        void onItemLongClick(View view, int position);
    }

}
