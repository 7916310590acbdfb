/*
 * Backs a RecyclerView that shows the media a user attached to a bug report, plus an "add" tile.
 * The list holds ExtraMedia entries. An entry whose URI scheme is "view" is the add placeholder,
 * and the isVideo flag sorts the rest into images and videos. getItemViewType maps each entry to
 * one of three holder kinds, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * wires the click handlers and loads thumbnails with Glide. Thumbnail taps go to the listener from
 * setListener, and add-tile taps go to the one from setAddListener. Delete buttons edit dataList
 * directly and then refresh the whole list.
 */
package com.garviza.ui.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.garviza.ui.feedback.oss.ExtraMedia;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.video.util.PxUtil;

import java.util.LinkedList;

/**
 * 用来处理用户在 Bug 报告页面中选择的媒体（图片、视频）适配器
 */
public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> {


    private static final String TAG = FeedbackAdapter.class.getSimpleName();
    private static final String VIEW_OP_SCHEME = "view";
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats any code other than
     * image or video as the add tile.
     */
    private static final int TYPE_VIEW_OP = 0;
    private static final int TYPE_VIEW_IMAGE = 1;
    private static final int TYPE_VIEW_VIDEO = 2;
    // 用来选择图片、视频的入口
    private View.OnClickListener listener;
    /**
     * Receives taps on the add tile only; image and video thumbnail taps go to the other listener.
     */
    private View.OnClickListener addListener;

    private Context context;
    /**
     * Backing list shared with callers: getDataList hands out this same reference and setDataList
     * swaps it, so outside edits show only after the next notify.
     */
    private LinkedList<ExtraMedia> dataList;
    private LayoutInflater inflater;

    /**
     * Returns the live list itself, so a caller's changes affect the adapter; the log line needs
     * dataList to be non-null.
     */
    public LinkedList<ExtraMedia> getDataList() {
        Log.d(TAG,"getDataList:"+dataList.toString());
        return dataList;
    }

    // 判断是否有视频
    public boolean isHasVideo() {
        // Scans in order and stops at the first video; a null list, or one with only images and
        // the placeholder, gives false.
        boolean result =false;
        if(dataList!=null){
            for(ExtraMedia extraMedia:dataList){
                if(extraMedia.isVideo()){
                    result= true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Seeds one add placeholder so an empty selection still shows the add tile; the inflater is
     * cached for every onCreateViewHolder call.
     */
    public FeedbackAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dataList = new LinkedList<>();
        dataList.add(ExtraMedia.createAddViewOp());
    }

    /**
     * Replaces the list reference without notifying, so the caller must refresh the view
     * afterwards.
     */
    public void setDataList(LinkedList<ExtraMedia> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG,"getItemViewType:"+dataList.get(position).getUri().getScheme());
        // The scheme test runs before the video test, so the placeholder always becomes
        // TYPE_VIEW_OP; every entry needs a URI with a scheme, because getScheme() is dereferenced
        // directly.
        if (dataList.get(position).getUri().getScheme().equals(VIEW_OP_SCHEME)) {
            return TYPE_VIEW_OP;
        }
        // 为视频,创建另一个 holder
        if (dataList.get(position).isVideo()) {
            return TYPE_VIEW_VIDEO;
        }

        return TYPE_VIEW_IMAGE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each branch inflates its own layout without attaching it to parent; RecyclerView
        // attaches the view itself.
        if (viewType == TYPE_VIEW_IMAGE) {
            View view = inflater.inflate(R.layout.listitem_bug_report_image2, parent, false);
            ExtraImageViewHolder holder = new ExtraImageViewHolder(view);
            return holder;
        } else if (viewType == TYPE_VIEW_VIDEO) {// 视频 viewholder
            View view = inflater.inflate(R.layout.listitem_bug_report_video, parent, false);
            ExtraVideoViewHolder holder = new ExtraVideoViewHolder(view);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.listitem_bug_report_op_add, parent, false);
            AddMediaViewHolder holder = new AddMediaViewHolder(view);
            return holder;
        }

    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Branches on the holder subclass that onCreateViewHolder created, not on the view type
        // code.
        if (holder instanceof ExtraImageViewHolder) {
            ExtraImageViewHolder h = (ExtraImageViewHolder) holder;
            // 图片点击监听器
            h.ivReport.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            // 单个图片关闭按钮
            h.ivDelete.setOnClickListener(v -> {
                // Removes the entry at the position this holder was bound with, then puts the
                // placeholder back at index 0 if the head is no longer it. Example: after
                // updateAll fills [m1..m6], deleting m2 leaves five media, so the list becomes
                // [add, m1, m3, m4, m5, m6].
                dataList.remove(position); // 移除当前item
                if (!dataList.get(0).getUri().getScheme().equals(VIEW_OP_SCHEME)) {
                    dataList.add(0, ExtraMedia.createAddViewOp());
                }
                // A full refresh rebinds every holder, so each delete handler captures its current
                // position again.
                notifyDataSetChanged();
            });

            // Loads the thumbnail with 4 dp rounded corners, shows a placeholder drawable until it
            // arrives, and leaves the disk cache choice to Glide.
            Glide.with(context)
                    .load(dataList.get(position).getUri())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(PxUtil.dp2px(4f))))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(com.velravik.player.R.drawable.default_picture)
                    .into(h.ivReport);


        } else if (holder instanceof ExtraVideoViewHolder) { // 如果是视频
            ExtraVideoViewHolder videoHolder = (ExtraVideoViewHolder) holder;
            // 视频点击监听器
            videoHolder.image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            // 单个视频关闭按钮
            videoHolder.ivDelete.setOnClickListener(v -> {
                dataList.remove(position); // 移除当前item
                if (!dataList.get(0).getUri().getScheme().equals(VIEW_OP_SCHEME)) {
                    dataList.add(0, ExtraMedia.createAddViewOp()); // 如果当前dataList的其他item不是添加选项，则在position0添加选项
                }
                notifyDataSetChanged(); // 刷新列表
            });

            // Loads the video URI through Glide with the same options as images, into the
            // first-frame view.
            Glide.with(context)
                    .load(dataList.get(position).getUri())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(PxUtil.dp2px(4f))))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(com.velravik.player.R.drawable.default_picture)
                    .into(videoHolder.image);


        } else if (holder instanceof AddMediaViewHolder) {
            AddMediaViewHolder addHolder = (AddMediaViewHolder) holder;
            // Resets the tile to visible on every bind.
            addHolder.itemView.setVisibility(View.VISIBLE);
            // 添加多媒体初始页面的点击事件监听器
            addHolder.ivAdd.setOnClickListener(v -> {
                if (addListener != null) {
                    addListener.onClick(v);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * 更改最近的媒体列表
     */
    public void updateAll(ExtraMedia extraMedia) {
        // Caps the list at six by dropping index 0 before appending. Index 0 holds the placeholder
        // while it exists, so the sixth media hides the add tile. Example: [add, m1..m5] plus m6
        // becomes [m1..m6], and a seventh item then drops m1.
        if (dataList.size() >= 6) {
            dataList.remove(0);
        }
        if (dataList != null) {
            dataList.add(extraMedia);
            notifyDataSetChanged();
        }
    }

    /**
     * Compares the given name with every entry's name, including the placeholder named "add", so
     * each entry needs a non-null name; a null list answers true.
     */
    public boolean hasSelected(String name) {
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                Log.d(TAG,name+","+dataList.get(i).getName());
                if (dataList.get(i).getName().equals(name)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setAddListener(View.OnClickListener addListener) {
        this.addListener = addListener;
    }


    /**
     * Common base so the adapter can serve all three holder kinds under one type parameter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Holder for an image entry: its thumbnail and its delete button.
     */
    class ExtraImageViewHolder extends ViewHolder {
        ImageView ivReport;
        ImageView ivDelete;

        public ExtraImageViewHolder(View itemView) {
            super(itemView);
            ivReport = (ImageView) itemView.findViewById(R.id.iv_report);
            ivDelete = (ImageView) itemView.findViewById(R.id.icon_delete_item);
        }
    }


    /**
     * Holder for the add tile, where only the inner image takes clicks.
     */
    class AddMediaViewHolder extends ViewHolder {
        ImageView ivAdd;

        public AddMediaViewHolder(View itemView) {
            super(itemView);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_to_add);
        }
    }


    class ExtraVideoViewHolder extends ViewHolder {
        ImageView image; // 用来放置视频首帧
        ImageView ivDelete; // 用来关闭视频的按钮

        public ExtraVideoViewHolder(View itemView) {
            super(itemView);
            // The first-frame view id comes from another module's R class, not this module's.
            image = (ImageView) itemView.findViewById(com.velravik.sdk.R.id.image);
            ivDelete = (ImageView) itemView.findViewById(R.id.icon_delete_item);
        }
    }


}
