/*
 * Resolves signed cloud recording segment URLs for a device and hands them to a DownCloudTask,
 * which downloads and clips them on its own thread. The time-range get starts a one-second
 * watchdog and asks the cloud service for a first page of segment tokens. It then pages forward
 * through getCalreRioSignInfoByOrder until a segment ends past timestampEnd, gathering URLs, total
 * size and offsets in fields. The alert-clip get fetches one message token list and builds URLs
 * from it directly. Both paths end in downFileByUrlAndCompose, and cancelDown or the watchdog set
 * isCancel, which the loops and the task start check.
 */
package com.garviza.video.plugin.c314.download.task;

import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.download.eventbus.eventbusmsg.DownCloudMsg;
import com.garviza.video.plugin.c314.message.view.DownNewMessage;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.callback.DownloadListener;
import com.velravik.video.constant.DownLoadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DownCloudHelper {
    private static final String TAG = "DownCloudHelper";
    private String AI_LIFE_DIR = DownNewMessage.getDefaultStorageRootPath()
            + File.separator + "Log" + File.separator;
    /**
     * Scratch directory for downloaded segments; both get methods delete it before fetching, so
     * files left by an earlier run are gone before a new one starts.
     */
    private String pathTemp = AI_LIFE_DIR + "plugin_IPC_cloud" + File.separator + "tempMsgFile" + File.separator;
    /**
     * Number of successive segment names requested per follow-up page.
     */
    private final int EVERYTIME_GET_NUM = 10;
    /**
     * Offset handed to the task: for a range download it comes from the first token page (only
     * while still 0), for clips from the message token.
     */
    private int offset = 0;
    private CloudSecurityToken cloudToken;
    DownCloudTask task;
    /**
     * Cleared once a segment reaching past timestampEnd is seen, which stops paging.
     */
    private boolean isContinue = true;
    private long timestampStart;
    private long timestampEnd;
    /**
     * Capped at 5 by first-page responses and at 10 by follow-up pages, and reset to 0 when the
     * task starts.
     */
    private int getSignInfoProgress = 0;//累计打印进度条的步数
    /**
     * Running sum of getSize over every segment visited in the token loops, including the one that
     * ends paging.
     */
    private int downMessageloadSize = 0;//文件大小

    /**
     * Set by cancelDown or the watchdog; volatile because it is read from RxJava io threads and
     * from the Timer thread.
     */
    private volatile boolean isCancel = false;

    private DownloadListener listener;
    /**
     * How far timestampStart lies past the first segment's start, clamped at 0; it becomes the
     * clip start.
     */
    private long startOffset;
    private Timer timer = new Timer();
    /**
     * Watchdog tick count, one per second; reset to 0 when a first-page response arrives and each
     * time a follow-up page is requested.
     */
    private volatile int useTime = 0;
    private String deviceId;
    private boolean isClips;
    private PushMsg pushMsg;
    private long realTimeLen;
    private List<String> mUrls;

    public DownCloudHelper(DownloadListener listener) {
        this.listener = listener;
        mUrls = new ArrayList<>();
    }

    /**
     * Starts a range download: resets per-run state, replaces any earlier watchdog, clears the
     * scratch directory, requests the first token page asynchronously, then schedules the new
     * watchdog.
     */
    public void get(long timestampStart, long timestampEnd, String device_id) {
        isClips = false;
        deviceId = device_id;
        offset = 0;
        isCancel = false;
        mUrls = new ArrayList<>();
        downMessageloadSize = 0;
        // Cancelling the old Timer keeps its watchdog from firing a timeout into this run.
        if (timer != null)
            timer.cancel();
        // The final local lets the task cancel exactly the Timer it runs on, even if the timer
        // field is replaced by a later get.
        final Timer watchdog = new Timer();
        timer = watchdog;
        this.timestampStart = timestampStart;
        this.timestampEnd = timestampEnd;
        FilePathUtil.deleteDirectory(pathTemp);
        Log.i(TAG, "get(),timestampStart:" + timestampStart + ",timestampEnd" + timestampEnd);
        // Channel 1 is requested; the response is handled later on an io thread.
        getCalreRioSignInfo(timestampStart, 1, device_id);
        timer.schedule(new TimerTask() {//超时任务
            @Override
            public void run() {
                if (isCancel && timer != null) {//用户取消
                    timer.cancel();
                    return;
                }
                useTime++;
                // After more than 10 ticks with no reset, about 11 seconds, a set listener gets
                // DOWN_TIMEOUT, any task is cancelled, and this Timer is stopped so the report
                // happens once.
                if (useTime > 10) {//超时
                    if (listener != null) {
                        if (task != null)
                            task.setCancelDownload(true);
                        listener.onDownFinish(DownLoadResult.DOWN_TIMEOUT);
                        isCancel = true;
                        // This stops the watchdog Timer and its thread.
                        watchdog.cancel();
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * Starts an alert-clip download for one push message: its create time and realTimeLen scaled
     * by 1000 select the recording, and the returned tokens supply the URLs directly with no
     * paging and no watchdog.
     */
    public void get(PushMsg pushMsg, String device_id) {
        isClips = true;
        isCancel = false;
        this.pushMsg = pushMsg;
        deviceId = device_id;

        realTimeLen = pushMsg.getRealTimeLen();
        FilePathUtil.deleteDirectory(pathTemp);

        Log.e(TAG, "getUrl 云录像播放下载器中.. 准备获取告警短视频播放信息," +
                "/ntimeLen1 = " + pushMsg.getTimeLen() + ",timelen2 = " + pushMsg.getRealTimeLen());
        Velravik.get().getCloudService();

        // The flatMap turns an empty list, or a non-zero ret_code on the first sign entry of the
        // first token, into an error with a marker message that the error consumer maps to
        // DOWN_NO_FILE_CLOUD; otherwise it emits every token.
        CloudService.getService().getMsgSecurityTokens(1234, device_id, pushMsg.getCreateTime(),
                2, 0, pushMsg.getRealTimeLen() * 1000L, true)
                .flatMap(result -> {

                    List<SignInfo> sign_info = result.getMsgSecurityTokens().get(0).getSign_info();
                    if (sign_info == null || sign_info.size() == 0 || sign_info.get(0).getRet_code() != 0) {
                        return Observable.error(new Throwable("获取消息视频列表为空"));
                    } else {
                        return Observable.fromIterable(result.getMsgSecurityTokens());
                    }
                })
                .subscribe(new Consumer<MsgSecurityToken>() {
                               @Override
                               public void accept(MsgSecurityToken msgSecurityToken) {
                                   Log.e(TAG, "call(140):<msgSecurityToken>=[" + msgSecurityToken + "]");
                                   List<SignInfo> sign_info = msgSecurityToken.getSign_info();
                                   msgSecurityToken.getPlayable_time_len();
                                   // Segment URL = prefix + name + suffix + sign, in server order;
                                   // unlike the range path, the prefix is used as returned with no
                                   // slash added.
                                   if (sign_info != null && sign_info.size() > 0) {
                                       int size = 0;
                                       String[] ffArray = new String[sign_info.size()];
                                       List<String> ffmpegPathList = new ArrayList<>();
                                       for (int i = 0; i < sign_info.size(); i++) {
                                           size += sign_info.get(i).getSize();
                                           String s1 = msgSecurityToken.getUrl_prefix() + sign_info.get(i).getName() +
                                                   msgSecurityToken.getUrl_suffix() + sign_info.get(i).getSign();
                                           ffmpegPathList.add(s1);
                                       }
                                       downMessageloadSize = size;
                                       mUrls = ffmpegPathList;
                                       // Each emitted token overwrites mUrls, size and offset and
                                       // then starts its own task.
                                       offset = msgSecurityToken.getOffset();
                                       downFileByUrlAndCompose();
                                       Log.e(TAG, "A: sign_info.size() =  " + sign_info.size());
                                   } else {
                                       if (timer != null)
                                           timer.cancel();
                                       listener.onDownFinish(DownLoadResult.DOWN_NET_ERROR_CLOUD);
                                       return;
                                   }
                                   Log.e(TAG, "B: sign_info.size() =  " + sign_info.size());
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                                Log.e(TAG, "  iWarnMsgView.onWarnMsgNull(); 3 throwable:  " + throwable);
                                if (timer != null)
                                    timer.cancel();
                                // String.valueOf turns a null message into the text "null", so
                                // contains cannot throw.
                                String str = String.valueOf(throwable.getMessage());
                                if (str.contains("获取消息视频列表为空")) {
                                    listener.onDownFinish(DownLoadResult.DOWN_NO_FILE_CLOUD);
                                } else {
                                    listener.onDownFinish(DownLoadResult.DOWN_NET_ERROR_CLOUD);
                                }
                            }
                        });
    }

    /**
     * Requests the first page of up to 5 segment tokens from curTime on the given channel. On
     * success it resets the watchdog, keeps the token, clip start offset and URLs, then pages
     * forward or starts the download. An empty sign list reports DOWN_NO_FILE_CLOUD; a failure
     * posts a DownCloudMsg on the EventBus instead of calling the listener.
     */
    public void getCalreRioSignInfo(long curTime, int channe, String devId) {
        GetCloudSecurityTokensRequest.Request subRequest = new GetCloudSecurityTokensRequest.Request();
        subRequest.setNum(5);
        subRequest.setCur_time(curTime);
        subRequest.setChan_no(channe);
        subRequest.setDevice_id(devId);
        Log.d(TAG, "getCalreRioSignInfo, dev=" + LogUtil.fuzzy(devId) + ", ts=" + curTime);
        CloudService.getService()
                .getCloudSecurityTokens(1001, subRequest, true)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<GetCloudSecurityTokensResult>() {
                               @Override
                               public void accept(GetCloudSecurityTokensResult getCloudSecurityTokensResult) {
                                   // Only the first token of the result is used.
                                   CloudSecurityToken cloudSecurityToken = getCloudSecurityTokensResult.getCloudSecurityTokens().get(0);
                                   useTime = 0;
                                   if (cloudSecurityToken != null) {
                                       isContinue = true;
                                       if (getSignInfoProgress < 5) {
                                           getSignInfoProgress++;
                                           listener.onProgressChange(getSignInfoProgress);
                                       }
                                       cloudToken = cloudSecurityToken;
                                       List<SignInfo> sign_info = cloudSecurityToken.getSign_info();
                                       if (sign_info != null && sign_info.size() > 0) {
                                           Log.e(TAG, "A: sign_info.size() = " + sign_info.size());
                                           // Example: timestampStart 1000 and a first segment
                                           // starting at 400 give startOffset 600; a first segment
                                           // starting after timestampStart gives 0.
                                           startOffset = Math.max(0L, timestampStart - sign_info.get(0).getItem_start_time());
                                           String[] ffArray = new String[sign_info.size()];
                                           List<String> ffmpegPathList = new ArrayList<>();
                                           for (SignInfo signInfo : sign_info) {
                                               // A cancel mid-loop returns without adding this
                                               // page's URLs or starting the task.
                                               if (isCancel)
                                                   return;
                                               downMessageloadSize += signInfo.getSize();
                                               Log.i(TAG, "getCalreRioPlayInfo,sign_info:" + signInfo.toString() + ",这个文件的结束时间：" + (signInfo.getItem_start_time() + signInfo.getItem_time_len()));
                                               // A segment whose end (start + length) passes
                                               // timestampEnd is the last one needed: it is still
                                               // added and paging stops. Example: with timestampEnd
                                               // 5000, segments ending at 3000 and 6000 are both
                                               // listed and the loop breaks at the second.
                                               if (timestampEnd < (signInfo.getItem_start_time() + signInfo.getItem_time_len())) {
                                                   String s1 = getPrefix(cloudSecurityToken) + signInfo.getName()
                                                           + cloudSecurityToken.getUrl_suffix() + signInfo.getSign();
                                                   ffmpegPathList.add(s1);
                                                   isContinue = false;
                                                   break;
                                               } else {
                                                   String s1 = getPrefix(cloudSecurityToken) + signInfo.getName()
                                                           + cloudSecurityToken.getUrl_suffix() + signInfo.getSign();
                                                   ffmpegPathList.add(s1);
                                               }

                                           }
                                           mUrls.addAll(ffmpegPathList);
                                           // Later pages never set offset, so the value from this
                                           // first page is the one the task gets.
                                           if (offset == 0) {
                                               offset = (int) cloudSecurityToken.getOffset();
                                               Log.d(TAG, "OFFSET = " + offset);
                                           }
                                           if (isContinue) {
                                               // Continues from the last segment's name, sending
                                               // the path part of the URL prefix as the follow-up
                                               // request prefix.
                                               getCalreRioSignInfoByOrder(sign_info.get(sign_info.size() - 1), getUrlPrefix(cloudSecurityToken.getUrl_prefix()));
                                           } else {
                                               SignInfo signInfo = sign_info.get(sign_info.size() - 1);
                                               Log.e(TAG, "END = " + (signInfo.getItem_time_len() + signInfo.getItem_time_len()) + ", timestampEnd = " + timestampEnd);
                                               downFileByUrlAndCompose();
                                           }
                                       } else {
                                           Log.e(TAG, "sign_info is null or empty!");
                                           if (listener != null)//告诉listener说已经下载完毕，只是没有文件了
                                               listener.onDownFinish(DownLoadResult.DOWN_NO_FILE_CLOUD);
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.e(TAG, "is platform error = " + (throwable instanceof PlatformApiError), throwable);
                                // The listener is not called on this path, so the watchdog keeps
                                // ticking until its timeout.
                                EventBus.getDefault().post(new DownCloudMsg(6));
                            }
                        });

    }

    /**
     * Requests tokens for the next EVERYTIME_GET_NUM segments by name, each made by incrementing
     * the trailing number of the previous one, and appends their URLs the same way as the first
     * page. It recurses until a segment passes timestampEnd or a page comes back empty, then
     * starts the download. Errors are only logged, so the watchdog is what reports a stalled run.
     */
    private void getCalreRioSignInfoByOrder(SignInfo signInfo, String url_prefix) {
        // Reset on each page request, so a long recording does not trip the watchdog while pages
        // keep being requested.
        useTime = 0;
        GetCloudSecurityTokensRequest.Request subRequest = new GetCloudSecurityTokensRequest.Request();
        subRequest.setNum(EVERYTIME_GET_NUM);
        subRequest.setChan_no(1);
        subRequest.setPrefix(url_prefix);
        subRequest.setDevice_id(deviceId);
        List<String> items = new ArrayList<>();
        String s = signInfo.getName();
        // Example: from the name rec_0009 the items are rec_0010 through rec_0019.
        for (int i = 0; i < EVERYTIME_GET_NUM; i++) {
            s = addOne(s);
            items.add(s);
            Log.i(TAG, "S1 = " + s);
        }
        subRequest.setItems(items);
        Log.i(TAG, subRequest.toString());
        CloudService.getService()
                .getCloudSecurityTokens(1001, subRequest, true)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<GetCloudSecurityTokensResult>() {
                               @Override
                               public void accept(GetCloudSecurityTokensResult getCloudSecurityTokensResult) {
                                   CloudSecurityToken cloudSecurityToken = getCloudSecurityTokensResult.getCloudSecurityTokens().get(0);
                                   // Follow-up pages push progress up to 10, and do so even when
                                   // the token is null.
                                   if (getSignInfoProgress < 10) {
                                       getSignInfoProgress++;
                                       if (listener != null)
                                           listener.onProgressChange(getSignInfoProgress);
                                   }
                                   if (cloudSecurityToken != null) {
                                       Log.i(TAG, "cloudSecurityToken :" + cloudSecurityToken.toString());
                                       List<SignInfo> sign_info = cloudSecurityToken.getSign_info();
                                       if (sign_info != null && sign_info.size() > 0) {
                                           Log.e(TAG, "B: sign_info.size() = " + sign_info.size());
                                           String[] ffArray = new String[sign_info.size()];
                                           List<String> ffmpegPathList = new ArrayList<>();
                                           for (SignInfo signInfo : sign_info) {
                                               if (isCancel)
                                                   return;
                                               downMessageloadSize += signInfo.getSize();
                                               Log.i(TAG, "getCalreRioPlayInfo,sign_info:" + signInfo.toString() + ",这个文件的结束时间：" + (signInfo.getItem_start_time() + signInfo.getItem_time_len()));
                                               if (timestampEnd < (signInfo.getItem_start_time() + signInfo.getItem_time_len())) {
                                                   String s1 = getPrefix(cloudSecurityToken) + signInfo.getName()
                                                           + cloudSecurityToken.getUrl_suffix() + signInfo.getSign();
                                                   ffmpegPathList.add(s1);
                                                   isContinue = false;
                                                   break;
                                               }
                                               String s1 = getPrefix(cloudSecurityToken) + signInfo.getName()
                                                       + cloudSecurityToken.getUrl_suffix() + signInfo.getSign();
                                               ffmpegPathList.add(s1);
                                           }

                                           Log.e(TAG, "A: sign_info.size() = " + sign_info.size());
                                           mUrls.addAll(ffmpegPathList);
                                           if (isContinue) {
                                               // Recursion keeps the url_prefix derived from the
                                               // first page rather than recomputing it.
                                               getCalreRioSignInfoByOrder(sign_info.get(sign_info.size() - 1), url_prefix);
                                           } else {
                                               SignInfo signInfo = sign_info.get(sign_info.size() - 1);
                                               Log.e(TAG, "END = " + (signInfo.getItem_time_len() + signInfo.getItem_time_len()) + ", timestampEnd = " + timestampEnd);
                                               downFileByUrlAndCompose();
                                           }
                                       } else {
                                           // An empty page means no further segments exist, so
                                           // whatever has been gathered is downloaded.
                                           downFileByUrlAndCompose();
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.e(TAG, "th", throwable);
                            }
                        });
    }

    /**
     * Ensures the prefix ends with '/', so the segment name joins as a path part.
     */
    private String getPrefix(CloudSecurityToken cloudSecurityToken) {
        if (cloudSecurityToken.getUrl_prefix().endsWith("/"))
            return cloudSecurityToken.getUrl_prefix();
        else
            return cloudSecurityToken.getUrl_prefix() + "/";
    }

    /**
     * Stops the watchdog first so it can no longer report a timeout, then returns if already
     * cancelled; otherwise builds the task from the gathered URLs, total size, offset and scratch
     * directory and runs it on a new thread.
     */
    public void downFileByUrlAndCompose() {
        if (timer != null)
            timer.cancel();
        if (isCancel)
            return;
        if (isClips) {
            task = new DownCloudTask(mUrls, pathTemp, downMessageloadSize, offset, listener, deviceId, pushMsg.getCreateTime());
        } else {
            task = new DownCloudTask(downMessageloadSize, pathTemp, listener, offset, mUrls, deviceId);
        }
        // Clip window: a range download starts at startOffset and runs timestampEnd -
        // timestampStart + startOffset, so start 1000, end 5000 and startOffset 600 give (600,
        // 4600); a clip starts at 0 and runs realTimeLen * 1000.
        task.setClippingParams(new DownCloudTask.ClippingParams(isClips ? 0 : startOffset,// Offset
                isClips ? realTimeLen * 1000L : (timestampEnd - timestampStart + startOffset)));
        // Reset so progress steps start over for the next get.
        getSignInfoProgress = 0;
        new Thread(task).start();
    }

    /**
     * Marks the run cancelled, stops a running task and reports DOWN_CANCEL; the token loops,
     * downFileByUrlAndCompose and the watchdog all check isCancel, so pending responses stop
     * short.
     */
    public void cancelDown() {
        Log.d(TAG, "cancelDown()");
        isCancel = true;
        if (task != null) {
            task.setCancelDownload(true);
        }
        if (listener != null)
            listener.onDownFinish(DownLoadResult.DOWN_CANCEL);
    }

    /**
     * Increments the digit run at the end of the name and keeps its width by padding with zeros.
     * Example: cam_0099 becomes cam_0100. If the number outgrows its width, as 99 to 100, the old
     * digits are kept and the name comes back unchanged.
     */
    private String addOne(String s) {
        String[] split = s.split("[^0-9]");
        String vv = split[split.length - 1];
        if (vv != null && vv.length() > 0) {
            int res = Integer.valueOf(vv) + 1;
            StringBuffer stringBuffer = new StringBuffer();
            String str = String.valueOf(res);
            for (int j = 0; j < (vv.length() - str.length()); j++) {
                stringBuffer.append("0");
            }
            if (str.length() <= vv.length()) {
                stringBuffer.append(str);
            } else {
                stringBuffer.append(vv);
            }
            s = s.subSequence(0, s.length() - vv.length()) + stringBuffer.toString();
        }
        return s;
    }

    private String getUrlPrefix(String s) {
        char[] chars = s.toCharArray();
        int k = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '/') {
                k++;
                if (k == 3) {
                    s = s.substring(i + 1, s.length() - 1);
                    break;
                }
            }
        }
        return s;
    }

}
