/*
 * Shows the media attached to a feedback report as picture, video and add rows. A placeholder
 * entry whose URI scheme is ADD_SCHEME marks the add row. The constructor seeds that placeholder,
 * addMedia appends entries and caps the list, and deleting an entry from its row puts the
 * placeholder back at index 0 if it was gone. getItemViewType picks each row's kind from its
 * entry, onCreateViewHolder inflates the matching layout, and onBindViewHolder loads thumbnails
 * with Glide and sends taps to the two listeners the caller sets.
 */
package com.garviza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.ui.settings.help.oss.ExtraMedia;
import com.garviza.appalcidae.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.NotNull;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.LinkedList;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.MediaViewHolder> {
    public static final String TAG = "FeedbackAdapter";

    public static final int VIEW_TYPE_ADD = 0;
    public static final int VIEW_TYPE_IMAGE = 1;
    public static final int VIEW_TYPE_VIDEO = 2;
    public Context context;
    public LayoutInflater inflater;
    public LinkedList<ExtraMedia> mediaList;

    // Scheme of the placeholder entry that shows the "add" button
    public static final String ADD_SCHEME = "view";
    /**
     * Gets taps on picture and video thumbnails alike, while addClickListener gets taps on the add
     * icon; while a listener is null, its taps are ignored.
     */
    public View.OnClickListener itemClickListener;
    public View.OnClickListener addClickListener;

    public FeedbackAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mediaList = new LinkedList<>();
        // Seeding the placeholder makes a fresh adapter show a single add row before any media
        // exists.
        mediaList.add(ExtraMedia.createAddViewOp());
    }

    private void dispatchPictureClick(View view) {
        if (null != itemClickListener) {
            itemClickListener.onClick(view);
        }
    }

    /**
     * Removes the entry at the bound position and, if a real entry is now first, reinserts the
     * placeholder at index 0: [m1..m6] minus m3 becomes [add, m1, m2, m4, m5, m6].
     * notifyDataSetChanged rebinds every row, which also refreshes the positions the delete
     * listeners captured.
     */
    private void removePictureAt(int position, View view) {
        mediaList.remove(position);
        if (!mediaList.get(0).getUri().getScheme().equals(ADD_SCHEME)) {
            mediaList.add(0, ExtraMedia.createAddViewOp());
        }
        notifyDataSetChanged();
    }

    private void dispatchVideoClick(View view) {
        if (null != itemClickListener) {
            itemClickListener.onClick(view);
        }
    }

    /**
     * Same steps as removePictureAt, for a video row.
     */
    private void removeVideoAt(int position, View view) {
        mediaList.remove(position);
        if (!mediaList.get(0).getUri().getScheme().equals(ADD_SCHEME)) {
            mediaList.add(0, ExtraMedia.createAddViewOp());
        }
        notifyDataSetChanged();
    }

    private void dispatchAddClick(View view) {
        if (null != addClickListener) {
            addClickListener.onClick(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType:" + mediaList.get(position).getUri().getScheme());
        // The scheme test comes first, so the placeholder is an add row whatever isVideo says;
        // every entry needs a URI with a scheme for this call.
        if (mediaList.get(position).getUri().getScheme().equals(ADD_SCHEME)) {
            return VIEW_TYPE_ADD;
        } else if (mediaList.get(position).isVideo()) {
            return VIEW_TYPE_VIDEO;
        } else {
            return VIEW_TYPE_IMAGE;
        }
    }

    /**
     * Returns the live list, any placeholder included, rather than a copy.
     */
    public LinkedList<ExtraMedia> getDataList() {
        Log.d(TAG, "getDataList:" + mediaList.toString());
        return mediaList;
    }
    /**
     * Compares name against every entry, the placeholder included, stopping at the first match; a
     * null list gives true, not false.
     */
    public boolean containsName(String name) {
        if (mediaList != null) {
            for (int i = 0; i < mediaList.size(); i++) {
                Log.d(TAG, name + "," + mediaList.get(i).getName());
                if (mediaList.get(i).getName().equals(name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    public boolean hasVideo() {
        if (mediaList != null) {
            for (ExtraMedia extraMedia : mediaList) {
                if (extraMedia.isVideo()) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public void onBindViewHolder(@NonNull @NotNull MediaViewHolder holder, int position) {
        // The holder's subclass, chosen in onCreateViewHolder from getItemViewType, picks the
        // branch; listeners are set on every bind because a recycled holder may now show another
        // entry.
        if (holder instanceof PictureViewHolder) {
            PictureViewHolder pictureHolder = (PictureViewHolder) holder;
            pictureHolder.imageView.setOnClickListener(view -> dispatchPictureClick(view));
            pictureHolder.deleteIcon.setOnClickListener(view -> removePictureAt(position, view));
            // The 4 dp corner radius is converted to pixels for this screen, and default_picture
            // shows until Glide finishes the load.
            Glide.with(context)
                    .load(mediaList.get(position).getUri())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dpToPxContext(context, 4.0F))))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.default_picture)
                    .into(pictureHolder.imageView);
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.imageView.setOnClickListener(view -> dispatchVideoClick(view));
            videoHolder.deleteIcon.setOnClickListener(view -> removeVideoAt(position, view));
            Glide.with(context)
                    .load(mediaList.get(position).getUri())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dpToPxContext(context, 4.0F))))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.default_picture)
                    .into(videoHolder.imageView);
        } else if (holder instanceof AddViewHolder) {
            holder.itemView.setVisibility(View.VISIBLE);
            ((AddViewHolder) holder).addIcon.setOnClickListener(view -> dispatchAddClick(view));
        }
    }

    @NonNull
    @NotNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Any view type other than image or video, VIEW_TYPE_ADD included, gets the add layout.
        if (viewType == VIEW_TYPE_IMAGE) {
            View contentView = inflater.inflate(R.layout.listitem_bug_report_image2, parent, false);
            return new PictureViewHolder(contentView);
        } else if (viewType == VIEW_TYPE_VIDEO) {
            View contentView = inflater.inflate(R.layout.listitem_bug_report_video, parent, false);
            return new VideoViewHolder(contentView);
        } else {
            View addView = inflater.inflate(R.layout.listitem_bug_report_op_add, parent, false);
            return new AddViewHolder(addView);
        }
    }

    /**
     * Trims before appending: at six or more entries the front entry is dropped, so [add, m1..m5]
     * plus m6 gives [m1..m6], and a further m7 gives [m2..m7]; the list stays at six once it gets
     * there.
     */
    public void addMedia(ExtraMedia extraMedia) {
        if (mediaList.size() >= 6) {
            mediaList.remove(0);
        }
        if (null != mediaList) {
            mediaList.add(extraMedia);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return null == mediaList ? 0 : mediaList.size();
    }

    /**
     * Replaces the backing list without notifying the RecyclerView or adding a placeholder, so the
     * caller must notify the adapter and supply the add entry if an add row is wanted.
     */
    public void setDataList(LinkedList<ExtraMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public void setAddListener(View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void setListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Common base type that lets onCreateViewHolder return any of the three row kinds.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public MediaViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
        }
    }

    public class PictureViewHolder extends MediaViewHolder {
        public ImageView imageView;
        public ImageView deleteIcon;

        public PictureViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_report);
            deleteIcon = itemView.findViewById(R.id.icon_delete_item);
        }
    }

    public class VideoViewHolder extends MediaViewHolder {
        public ImageView imageView;
        public ImageView deleteIcon;

        public VideoViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            deleteIcon = itemView.findViewById(R.id.icon_delete_item);
        }
    }

    public class AddViewHolder extends MediaViewHolder {
        public ImageView addIcon;

        public AddViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            addIcon = itemView.findViewById(R.id.iv_to_add);
        }
    }
}
