/*
 * Glide data fetcher that wraps a PushMsg in a VideoThumbTask and hands it to the ThumbTaskManager
 * singleton, which produces the preview for Glide's callback. cancel removes that same task from
 * the manager and cancels it, so it has an effect only after loadData has created the task.
 */
package com.zendanor.video.task.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.thumbnail.ThumbTaskManager;

import java.io.InputStream;

public class PushMsgVideoPreviewFetcher implements DataFetcher<InputStream> {
    private final Context context;
    private VideoThumbTask task;
    private final PushMsg msg;
    private static final String TAG  = "PPFetcher";

    public PushMsgVideoPreviewFetcher(Context context, PushMsg msg) {
        // Keeps the application context rather than the one passed in, so the fetcher does not
        // hold on to a shorter-lived context.
        this.context = context.getApplicationContext();
        this.msg = msg;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        Log.d(TAG, "loadData id="+msg.getDeviceId()+":"+msg.getCreateTime());
        task = new VideoThumbTask(callback, msg);
        ThumbTaskManager.getInstance().put(task);
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
        Log.d(TAG, "cancel load id="+msg.getDeviceId()+":"+msg.getCreateTime());
        // task is null if Glide cancels before loadData, in which case only the log line runs.
        if (task != null){
            ThumbTaskManager.getInstance().removeTask(task);
            task.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
