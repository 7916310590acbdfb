/*
 * Shows the feedback form's attachment strip in a RecyclerView, backed by a list of ExtraMedia. An
 * item whose URI scheme is "view" stands for the add button, and every other item is an image or
 * video thumbnail. getItemViewType picks one of three holder types from each item,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder wires taps to the add
 * listener, the shared item listener or deletion. addMedia and the two delete methods edit the
 * same list and refresh the whole adapter, keeping the add placeholder at index 0 while there is
 * room for more media.
 */
package com.garviza.video.plugin.c314.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ImageLoader;
import com.garviza.video.plugin.R;
import com.velravik.sdk.oss.ExtraMedia;
import com.quaterel.timeline.util.DensityUtil;

import java.util.LinkedList;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {

    private static final String TAG = "FeedbackAdapter";

    /**
     * URI scheme that marks the add placeholder; both getItemViewType and the delete methods
     * compare against it.
     */
    private static final String VIEW_SCHEME = "view";

    private static final int TYPE_OP_ADD = 0; // 添加按钮
    private static final int TYPE_IMAGE = 1;//普通图片
    private static final int TYPE_VIDEO = 2;//普通视频


    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Backing list shared by every method here; when the add placeholder is present it sits at
     * index 0.
     */
    private LinkedList<ExtraMedia> mMediaList;
    private View.OnClickListener mAddClickListener;
    private View.OnClickListener mItemClickListener;

    public FeedbackAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mMediaList = new LinkedList<ExtraMedia>();
        // The strip starts with just the add button, so getItemCount is 1 before any media is
        // added.
        mMediaList.add(ExtraMedia.createAddItem());
    }


    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than image or video, TYPE_OP_ADD included, falls through to the add
        // layout.
        FeedbackViewHolder vh = null;
        if (viewType == TYPE_IMAGE) {
            View viewImage = mInflater.inflate(R.layout.listitem_bug_report_image, parent, false);
            vh = new ImageViewHolder(viewImage);
        } else if (viewType == TYPE_VIDEO) {
            View viewVideo = mInflater.inflate(R.layout.listitem_bug_report_video, parent, false);
            vh = new VideoViewHolder(viewVideo);
        } else {
            View viewAdd = mInflater.inflate(R.layout.listitem_bug_report_op_add, parent, false);
            vh = new AddViewHolder(viewAdd);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackViewHolder holder, final int position) {

        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).image.setOnClickListener(v -> {
                dispatchItemClick(v);
            });

            ((ImageViewHolder) holder).deleteIcon.setOnClickListener(v -> {
                // position is the one given to this bind; the delete handler removes that index
                // from mMediaList.
                deleteMedia(position, v);
            });
            // Thumbnails load from the item URI with 4dp rounded corners, with default_picture as
            // the placeholder drawable.
            ImageLoader.loadRoundedImage(this.mContext, mMediaList.get(position).getUri(),
                    R.drawable.default_picture, DensityUtil.dp2px(4), ((ImageViewHolder) holder).image);

        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).image.setOnClickListener(v -> {
                // Video taps go to the same mItemClickListener as image taps, and only the tapped
                // View is passed, so the listener must tell items apart from it.
                dispatchPreviewClick(v);
            });

            ((VideoViewHolder) holder).deleteIcon.setOnClickListener(v -> {
                deleteMediaAt(position, v);
            });
            ImageLoader.loadRoundedImage(this.mContext, mMediaList.get(position).getUri(),
                    R.drawable.default_picture, DensityUtil.dp2px(4), ((VideoViewHolder) holder).image);


        } else if (holder instanceof AddViewHolder) {
            holder.itemView.setVisibility(View.VISIBLE);
            ((AddViewHolder) holder).addIcon.setOnClickListener(v -> {
                dispatchAddClick(v);
            });
        }

    }


    @Override
    public int getItemCount() {
        // Counts the add placeholder too, so the placeholder plus three media reports 4.
        return mMediaList == null ? 0 : mMediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType:" + mMediaList.get(position).getUri().getScheme());
        // Checked before isVideo so the placeholder is never shown as a thumbnail.
        if (mMediaList.get(position).getUri().getScheme().equals(VIEW_SCHEME)) {
            return TYPE_OP_ADD;// The current item is the placeholder for "add image" now.
        }
        if (mMediaList.get(position).isVideo()) {
            return TYPE_VIDEO;
        } else {
            return TYPE_IMAGE;
        }

    }

    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        public FeedbackViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class ImageViewHolder extends FeedbackViewHolder {

        ImageView image;
        ImageView deleteIcon;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_report);
            deleteIcon = itemView.findViewById(R.id.icon_delete_item);
        }
    }

    class VideoViewHolder extends FeedbackViewHolder {
        ImageView image;
        ImageView deleteIcon;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            deleteIcon = itemView.findViewById(R.id.icon_delete_item);
        }
    }

    class AddViewHolder extends FeedbackViewHolder {

        ImageView addIcon;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addIcon = itemView.findViewById(R.id.iv_to_add);
        }
    }

    // dispatch the add click
    private void dispatchAddClick(View v) {
        // Taps are dropped silently while no listener is set.
        if (mAddClickListener != null) {
            mAddClickListener.onClick(v);
        }
    }

    // dispatch the image click
    private void dispatchItemClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onClick(v);
        }
    }

    // dispatch the video click
    private void dispatchPreviewClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onClick(v);
        }
    }

    public void setAddClickListener(View.OnClickListener addClickListener) {
        this.mAddClickListener = addClickListener;
    }

    /**
     * Replaces the list by reference and triggers no refresh; it should hold the add placeholder
     * at index 0 if the add button is wanted.
     */
    public void setMediaList(LinkedList<ExtraMedia> mediaList) {
        this.mMediaList = mediaList;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    public void addMedia(ExtraMedia media) {
        // Trace: the placeholder plus five media gives size 6, so index 0 (the placeholder) is
        // removed and the new item appended, leaving six media and no add button.
        if (mMediaList != null && mMediaList.size() >= 6){
            //remove the add item in this situation.
            mMediaList.remove(0);
        }
        if (mMediaList != null) {
            mMediaList.add(media);
            // Full refresh because both the item count and the view types may change.
            notifyDataSetChanged();
        }

    }

    private void deleteMedia(int position, View v) {

        // Removing shifts every later item down by one index.
        mMediaList.remove(position);

        /**
         * Add the add button(view://..) if it is not exist
         */
        if (!mMediaList.get(0).getUri().getScheme().equals(VIEW_SCHEME)) {
            // Reinserted at the front so the add button comes back once the strip drops below six
            // media, e.g. six media minus one leaves the placeholder plus five.
            mMediaList.add(0, ExtraMedia.createAddItem());
        }

        notifyDataSetChanged();

    }

    private void deleteMediaAt(int position, View v) {
        // Same steps as deleteMedia; this one is wired to the video holder's delete icon.
        mMediaList.remove(position);

        /**
         * Add the add button(view://..) if it is not exist
         */
        if (!mMediaList.get(0).getUri().getScheme().equals(VIEW_SCHEME)) {
            mMediaList.add(0, ExtraMedia.createAddItem());
        }
        notifyDataSetChanged();
    }

    public LinkedList<ExtraMedia> getMediaList() {
        // Returns the live list, placeholder included; edits made through it trigger no refresh.
        return mMediaList;
    }

    public boolean containsMedia(String imageId) {
        if (mMediaList != null) {
            for (int i = 0; i < mMediaList.size(); i++) {
                Log.d(TAG, imageId + "," + mMediaList.get(i).getId());
                // Matches by getId; the placeholder item is compared too.
                if (mMediaList.get(i).getId().equals(imageId)) {
                    return true;
                }

            }
            return false;
        } else {
            // With no list at all the answer is true.
            return true;
        }
    }

    public boolean hasVideo() {
        if (mMediaList != null) {
            for (ExtraMedia media : mMediaList) {
                // Stops at the first video found.
                if (media.isVideo()) {
                    return true;
                }

            }
        }
        return false;
    }
}
