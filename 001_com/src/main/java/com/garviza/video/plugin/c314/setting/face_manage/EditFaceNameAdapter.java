/*
 * Feeds a grid of one user's face photos from a UserFaceInfo. setDataSet supplies the data and a
 * delete-mode flag. getCount and getView read the face list of the first user relation. A tap on a
 * row's delete icon reports that face's image id to the registered listener. setDataSet must be
 * called before the grid asks for a count, because getCount reads the data directly.
 */
package com.garviza.video.plugin.c314.setting.face_manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.video.view.CircleImageView;

import java.util.List;

public class EditFaceNameAdapter extends BaseAdapter {

    private UserFaceInfo mUserFaceInfo;

    private Context mContext;

    /**
     * When true, each newly built row shows its delete icon. Otherwise the icon is set to GONE and
     * takes no space.
     */
    private boolean isDeleteing;

    private OnDeleteImageListener onDeleteImageListener;

    public EditFaceNameAdapter(Context context) {
        this.mContext = context;
    }

    public void setDataSet(UserFaceInfo userFaceInfo, boolean isDeleteing) {
        this.mUserFaceInfo = userFaceInfo;
        this.isDeleteing = isDeleteing;
    }

    public void setOnDeleteImageListener(OnDeleteImageListener onDeleteImageListener) {
        this.onDeleteImageListener = onDeleteImageListener;
    }

    @Override
    public int getCount() {
        // The first face entry is left out of the grid, so the count is one less than the list
        // size. For example, with three faces the grid shows two, and getView reads entry
        // position+1.
        return mUserFaceInfo.getUserFaceRelationList().get(0).getFaceDetailList().size() - 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The image, the delete icon's visibility and the click handler are set only while a
            // new row is inflated. A recycled convertView is returned with the state it was built
            // with.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_edit_user_face_name, null);
            holder.circleFaceImage = (CircleImageView) convertView.findViewById(R.id.circle_face_image_item);
            holder.deleteFaceImage = (ImageView) convertView.findViewById(R.id.img_delete);
            final List<UserFaceInfo.FaceDetail> faceDetails = mUserFaceInfo.getUserFaceRelationList().get(0).getFaceDetailList();
            String img_url ="";
            if (!faceDetails.isEmpty()) {
                // Offset by one to skip the first face: position 0 shows entry 1 and position 1
                // shows entry 2.
                img_url = faceDetails.get(position+1).getFaceUrl();
            }
            if(isDeleteing){
                holder.deleteFaceImage.setVisibility(View.VISIBLE);
            }else{
                holder.deleteFaceImage.setVisibility(View.GONE);
            }
            // An empty URL shows the default header picture and skips the network load.
            if(img_url.isEmpty()){
                holder.circleFaceImage.setImageResource(R.drawable.default_header);
            }else {
                Log.i("item_load_image", "img_url===== " + img_url);
                img_url = "http://" + img_url;
                Glide.with(VelravikApplication.mContext).load(img_url).into(holder.circleFaceImage);
            }
            holder.deleteFaceImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no listener is set, the tap does nothing. Otherwise it passes the
                    // face_image_id of entry position+1, using the list and position captured when
                    // the row was built.
                    if(onDeleteImageListener != null){
                        onDeleteImageListener.onDelete(faceDetails.get(position+1).face_image_id);
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Called with the face_image_id of the face whose delete icon was tapped.
     */
    interface OnDeleteImageListener{
        void onDelete(String imgUrl);
    }


    class ViewHolder {
        CircleImageView circleFaceImage;
        ImageView deleteFaceImage;
    }
}
