/*
 * Downloads cloud-stored video for one or more camera channels, either for a time range or for an
 * alarm push message, and reports one combined result and averaged progress to a DownloadListener.
 * For each channel it asks CloudService for signed segment entries, builds segment URLs and totals
 * their sizes. It keeps paging until it takes a segment that ends after endTime, then runs a
 * CloudDownloadTask on a shared single-thread executor. Per-channel state lives in maps keyed by
 * channel number, seeded in the constructor. The cancelled flag and a once-a-second watchdog
 * counter are shared between the caller, RxJava io callbacks and the timer thread.
 */
package com.lanlevio.adapter.lemon;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.callback.DownloadListener;
import com.velravik.video.callback.DownloadWithChannelListener;
import com.velravik.video.constant.DownLoadResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 云录像下载帮助类
 */
public class CloudDownloadHelper implements DownloadWithChannelListener {

    public static final String TAG = "DownCloudHelper";

    /**
     * Page size sent with each requestNextSignInfo request.
     */
    public final int downloadLimit = 10;

    public final int retryLimit = 10;

    public DownloadListener listener; // 剪辑下载回调接口

    /**
     * Ordered segment URLs per channel, set by the first reply and extended by each later page,
     * then handed to that channel's CloudDownloadTask.
     */
    public Map<Integer, List<String>> urlLists;

    /**
     * Per-channel offset from the token reply, cast to int; it is seeded to 0, so the first
     * time-range reply fills it and later pages leave it alone.
     */
    public Map<Integer, Integer> offsets;

    /**
     * Per-channel distance from the first segment's start to startTime, used as the clip start in
     * time-range downloads.
     */
    public Map<Integer, Long> timeOffsets;

    /**
     * Alarm clip length from the push message, multiplied by 1000 for the request and the clip
     * end; a token's playable length can lower it.
     */
    public Long timeLen;

    /**
     * One task per channel, kept so that cancelDown and the watchdog can flag each one to stop.
     */
    public Map<Integer, CloudDownloadTask> downloaders;

    /**
     * Running sum of getSize over every segment entry seen for a channel, seeded to 0.
     */
    public Map<Integer, Integer> sizes;

    public String filePath;

    public String tempDir = FileDirs.getTempMsgDir(AppContextProvider.getInstance().getContext(), VelravikApplication.get().getDeviceGalleryId().getGalleryId()) + File.separator; // 分片临时文件目录 数据下载的时候的文件夹

    public String deviceId;

    public long startTime;

    public long endTime;

    public ExecutorService executor;

    public ArrayList<Integer> channels;

    /**
     * Highest progress seen per channel; onProgressChange averages these values.
     */
    public Map<Integer, Integer> channelProgress;

    /**
     * Final result per channel; null means the channel has not finished, and onDownFinish relies
     * on that.
     */
    public Map<Integer, DownLoadResult> results;

    /**
     * True while a channel still needs more segments, false once a segment ending after endTime
     * has been taken.
     */
    public final Map<Integer, Boolean> channelReady = new ConcurrentHashMap<>();

    /**
     * Shared step counter for progress reports, capped at 5 by first replies and at 10 by later
     * pages, and reset to 0 when a download starts.
     */
    public int progressCount = 0;

    public boolean fromPush; // 判断是否是告警

    public PushMsg pushMsg;

    /**
     * Volatile because the caller thread, RxJava io threads and the timer thread all set and read
     * it; once it is set, fetch loops stop and the final result is not reported.
     */
    public volatile boolean cancelled = false;

    /**
     * Watchdog for the time-range flow; a java.util.Timer rejects new schedules once it has been
     * cancelled, so this watchdog runs at most once per helper.
     */
    public Timer timeoutTimer = new Timer();

    /**
     * Seconds since the last time-range fetch activity; the watchdog times out once this passes
     * 10.
     */
    public volatile int elapsedSeconds = 0;


    /**
     * @param listener 剪辑下载回调接口
     */
    public CloudDownloadHelper(DownloadListener
                                       listener, String filePath, ArrayList<Integer> channels) {
        this.listener = listener;
        this.urlLists = new ConcurrentHashMap<>();
        this.offsets = new ConcurrentHashMap<>();
        this.timeOffsets = new ConcurrentHashMap<>();
        this.timeLen = 0L;
        this.downloaders = new ConcurrentHashMap<>();
        this.sizes = new ConcurrentHashMap<>();
        this.filePath = filePath;
        // One thread, so channel tasks run one after another in the order they were submitted.
        this.executor = Executors.newSingleThreadExecutor();
        this.channels = channels;
        this.channelProgress = new ConcurrentHashMap<>();
        results = new HashMap<>();
        // Each channel starts with zero size, progress and offset and a null result, so later get
        // calls find a value and onDownFinish waits for every channel.
        for (int channel : channels) {
            sizes.put(channel, 0);
            channelProgress.put(channel, 0);
            offsets.put(channel, 0);
            results.put(channel, null);
        }
        Log.d(TAG, "init downLoadResultMap = " + results.size());
        tempDir = FileDirs.getTempMsgDir(AppContextProvider.getInstance().getContext(), VelravikApplication.get().getDeviceGalleryId().getGalleryId()) + File.separator;
        Log.d(TAG, "pathTemp = " + tempDir);
    }

    public void cancelDown() {
        Log.d(TAG, "cancelDown()");
        // Set first, so callbacks still running see the cancel and skip their own final report.
        cancelled = true;
        // shutdownNow interrupts the running task and drops queued channel tasks;
        // setCancelDownload then flags every task created so far.
        executor.shutdownNow();
        for (int channel : downloaders.keySet()) {
            downloaders.get(channel).setCancelDownload(true);
        }
        if (listener != null)
            listener.onDownFinish(DownLoadResult.DOWN_CANCEL);

    }

    /**
     * 下载一个通道的片段
     *
     * @param isLimitTimeLen 是否限长，告警消息视频会被限长为播放时长
     */
    public void startDownload(int channel, boolean isLimitTimeLen) {
        // Any channel that reaches the download step stops the watchdog for the whole helper.
        Timer timer = timeoutTimer;
        if (timer != null) {
            timer.cancel();
        }
        // Checked after the timer cancel, so a cancelled helper still stops its watchdog.
        if (cancelled) {
            return;
        }

        //对应路径 返回相应的文件
        File file = new File(filePath);
        String path = file.getParent();
        // Every dot in the file name gets the channel suffix; for example, clip.mp4 on channel 1
        // becomes clip_1.mp4 in the same folder.
        String fullPath = file.getName().replace(".", "_" + channel + ".");
        path = path + File.separator + fullPath;

        //设置临时路径
        String tempDirChannel = tempDir + channel + File.separator;
        File temp = new File(tempDirChannel);
        if (!temp.exists()) {
            temp.mkdirs();
        }

        //获取下载器
        CloudDownloadTask downloader;
        // Push downloads also pass the alarm create time; both branches share the urls, size,
        // offset, temp folder and output path.
        if(this.fromPush){
            downloader = new CloudDownloadTask(urlLists.get(channel), tempDirChannel, sizes.get(channel), offsets.get(channel), this, deviceId, path, pushMsg.getCreateTime(),channel);
        }else{
            downloader = new CloudDownloadTask(sizes.get(channel), tempDirChannel, this, offsets.get(channel), urlLists.get(channel), deviceId, path, channel);
        }
        downloaders.put(channel, downloader);

        //剪辑参数

        CloudDownloadTask.ClippingParams params;
        if(this.fromPush){
            // Alarm clips run from 0 to timeLen times 1000.
            params = new CloudDownloadTask.ClippingParams(isLimitTimeLen, 0,  timeLen * 1000);
        }else{
            // Time-range clips start at the channel's time offset and last endTime minus
            // startTime; for example, offset 500 with a range of 1500 to 4500 gives 500 to 3500.
            params = new CloudDownloadTask.ClippingParams(isLimitTimeLen, timeOffsets.get(channel),  endTime - startTime + timeOffsets.get(channel));
        }
        downloader.setClippingParams(params);

        // Reset so that later progress steps count from 0 again.
        progressCount = 0;

        //运行下载器
        executor.submit(downloader); // 执行任务
    }

    /**
     * 通过时间段下载
     *
     * @param startTime 开始时间戳
     * @param endTime   结束时间戳
     * @param deviceID  设备id
     */
    public void downloadByTimeRange(long startTime, long endTime, String deviceID) {
        fromPush = false;
        deviceId = deviceID;
        cancelled = false;
        this.startTime = startTime;
        this.endTime = endTime;

        // Old segment files are removed before any request writes new ones.
        FileUtils.deleteDirectoryPath(tempDir);
        Log.i(TAG, "get(),timestampStart:" + startTime + ",timestampEnd" + endTime);
        // Requests for all channels go out together, and each reply continues that channel's
        // paging on its own.
        for (int channel : channels) {
            //请求各通道的片段地址
            requestRecordSignInfo(startTime, channel, deviceID);
        }

        // 计时10秒，超时则结束下载
        timeoutTimer.schedule(new TimerTask() {
            // Runs every second starting now; each time-range reply resets elapsedSeconds, so only
            // more than 10 seconds without activity trigger the timeout.
            @Override
            public void run() {
                // A cancel from elsewhere only stops the watchdog and sends no report.
                if (cancelled && timeoutTimer != null) {
                    timeoutTimer.cancel();
                    return;
                }
                elapsedSeconds++;
                if (elapsedSeconds > 10) {
                    // Fires only when a listener is set; otherwise the count keeps growing and the
                    // timer keeps running.
                    if (listener != null) {
                        for (int channel : downloaders.keySet()) {
                            downloaders.get(channel).setCancelDownload(true);
                        }
                        listener.onDownFinish(DownLoadResult.DOWN_TIMEOUT);
                        cancelled = true;
                        // This stops the watchdog Timer and its thread.
                        timeoutTimer.cancel();
                    }
                }
            }
        }, 0, 1000);
    }


    /**
     * 通过推送消息下载
     *
     * @param msg      推送消息
     * @param deviceID 设备id
     */
    public void downloadByPush(PushMsg msg, String deviceID) {
        // The push flow schedules no watchdog; each channel's token reply starts its download
        // directly.
        fromPush = true;
        this.pushMsg = msg;
        deviceId = deviceID;
        // timeLen comes from the push message first, and requestPushTokens may lower it for each
        // token.
        timeLen = Long.valueOf(msg.getTimeLen());
        FileUtils.deleteDirectoryPath(tempDir);
        Log.e(TAG, "getUrl 云录像播放下载器中.. 准备获取告警短视频播放信息,/ntimeLen1 = " + msg.getTimeLen() + ",timelen2 = " + msg.getRealTimeLen());
        for (int channel : channels) {
            requestPushTokens(msg, deviceID, channel);
        }
    }

    public final void requestPushTokens(PushMsg msg, String deviceID, int channel) {
        // Passes the alarm create time, a window of 0 to timeLen times 1000, and the channel;
        // flattenTokens turns the result into one emission per token or into an error that
        // handleTokenError handles.
        CloudService.getService().getMsgSecurityTokensV2(1234, deviceID, msg.getCreateTime(), 2,
                0,
                msg.getTimeLen() * 1000,
                channel, true)
                .flatMap(getMsgSecurityTokensResult -> flattenTokens(getMsgSecurityTokensResult)).subscribe(msgSecurityToken2 -> {
            Log.e(TAG, "<" + channel + ">call(140):<msgSecurityToken> received");
            List<SignInfo> signInfoList = msgSecurityToken2.getSign_info();
            long playableTimeLen = msgSecurityToken2.getPlayable_time_len();
            if (signInfoList != null && signInfoList.size() > 0) {
                String[] names = new String[signInfoList.size()];
                List<String> urls = new ArrayList<>(); // 真正构造数据的
                int size = 0;
                // Each URL is the prefix, name, suffix and sign joined with nothing between them,
                // and size is the sum over all entries.
                for (int i = 0; i < signInfoList.size(); i++) {
                    size += signInfoList.get(i).getSize();
                    urls.add(msgSecurityToken2.getUrl_prefix() + signInfoList.get(i).getName() + msgSecurityToken2.getUrl_suffix() + signInfoList.get(i).getSign());
                }

                sizes.put(channel, size); // 设置大小
                urlLists.put(channel, urls); // 设置url
                offsets.put(channel, msgSecurityToken2.getOffset()); // 设置偏移量

                // A limited token shortens timeLen to the playable length divided by 1000; for
                // example, 12000 gives 12.
                if (msgSecurityToken2.isIs_limit_time_len()) {
                    this.timeLen = msgSecurityToken2.getPlayable_time_len() / 1000;
                }

                boolean is_limit_time_len = msgSecurityToken2.isIs_limit_time_len();

                // The clip is also limited when the message length is shorter than the playable
                // length; for example, timeLen 15 against 20000 gives 15000 < 20000, so true.
                if(timeLen > 0 && timeLen * 1000 < playableTimeLen){
                    is_limit_time_len  = true;
                }
                startDownload(channel, is_limit_time_len);
                Log.e(TAG, "A: sign_info.size() =  " + signInfoList.size());
            } else {
                // Empty entries end the whole download with a cloud network error, and this
                // channel starts no download.
                timeoutTimer.cancel();
                listener.onDownFinish(DownLoadResult.DOWN_NET_ERROR_CLOUD);
                return;
            }
            Log.e(TAG, "B: sign_info.size() =  " + signInfoList.size());
        }, (Throwable th) -> handleTokenError(th));
    }

    /**
     * 首个令牌的签名信息有效时逐个发出令牌，否则发出错误
     */
    public static Observable<MsgSecurityToken> flattenTokens(GetMsgSecurityTokensResult getMsgSecurityTokensResult) throws Throwable {
        // Only the first entry of the first token is checked, and get(0) needs a non-empty token
        // list; handleTokenError matches this error text to tell "no file" apart from a network
        // failure.
        List<SignInfo> signInfos = getMsgSecurityTokensResult.getMsgSecurityTokens().get(0).getSign_info();
        if (signInfos != null && signInfos.size() != 0 && signInfos.get(0).getRet_code() == 0) {
            return Observable.fromIterable(getMsgSecurityTokensResult.getMsgSecurityTokens());
        } else {
            return Observable.error(new Throwable("获取消息视频列表为空"));
        }
    }

    private void handleTokenError(Throwable th) throws Throwable {
        Log.e(TAG, "  iWarnMsgView.onWarnMsgNull(); 3 throwable:  " + th);
        cancelled = true;
        timeoutTimer.cancel();
        // String.valueOf turns a null message into text, so the contains check cannot throw; only
        // the message created in flattenTokens maps to no-file.
        String errorMsg = String.valueOf(th.getMessage());
        if (errorMsg.contains("获取消息视频列表为空")) {
            listener.onDownFinish(DownLoadResult.DOWN_NO_FILE_CLOUD);
        } else {
            listener.onDownFinish(DownLoadResult.DOWN_NET_ERROR_CLOUD);
        }
    }

    /**
     * 请求指定位置的视频地址
     *
     * @param timestamp 开始时间
     * @param channel   通道
     * @param deviceID  设备id
     */
    public void requestRecordSignInfo(long timestamp, int channel, String deviceID) {
        final GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
        // Asks for 5 entries starting at timestamp on this channel.
        request.setNum(5); // 个数
        request.setCur_time(timestamp); // 时间戳
        request.setChan_no(channel); // 通道号
        request.setDevice_id(deviceID); // 设备id

        Log.d(TAG, "getCalreRioSignInfo, dev=" + LogUtil.fuzzy(deviceID) + ", ts=" + timestamp);
        CloudService.getService().getCloudSecurityTokens(1001, request, true).subscribeOn(Schedulers.io()).subscribe(getCloudSecurityTokensResult -> {
            // Only the first token of the reply is used.
            CloudSecurityToken cloudSecurityToken = getCloudSecurityTokensResult.getCloudSecurityTokens().get(0);
            // Any reply counts as activity and restarts the 10-second watchdog count.
            elapsedSeconds = 0; //解除10秒限制
            if (cloudSecurityToken != null) {
                // Starts as true; the loop below sets it to false when it takes a segment that
                // ends after endTime.
                channelReady.put(channel, true);

                // First replies move progress up to at most 5 steps.
                if (progressCount < 5) {
                    progressCount += 1 ;
                    onProgressChange(progressCount, channel);
                }

                this.currentToken = cloudSecurityToken;
                List<SignInfo> signInfoList = cloudSecurityToken.getSign_info();
                if (signInfoList != null && signInfoList.size() > 0) {
                    Log.e(TAG, "A: sign_info.size() = " + signInfoList.size());
                    // Distance from the first segment's start to the search time, e.g. a segment
                    // starting at 1000 with startTime 1500 gives 500; a later segment gives 0.
                    long offset = Math.max(0L, startTime - signInfoList.get(0).getItem_start_time()); // 片段开始时间 - 搜索时间
                    timeOffsets.put(channel, offset);
                    String[] names = new String[signInfoList.size()];
                    List<String> urls = new ArrayList<>();
                    // A cancel in the middle of the loop returns without storing urls or starting
                    // the download.
                    for (SignInfo item : signInfoList) {
                        if (cancelled) {
                            return;
                        }
                        sizes.put(channel, (int)(sizes.get(channel) + item.getSize())); // sizes 在请求的时候是为0 每次赋值的时候 需要拿自己相加 否则就会有问题
                        Log.i(TAG, "getCalreRioPlayInfo,sign_info:" + item.getName() + ",这个文件的结束时间：" + (item.getItem_start_time() + item.getItem_time_len()));
                        // The first segment that ends after endTime is still kept, and then paging
                        // stops; for example, with endTime 5000, a segment starting at 4000 and
                        // lasting 2000 ends at 6000, so it is the last URL.
                        if (endTime < item.getItem_start_time() + item.getItem_time_len()) {
                            urls.add(buildUrlPrefix(cloudSecurityToken) + item.getName() + cloudSecurityToken.getUrl_suffix() + item.getSign());
                            channelReady.put(channel, false);
                            break;
                        }
                        urls.add(buildUrlPrefix(cloudSecurityToken) + item.getName() + cloudSecurityToken.getUrl_suffix() + item.getSign());
                    }
                    urlLists.put(channel, urls);
                    // The offset is taken only while it is still 0 or missing, so the first reply
                    // wins.
                    if (offsets.get(channel) == null || offsets.get(channel) == 0) {
                        offsets.put(channel, (int) cloudSecurityToken.getOffset());
                        Log.d(TAG, "OFFSET = " + cloudSecurityToken.getOffset());
                    }

                    // 查询下一批片段
                    if (channelReady.get(channel)) {
                        requestNextSignInfo(signInfoList.get(signInfoList.size() - 1), stripUrlHost(cloudSecurityToken.getUrl_prefix()), channel);
                    } else {
                        SignInfo lastItem = signInfoList.get(signInfoList.size() - 1);
                        Log.e(TAG, "END = " + (lastItem.getItem_start_time() + lastItem.getItem_time_len()) + ", timestampEnd = " + endTime);
                        startDownload(channel, true); // 此文件时间已经超过了结束时间了
                    }
                } else {
                    // An empty first reply ends everything with no-file, but only if a listener is
                    // set.
                    Log.e(TAG, "sign_info is null or empty!");
                    if (listener != null) {
                        listener.onDownFinish(DownLoadResult.DOWN_NO_FILE_CLOUD);
                        cancelled = true;
                    }
                }
            }

        }, (Throwable th) -> handlePlatformError(th));
    }

    /**
     * Failures on later pages end the download with a cloud network error.
     */
    private void handleNetworkError(Throwable th) throws Throwable {
        cancelled = true;
        if (listener != null)
            listener.onDownFinish(DownLoadResult.DOWN_NET_ERROR_CLOUD);
        Log.e(TAG, "th", th);
    }

    /**
     * First-page failures post PlatformErrorEvent(6) on the default EventBus and set cancelled;
     * the listener is not called here.
     */
    private void handlePlatformError(Throwable th) throws Throwable {
        Log.e(TAG, "is platform error = " + (th instanceof PlatformApiError), th);
        EventBus.getDefault().post(new PlatformErrorEvent(6));
        cancelled = true;
    }

    /**
     * The most recent first-page token from requestRecordSignInfo, overwritten by each channel's
     * reply.
     */
    public CloudSecurityToken currentToken;

    /**
     * 继续请求下一批消息地址
     */
    public final void requestNextSignInfo(SignInfo signInfo, String currentPrefix, int channel) {
        // Resets the watchdog count when the request is made, not when the reply arrives.
        elapsedSeconds = 0;
        final GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
        request.setNum(downloadLimit); // 设置10个
        request.setChan_no(channel);
        request.setPrefix(currentPrefix);
        request.setDevice_id(deviceId);
        List<String> items = new ArrayList<>();
        String format = signInfo.getName();

        // Predicts the next 10 entry names by repeatedly incrementing the suffix; for example, a
        // last name ending in 0041 gives 0042 through 0051.
        for (int i = 0; i < 10; i++) {
            format = incrementSuffix(format);
            items.add(format);
            Log.i(TAG, "S1 = " + format);
        }

        request.setItems(items);

        Log.i(TAG, request.toString());

        CloudService.getService().getCloudSecurityTokens(1001, request, true).subscribeOn(Schedulers.io()).subscribe(getCloudSecurityTokensResult -> {
            CloudSecurityToken cloudSecurityToken = getCloudSecurityTokensResult.getCloudSecurityTokens().get(0);
            // Later pages move progress up to 10 steps, counted before the null check.
            if (progressCount < 10) {
                progressCount += 1;
                onProgressChange(progressCount, channel);
            }
            if (cloudSecurityToken != null) {
                Log.i(TAG, "cloudSecurityToken received");
                List<SignInfo> signInfoList = cloudSecurityToken.getSign_info();
                if (signInfoList != null && signInfoList.size() > 0) {
                    Log.e(TAG, "B: sign_info.size() = " + signInfoList.size());
                    String[] names = new String[signInfoList.size()];
                    List<String> urls = new ArrayList<>();
                    for (SignInfo item : signInfoList) {
                        if (cancelled) {
                            return;
                        }
                        sizes.put(channel, (int)(sizes.get(channel) + item.getSize()));
                        Log.i(TAG + "_" + channel,
                                "getCalreRioPlayInfo,sign_info:" + item.getName() + ",这个文件的结束时间：" + (item.getItem_start_time() + item.getItem_time_len()));
                        if (endTime < item.getItem_start_time() + item.getItem_time_len()) {
                            urls.add(buildUrlPrefix(cloudSecurityToken) + item.getName() + cloudSecurityToken.getUrl_suffix() + item.getSign());
                            channelReady.put(channel, false);
                            break;
                        }
                        urls.add(buildUrlPrefix(cloudSecurityToken) + item.getName() + cloudSecurityToken.getUrl_suffix() + item.getSign());
                    }
                    Log.e(TAG, "A: sign_info.size() = " + signInfoList.size());
                    // Appends to the list built so far, or starts a new one if the first page
                    // stored none.
                    if (urlLists.get(channel) == null) {
                        urlLists.put(channel, urls);
                    } else {
                        urlLists.get(channel).addAll(urls);
                    }
                    // A true value means the range is not yet covered, so paging continues with
                    // the same prefix from this page's last entry.
                    if (channelReady.get(channel)) {
                        requestNextSignInfo(signInfoList.get(signInfoList.size() - 1), currentPrefix, channel);
                    } else {
                        SignInfo lastItem = signInfoList.get(signInfoList.size() - 1);
                        Log.e(TAG, "END = " + (lastItem.getItem_start_time() + lastItem.getItem_time_len()) + ", timestampEnd = " + endTime);
                        startDownload(channel, true);
                    }

                } else {
                    // An empty page means there are no more segments, so the channel downloads
                    // what it already has.
                    startDownload(channel, true);
                }

            }
        }, (Throwable th) -> handleNetworkError(th));
    }

    /**
     * 将名称末尾的数字加一，保持原有位数
     */
    public final String incrementSuffix(String format) {
        // Splits on non-digits and takes the last digit run.
        String[] split = format.split("[^0-9]");
        String number = split[split.length - 1];
        // An empty last part leaves the name unchanged.
        if (number == null || number.length() <= 0) return format;
        int nextNumber = Integer.valueOf(number) + 1;

        StringBuffer stringBuffer = new StringBuffer();
        String nextDigits = String.valueOf(nextNumber);
        // Left-pads with zeros to the old width; for example, 0099 becomes 0100.
        for (int l = 0; l < number.length() - nextDigits.length(); l++) {
            stringBuffer.append("0");
        }
        // If the next value needs more digits, for example 99 to 100, the old digits are kept and
        // the name comes back unchanged.
        if (nextDigits.length() <= number.length()) {
            stringBuffer.append(nextDigits);
        } else {
            stringBuffer.append(number);
        }
        // Replaces the last number.length() characters, which matches the digits when the name
        // ends with them.
        format = format.subSequence(0, format.length() - number.length()) + stringBuffer.toString();
        return format;
    }


    public final String buildUrlPrefix(CloudSecurityToken cloudSecurityToken) {
        // Adds a trailing slash only when it is missing, so that names join as prefix/name.
        if (cloudSecurityToken.getUrl_prefix().endsWith("/")) {
            return cloudSecurityToken.getUrl_prefix();
        }
        return cloudSecurityToken.getUrl_prefix() + "/";
    }

    /**
     * 提取协议头后的字符串
     */
    public final String stripUrlHost(String source) {
        char[] charArray = source.toCharArray();
        int num = 0;
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == '/') {
                num++;
                if (num == 3) {
                    source = source.substring(i + 1, source.endsWith("/") ? source.length() - 1 : source.length());
                    break;
                }
            }
        }
        return source;
    }

    @Override
    public void onDownFinish(DownLoadResult downLoadResult, int channel) {
        // Records this channel's result; the loop then stops at the first channel that is still
        // null.
        results.put(channel, downLoadResult);
        boolean finish = true;
        for (int chan : results.keySet()) {
            DownLoadResult downLoadResult1 = results.get(chan);
            Log.w(TAG, "onDownFinish chan=" + chan + ", downLoadResult=" + downLoadResult1);
            if (downLoadResult1 == null) {
                finish = false;
                break;
            }
        }
        // Only the result of the last channel to finish is reported, and nothing is reported after
        // a cancel.
        if (finish && !cancelled) {
            listener.onDownFinish(downLoadResult);
        }
        if (finish) {
            // Once every channel has a result, the executor accepts no more tasks.
            executor.shutdown();
        }
    }

    @Override
    public void onProgressChange(int progress, int channel) {

        Integer iProgress = channelProgress.get(channel); // 查询当前通道
        // Keeps each channel's highest value, so that channel's stored progress never moves back.
        if (iProgress == null || iProgress < progress) {
            channelProgress.put(channel, progress);
        }
        int iIndex = 0;
        for (int chan : channelProgress.keySet()) {
            iIndex += channelProgress.get(chan);
        }
        // Integer average over all channels; for example, 3 and 4 on two channels gives 3.
        listener.onProgressChange(iIndex / channelProgress.size());
    }

}
