/*
 * Feeds a list of face photos for one face user and can show a delete badge on each row. It takes
 * the photos from the user's first relation entry and leaves out the first one. Callers must call
 * setDataSet before the list asks for counts or views, because getCount reads the stored
 * UserFaceInfo directly. Tapping a badge hands that photo's face_image_id to the registered
 * OnDeleteImageListener.
 */
package com.belvilix.face.face_manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.VelravikApplication;

import com.garviza.video.plugin.db001.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.belvilix.view.CircleImageView;

import java.util.List;

public class EditFaceNameAdapter extends BaseAdapter {

    private Context mContext;

    private UserFaceInfo mUserFaceInfo;

    /**
     * When true, getView shows the delete badge on each row; it is set together with the data in
     * setDataSet.
     */
    private boolean isDeleteing;



    class ViewHolder {
        CircleImageView circleFaceImage;
        ImageView deleteFaceImage;
    }

    public EditFaceNameAdapter(Context context) {
        super();
        mContext = context;

    }

    public void setDataSet(UserFaceInfo userFaceInfo, boolean isDeleteing) {
        mUserFaceInfo = userFaceInfo;
        this.isDeleteing = isDeleteing;
    }

    private OnDeleteImageListener onDeleteImageListener;

    public void setOnDeleteImageListener(OnDeleteImageListener onDeleteImageListener1) {
        this.onDeleteImageListener = onDeleteImageListener1;

    }

    @Override
    public int getCount() {

        // Counts the first relation's face details minus one, because the detail at index 0 is not
        // shown; with 4 details the list has 3 rows, and row 0 shows detail 1.
        return mUserFaceInfo.getUserFaceRelationList()
                .get(0).getFaceDetailList().size() - 1;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_user_face_name, null);
            viewHolder.circleFaceImage = view.findViewById(R.id.circle_face_image_item);
            viewHolder.deleteFaceImage = view.findViewById(R.id.img_delete);
            // Stays empty when the detail list is empty, which leads to the default header image
            // below.
            String faceUrl = "";
            final List<UserFaceInfo.FaceDetail> faceDetails = mUserFaceInfo.getUserFaceRelationList()
                    .get(0).getFaceDetailList();
            if (!faceDetails.isEmpty()) {
                // Offset by one to match getCount: position 2 reads detail index 3.
                UserFaceInfo.FaceDetail faceDetail = faceDetails.get(position + 1);
                faceUrl = faceDetail.getFaceUrl();

            }

            if (isDeleteing) {
                viewHolder.deleteFaceImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteFaceImage.setVisibility(View.GONE);
            }


            if (faceUrl.isEmpty()) {
                viewHolder.circleFaceImage.setImageResource(R.drawable.default_header);
            } else {
                String faceUrls = "http://" + faceUrl;
                Glide.with(VelravikApplication.mContext)
                        .load(faceUrls)
                        .into(viewHolder.circleFaceImage);

            }
            // At tap time the id is read again from the same detail list with the same position +
            // 1 offset; nothing happens when no listener has been set.
            viewHolder.deleteFaceImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteImageListener != null) {
                        final String face_image_id = faceDetails.get(position + 1).face_image_id;
                        onDeleteImageListener.onDelete(face_image_id);
                    }

                }
            });


            // The holder is stored as the view's tag so a recycled view can get it back in the
            // else branch.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return view;
    }

    interface OnDeleteImageListener {
        void onDelete(String imageId);
    }
}
