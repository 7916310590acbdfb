/*
 * Builds and caches the bitmaps a time-rule view draws: fillet event thumbnails, message-type
 * icons and fillet face images, all stored in the shared BitmapLoader memory cache under prefixed
 * string keys. Thumbnails are derived from an original already in memory or requested through
 * ThumbTaskManager, and faces are fetched with Glide and cached once ready. Both missing-image
 * paths return null at once and allow a new request for the same image only after five seconds.
 * Faces can load only after setFaceUserInfoList has supplied a list.
 */
package com.zendanor.video.widget.timerule;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.ui.Utils;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.zendanor.video.thumbnail.ThumbTaskManager;
import com.garviza.common.task.thumb.ThumbTaskProxy;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TimeRuleBitmapCache {
    private static final String TAG = "TimeRuleBitmapCache";

    /**
     * Converted to pixels in the constructor; icons get a fifth and faces a quarter of it by
     * integer division, e.g. 300 px gives 60 and 75.
     */
    private static final float BITMAP_WIDTH_DP = 100;
    private int bitmapWidth;
    private int bitmapIconWidth;
    private int bitmapFaceWidth;

    private Context context;
    private BitmapLoader loader;

    private List<UserFaceInfo> faceUserInfoList;
    /**
     * Face cache key to the millisecond time it was last requested, used to throttle face fetches.
     */
    private ConcurrentHashMap<String, Long> faceIconCache;

    public TimeRuleBitmapCache(Context context) {
        this.context = context;
        loader = BitmapLoader.getInstance(context);
        bitmapWidth = Utils.dp2px(context, BITMAP_WIDTH_DP);
        bitmapIconWidth = bitmapWidth / 5;
        bitmapFaceWidth = bitmapWidth / 4;
        faceIconCache = new ConcurrentHashMap<>();
    }

    /**
     * Returns the fillet thumbnail from memory or null; a miss either derives it from the original
     * bitmap or queues a thumbnail task, never waiting for a load.
     */
    public Bitmap getTimelineBitmap(WarningMessage timelineInfo) {
        if (timelineInfo == null || timelineInfo.getPushMsg() == null) {
            return null;
        }
        PushMsg pushMsg = timelineInfo.getPushMsg();
        // get fillet bitmap from memory
        Bitmap bitmap = loader.getBitmapFromMemoryCache(getTimelineBitmapUrl(pushMsg.getPushId()));
        if (bitmap == null) {
            // no fillet bitmap, try get original bitmap from memory
            Bitmap original = loader.getBitmapFromMemoryCache(pushMsg.getPushId());
            if (original != null) {
                // Target is bitmapWidth wide at 16:9, e.g. 300 px gives 168 px high after the int
                // cast truncates 168.75; caching under the timeline- key makes later calls hit the
                // first lookup.
                LogUtil.d(TAG, "bitmap == null, try covert original and cache");
                // covert to fillet
                bitmap = BitmapFillet.fillet(original, 20, 15, bitmapWidth, (int)(bitmapWidth * 9f / 16));
                // cache to memory
                loader.addBitmapToMemoryCacheByUrl(getTimelineBitmapUrl(pushMsg.getPushId()), bitmap);
            } else {
                LogUtil.d(TAG, "bitmap == null and original == null, try request");
                // The last request time lives on the message itself, so a task is queued only when
                // over 5000 ms have passed; this call still returns null either way.
                long now = System.currentTimeMillis();
                //对同一个缩略图的请求不能太过频繁（控制在5秒以上）
                if (now - timelineInfo.getThumbRequestedTime() > 5000) {
                    //记录缩略图请求的时间
                    timelineInfo.setThumbRequestedTime(now);
                    ThumbTaskManager.getInstance().put(new ThumbTaskProxy(pushMsg.getPushId(), now, pushMsg));
                } else {
                    LogUtil.d(TAG, "thumb task already requested in last 5 second");
                }
            }
        }
        return bitmap;
    }

    /**
     * Keeps the fillet thumbnail key distinct from the plain pushId key used for the original.
     */
    private String getTimelineBitmapUrl(String uuid) {
        return String.format("timeline-%s", uuid);
    }


    /**
     * On first use per type, scales BitmapFillet.getBitmap output to a bitmapIconWidth square and
     * caches it, so later calls are memory hits.
     */
    public Bitmap getIconBitmap(int msgType) {
        Bitmap bitmap = loader.getBitmapFromMemoryCache(getTimelineIconUrl(msgType));
        if (bitmap == null) {
            LogUtil.d(TAG, "icon not in cache, create and cache");
            bitmap = BitmapFillet.getBitmap(context, msgType);
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmapIconWidth, bitmapIconWidth, true);
            loader.addBitmapToMemoryCacheByUrl(getTimelineIconUrl(msgType), bitmap);
        }
        return bitmap;
    }

    //缓存中没有时返回null，并异步加载到loader的缓存中（5秒内不重复请求）
    public Bitmap getFaceBitmap(String actFaceId) {
        // An empty id or an unset face list returns null without any request.
        if (!TextUtils.isEmpty(actFaceId) && faceUserInfoList != null) {
            final String url = String.format("face-thumb-%s", actFaceId);

            Bitmap faceBitmap = loader.getBitmapFromMemoryCache(url);
            if (faceBitmap != null) {
                return faceBitmap;
            } else {
                // A key never requested counts as time 0, so the first request proceeds; the
                // timestamp is stored before the list search, so even an id with no match or a
                // malformed entry is not retried for 5 seconds.
                Long lastRequestTimeObj = faceIconCache.get(url);
                long lastRequestTime = lastRequestTimeObj != null ? lastRequestTimeObj.longValue() : 0;
                if (System.currentTimeMillis() - lastRequestTime > 5000) {
                    faceIconCache.put(url, System.currentTimeMillis());
                    for (UserFaceInfo userFaceInfo : faceUserInfoList) {
                        if (actFaceId.equals(userFaceInfo.getUserFaceName())) {
                            final String faceUrl;
                            try {
                                faceUrl = "http://" + userFaceInfo.getUserFaceRelationList().get(0).getFaceDetailList().get(0).getFaceUrl();
                            } catch (NullPointerException | IndexOutOfBoundsException e) {
                                LogUtil.s(TAG, "getFaceBitmap, NPE or IOOB when parsing face info");
                                return null;
                            }
                            // Asynchronous: the result is scaled to a bitmapFaceWidth square,
                            // filleted with half that width as the second argument, and cached
                            // under the face-thumb key for a later call's first lookup.
                            Glide.with(context).asBitmap().load(faceUrl)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            LogUtil.d(TAG, "getFaceBitmap onResourceReady");
                                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(resource, bitmapFaceWidth, bitmapFaceWidth, true);
                                            Bitmap faceBitmap = BitmapFillet.fillet(scaledBitmap, bitmapFaceWidth / 2, 15, bitmapFaceWidth, bitmapFaceWidth);
                                            loader.addBitmapToMemoryCacheByUrl(url, faceBitmap);
                                        }

                                    });

                            // Only the first entry whose name matches is fetched.
                            break;
                        }
                    }
                }
                // A cache miss returns null whether or not a fetch was started.
                return null;
            }
        }
        return null;
    }

    private String getTimelineIconUrl(int msgType) {
        return String.format("timeline-icon-%d", msgType);
    }

    /**
     * Stores the given list reference; getFaceBitmap loads nothing until this is non-null.
     */
    public void setFaceUserInfoList(List<UserFaceInfo> faceList){
        faceUserInfoList = faceList;
    }
}
