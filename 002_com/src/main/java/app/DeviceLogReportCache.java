/*
 * Buffers text log lines in memory in several categories and turns them into analytics reports.
 * DNS, app-start and device-init lines and a bounded device queue are appended together, with a
 * timestamp, to one file under external storage by saveFile. Four per-feature caches (panorama
 * drawing, login, call and device delete) each record a start time with their first line. Their
 * push methods join the lines into the detail text of one event and then clear the cache.
 * onPushEvent sends the event, and its listener either uploads the log file when path, URL and key
 * are all present, or deletes it. A single lazily created instance holds all this state.
 */
package app;

import android.os.Environment;
import android.text.TextUtils;

import com.velravik.libanalytics.Log4a;
import com.velravik.libanalytics.http.Event;
import com.velravik.libanalytics.http.OnNetResponseListener;
import com.velravik.libanalytics.http.bean.PushEventBean;
import com.velravik.libanalytics.http.bean.VideoEventBean;
import com.velravik.libanalytics.http.enums.ActionType;
import com.velravik.libanalytics.http.enums.EventType;
import com.velravik.libanalytics.http.enums.PeckerAction;
import com.velravik.libanalytics.http.enums.PeckerCategory;
import com.velravik.libanalytics.http.enums.PeckerType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class DeviceLogReportCache {
    private static final String TAG = "DeviceLogReportCache";

    //Log缓存单例
    private static volatile DeviceLogReportCache instance;

    private String domain;
    //私有构造函数
    private DeviceLogReportCache() {

    }
    //单例模式
    public static DeviceLogReportCache getInstance() {
        // The double check with the volatile field creates one instance, and the lock is taken
        // only on the first calls.
        if (instance == null) {
            synchronized (DeviceLogReportCache.class) {
                if (instance == null) {
                    instance = new DeviceLogReportCache();
                }
            }
        }
        return instance;
    }
    /**
     * saveFile joins these segments under the external storage root, and the caller's file name is
     * added as the last segment.
     */
    public static final String MainDir = "Android";
    public static final String MainDirMian = "data";
    public static final String ChildLevel_1 = "com.huawei.smarthome";
    public static final String ChildLevel_2 = "files";
    public static final String ChildLevel_3 = "Log";
    //Dns日志list
    private ArrayList<String> dnsParseLogCache = new ArrayList<>();
    //获取dnslog
    public synchronized ArrayList<String> getDnsParseLogCache() {
        // Returns the live list rather than a copy, so callers see later additions and clears.
        return dnsParseLogCache;
    }
    //遍历ArrayList拼接成字符串
    public synchronized String getLogCacheToString(ArrayList<String> cache) {
        // Appends each non-null entry followed by a newline, so ["a","b"] gives "a\nb\n" and an
        // empty list gives "".
        String data="";
        for (String logText :cache){
            if (logText!=null) {
                data+=logText + "\n";
            }
        }
        return data;

    }

    //Dns解析的域名
    public synchronized void setDnsParseHost(String domain) {
        // Stored and returned under the instance lock, together with the other synchronized cache
        // methods.
        this.domain=domain;
    }

    public synchronized String getDnsParseHost(){
        return domain;
    }

    //app启动日志
    private ArrayList<String> appStartLogCache = new ArrayList<>();
    //获取app启动日志
    public ArrayList<String> getAppStartLogCache() {
        // Unlike the DNS getter, this one is not synchronized.
        return appStartLogCache;
    }

    /**
     * Caps the device-init list at 100 entries.
     */
    private static final int INIT_LOG_MAX_SIZE=100;
    //设备初始化日志
    private ArrayList<String> deviceInitLogCache = new ArrayList<>(INIT_LOG_MAX_SIZE);
    //获取deviceInitLog日志
    public ArrayList<String> getDeviceInitLogCache() {
        return deviceInitLogCache;
    }
    //覆盖日志缓存
    private static final int COVER_LOG_MAX_SIZE=3000;
    /**
     * A FIFO holding at most 3000 lines; once it is full, setDeviceCoverCachePut evicts the oldest
     * line for each new one.
     */
    private BlockingQueue<String> deviceCoverCache = new LinkedBlockingQueue<String>(COVER_LOG_MAX_SIZE);
    //设备覆盖日志
    public BlockingQueue<String> getDeviceCoverCache() {
        return deviceCoverCache;
    }

    //添加Dns日志
    public synchronized void setDnsParseLogCachePut(String log){
        // Each DNS line is a fixed label, then the current time, then the message.
        dnsParseLogCache.add("Dns日志          :"+getCurrentTime()+":"+log);
    }

    //添加app启动流程日志
    public synchronized void setAppStartLogCachePut(String log){
        appStartLogCache.add("app启动流程日志  :"+getCurrentTime()+":"+log);
    }

    //添加设备初始化日志
    public synchronized void setDeviceInitLogCachePut(String log){
        // Once 100 entries are held, further lines from this method are dropped.
        if (deviceInitLogCache.size()<INIT_LOG_MAX_SIZE){
            deviceInitLogCache.add("设备初始化日志   :"+log);
        }
    }

    //添加设备日志，初始化日志已满时写入覆盖日志
    public synchronized void setDeviceLogCachePut(String log){
        //限容100条日志
        if (deviceInitLogCache.size()<INIT_LOG_MAX_SIZE){
            deviceInitLogCache.add("设备初始化日志   :"+log);
        }else{
            // From the 101st line on, entries go to the rolling queue, so the first 100 device
            // lines are kept and the later ones roll.
            setDeviceCoverCachePut(log);
        }
    }

    //添加设备覆盖日志
    public synchronized void setDeviceCoverCachePut(String log){
        // With spare capacity, put returns at once. When the queue is full, take removes the
        // oldest line first so the put after it does not block. For example, at 3000 lines the
        // first line is dropped and the new one becomes the 3000th. Because this method holds the
        // instance lock, setDeviceLogCachePut cannot add a line between take and put.
        if (deviceCoverCache.remainingCapacity()>0) {
            try {
                deviceCoverCache.put("设备日志         :"+log);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }else{
            try {
                //移除队头 添加队尾
                deviceCoverCache.take();
                deviceCoverCache.put("设备日志         :"+log);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 将缓存数据直接输出到 /sdcard/Android/data/包名/files/Log/下
     *
     * @param crashInfo 日志文件名
     */
    public synchronized String saveFile(String crashInfo) {
        // Opened in append mode, so each save to the same name adds another block with its own
        // timestamp heading.
        FileWriter fw = null;
        try {
            String path = Environment.getExternalStorageDirectory()
                    + File.separator + MainDir + File.separator + MainDirMian +
                    File.separator + ChildLevel_1 + File.separator + ChildLevel_2
                    + File.separator + ChildLevel_3
                    + File.separator + crashInfo;

            File file = new File(path);
            // Missing parent folders are created first; a failed create is only printed, and an
            // IOException from opening the writer below goes to the outer catch.
            if (!file.exists()) {
                try {
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            fw = new FileWriter(path, true);
            fw.write(getCurrentTime()+"上报日志打印");
            fw.append("\n");
            // Sections are written in a fixed order: DNS, app start, device init, then the rolling
            // queue from oldest to newest. None of the caches is cleared here.
            for (String logText :dnsParseLogCache){
                if (logText!=null) {
                    fw.append(logText);
                    fw.append("\n");
                }
            }
            for(String logText :appStartLogCache){
                if (logText!=null) {
                    fw.append(logText);
                    fw.append("\n");
                }
            }
            for (String logText :deviceInitLogCache){
                if (logText!=null) {
                    fw.append(logText);
                    fw.append("\n");
                }
            }
            for(String logText :deviceCoverCache){
                if (logText!=null) {
                    fw.append(logText);
                    fw.append("\n");
                }

            }
            // The finally block flushes and closes the writer before the path reaches the caller;
            // after an IOException, null is returned instead.
            return path;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fw) {
                try {
                    fw.flush();
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    //格式化打印Date() 时间
    public static String getCurrentTime (){
        // A new formatter is built on each call because this static method is not synchronized and
        // SimpleDateFormat is not thread-safe. The pattern gives
        // year-month-day-hour-minute-second, joined by hyphens, on a 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat
                ("yyyy-MM-dd-HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    public String getLogFilePath(String path){
        // Each getter returns a field assigned at construction and never reassigned, so this
        // branch runs on every call. The argument is replaced by saveFile's result, which is null
        // if writing failed.
        if(getAppStartLogCache()!=null || getDeviceCoverCache()!=null || getDeviceInitLogCache()!=null || getDnsParseLogCache()!=null){
            // The file name is the live-video P95 action type value, a hyphen, the current epoch
            // milliseconds and ".log".
            path = saveFile(ActionType.EVENT_TYPE_LIVE_VIDEO_P95.getTypeValue() + "-" +
                    System.currentTimeMillis() + ".log");
        }
        return path;
    }

    public void onPushLogFileReportError(String filePath,String encyUrl,String key){
        // Only the path is used, and the URL and key arguments are ignored; a null path does
        // nothing.
        if(filePath==null){
            return;
        }
        File fp = new File(filePath);
        if (fp.exists()) {
            fp.delete();
        }
    }

    /**
     * An inner class, so its callbacks reach the outer instance's upload and delete methods; it
     * carries the file, URL and key for one event.
     */
    class FilePushResponseListener implements OnNetResponseListener{

        private String filePath;
        private String pushUrl;
        private String key;
        public FilePushResponseListener(String filePath ,String pushUrl,String key){
            this.filePath = filePath;
            this.pushUrl = pushUrl;
            this.key= key;
        }
        @Override
        public void onPushSuccess(String... value) {
            // Uploads only when all three values are present. The per-feature push methods pass
            // nulls, so their events reach the error path, which returns at once on the null path.
            if(filePath!=null && pushUrl!=null && key!=null){
                onPushLogFileReport(filePath,pushUrl,key);
            }else{
                onPushLogFileReportError(filePath,"","");
            }
        }

        @Override
        public void onPushEorr(int errcode) {
            onPushLogFileReportError(filePath,"","");
        }

        @Override
        public void onPushFailed() {
            onPushLogFileReportError(filePath,"","");
        }
    }

    /**
     * Sends the file with its key and upload URL. Whatever the outcome, the callback deletes the
     * local file, so it is removed after one attempt.
     */
    public void onPushLogFileReport(String filePath,String encyUrl,String key){
        PushEventBean bean = new PushEventBean();
        bean.setCmd("PeckerGetPushUrl");
        bean.setRequest_id(12345);
        bean.setPecker_type(EventType.EVENT_TYPE_NINTY_FIFTH.getTypeName());
        bean.setSecretKey(key);
        bean.setFilePath(filePath);
        bean.setPushUrl(encyUrl);
        final String finalFilePath = filePath;
        Event.pushCrashEvent(bean, new OnNetResponseListener() {
            @Override
            public void onPushSuccess(String... value) {
                Log4a.d(TAG,"onPushSuccess");
                File fp = new File(finalFilePath);
                if (fp.exists()) {
                    fp.delete();
                }
            }

            @Override
            public void onPushEorr(int errcode) {
                Log4a.d(TAG,"onPushEorr");
                File fp = new File(finalFilePath);
                if (fp.exists()) {
                    fp.delete();
                }
            }

            @Override
            public void onPushFailed() {
                Log4a.d(TAG,"onPushFailed");
                File fp = new File(finalFilePath);
                if (fp.exists()) {
                    fp.delete();
                }
            }
        });
    }

    /**
     *
     * @param actionTime 起始时间
     * @param endTime 结束时间
     * @param deviceId 设备ID
     * @param userId 用户ID
     * @param errCode 错误码
     * @param filePath 日志文件路径
     * @param errorType 为了方便备注事件
     * 获取上传Url 地址
     */
    public void getPushUrl(final long actionTime,
                           final long endTime,final String deviceId,
                           final String userId, final int errCode,final String filePath,
                           final String errorType,final String domain){
        PushEventBean bean = new PushEventBean();
        bean.setCmd("PeckerGetPushUrl");
        bean.setRequest_id(12345);
        bean.setPecker_type(EventType.EVENT_TYPE_NINTY_FIFTH.getTypeName());
        bean.setPecker_end(endTime);
        bean.setPecker_start(actionTime);
        // Requests an upload URL for the given time window. On success, value[0] is passed to
        // onPushEvent as the URL and value[1] as the key, so that event's listener then uploads
        // filePath. Both failure callbacks delete the file.
        Event.getPushUrlEvent(bean, new OnNetResponseListener() {
            @Override
            public void onPushSuccess(String... value) {
                onPushEvent(actionTime,deviceId,userId,
                        endTime,PeckerType.EVENT_TYPE_BIG, PeckerCategory.EVENT_TYPE_VIDEO,
                        PeckerAction.EVENT_TYPE_WATCH,ActionType.EVENT_TYPE_LIVE_VIDEO_P95,2,
                        "startVideo",value[0],errCode,
                        "开启视频命令"+errorType+"的95%事件",filePath,value[1],domain);
            }

            @Override
            public void onPushEorr(int errcode) {
                onPushLogFileReportError(filePath,"","");
            }

            @Override
            public void onPushFailed() {
                onPushLogFileReportError(filePath,"","");
            }
        });
    }

    /**
     * Start time of the current panorama batch; it is 0 before the first line and is reset
     * whenever a line arrives into an empty cache.
     */
    long drawPanoramaPushEventactionTime = 0L;
    private   ArrayList<String> drawPanoramaCache = new ArrayList<>();
    public synchronized void DrawPanoramaPushEvent(long actionTime, String deviceId,
                                                   String userId, long endTime,
                                                   int actionResult, String cmd,int errCode){
        // The actionTime parameter is not used; the stored batch start is sent instead. So a first
        // cached line at 1000 and an endTime of 4500 give a cost of 3500.
        String detailInfo = getLogCacheToString(getDrawPanoramaCache());
        onPushEvent(drawPanoramaPushEventactionTime,
                deviceId,userId,
                endTime ,
                PeckerType.EVENT_TYPE_LITTLE,
                PeckerCategory.EVENT_TYPE_OTHER,
                PeckerAction.EVENT_TYPE_PANORAMA_DRAWING, ActionType.NULL,
                actionResult, cmd,null,
                errCode,detailInfo,null,null,null);
        // Clearing means the next setDrawPanoramaCache call starts a new batch time.
        drawPanoramaCache.clear();
    }

    public synchronized void setDrawPanoramaCache(String log){
        // A new start time is set only when no batch is open: before the first line, or after a
        // push has cleared the cache.
        if(drawPanoramaPushEventactionTime==0 || drawPanoramaCache.size()==0) {
            drawPanoramaPushEventactionTime = System.currentTimeMillis();
        }
        drawPanoramaCache.add("插件全景绘制日志  :"+getCurrentTime()+":"+log);
    }

    public synchronized ArrayList<String> getDrawPanoramaCache() {
        return drawPanoramaCache;
    }

    /**
     * Batch start for login lines, kept the same way as the panorama batch time.
     */
    long LoginLogPushEventactionTime = 0L;
    private   ArrayList<String> loginLogCache = new ArrayList<>();
    public synchronized void LoginLogonPushEvent(long actionTime, String deviceId,
                                                   String userId, long endTime,
                                                   int actionResult, String cmd, int errCode){
        // As with the other per-feature pushes, the actionTime argument is ignored in favour of
        // the stored start time.
        String detailInfo = getLogCacheToString(getLoginLogCache());
        // Clearing lets the next setLoginLogCache record a new start time.
        onPushEvent(LoginLogPushEventactionTime,
                deviceId,userId,
                endTime ,
                PeckerType.EVENT_TYPE_LITTLE,
                PeckerCategory.EVENT_TYPE_ACCOUNT,
                PeckerAction.EVENT_TYPE_LOGIN, ActionType.EVENT_TYPE_COMMON,
                actionResult, cmd,null,
                errCode,detailInfo,null,null,null);
        loginLogCache.clear();
    }

    public synchronized void setLoginLogCache(String log){
        if(LoginLogPushEventactionTime==0 ||loginLogCache.size()==0) {
            LoginLogPushEventactionTime = System.currentTimeMillis();
        }
        loginLogCache.add("插件登录日志  :"+getCurrentTime()+":"+log);

    }

    public synchronized ArrayList<String> getLoginLogCache() {
        return loginLogCache;
    }

    long VoipLogPushEventactionTime = 0L;
    private   ArrayList<String> voipLogCache = new ArrayList<>();
    /**
     * Call events use the little type and the audio category; the cached lines become the detail
     * text.
     */
    public synchronized void VoipPushEvent(long actionTime, String deviceId,
                                                String userId, long endTime,
                                                int actionResult, String cmd, int errCode){
        String detailInfo = getLogCacheToString(getVoipLogCache());
        onPushEvent(VoipLogPushEventactionTime,
                deviceId,userId,
                endTime ,
                PeckerType.EVENT_TYPE_LITTLE,
                PeckerCategory.EVENT_TYPE_AUDIO,
                PeckerAction.EVENT_TYPE_CALL, ActionType.NULL,
                actionResult, cmd,null,
                errCode,detailInfo,null,null,null);
        voipLogCache.clear();
    }

    public synchronized void setVoipLogCache(String log){
        // The start time is taken from the first call line after a clear, so cost covers the whole
        // batch.
        if(VoipLogPushEventactionTime==0||voipLogCache.size()==0) {
            VoipLogPushEventactionTime = System.currentTimeMillis();
        }

        voipLogCache.add("插件呼叫日志  :"+getCurrentTime()+":"+log);

    }

    public synchronized ArrayList<String> getVoipLogCache() {
        return voipLogCache;
    }

    long deletePushEventactionTime = 0L;
    private   ArrayList<String> deleteDeviceLogCache = new ArrayList<>();
    /**
     * Unlike the other per-feature pushes, this one sends the event type with the device category.
     */
    public synchronized void DeletePushEvent(long actionTime, String deviceId,
                                           String userId, long endTime,
                                           int actionResult, String cmd,int errCode){
        String detailInfo = getLogCacheToString(getDeleteDeviceLogCache());
        onPushEvent(deletePushEventactionTime,
                deviceId,userId,
                endTime ,
                PeckerType.EVENT_TYPE_EVENT,
                PeckerCategory.EVENT_TYPE_DEVICE,
                PeckerAction.EVENT_TYPE_DELETE, ActionType.NULL,
                actionResult, cmd,null,errCode,detailInfo,null,null,null);
        deleteDeviceLogCache.clear();
    }

    public synchronized void setDeleteDeviceLogCache(String log){
        // Marks the start of a delete batch, which ends when DeletePushEvent sends and clears it.
        if(deletePushEventactionTime==0||deleteDeviceLogCache.size()==0) {
            deletePushEventactionTime = System.currentTimeMillis();
        }

        deleteDeviceLogCache.add("插件解绑日志  :"+getCurrentTime()+":"+log);
    }

    public synchronized ArrayList<String> getDeleteDeviceLogCache() {
        return deleteDeviceLogCache;
    }

    /**
     * 回传事件
     * @param actionTime 起始时间
     * @param deviceId 设备Id
     * @param userId 用户Id
     * @param endTime 结束时间
     * @param actionResult 结果
     * @param cmd 命令字
     * @param url 操作的Url
     * @param errCode 错误码
     * @param defaultDetail 详细信息
     * @param filePath 日志文件路径
     * @param key 密钥
     * @param domain Dns的域名
     */
    public void onPushEvent(long actionTime, String deviceId,
                            String userId, long endTime,
                            PeckerType peckerType, PeckerCategory peckerCategory,
                            PeckerAction peckerAction,ActionType actionType,
                            int actionResult, String cmd,String url,
                            int errCode, String defaultDetail, String filePath,
                            String key, String domain){

        // Strips any query string, so "a/b?x=1" gives "a/b". When a URL is given, the detail field
        // gets this path instead of defaultDetail.
        String path = null;
        if(url!=null && !TextUtils.isEmpty(url)){
            path = url.split("\\?")[0];
        }
        //进行事件上报
        VideoEventBean videoEventBean = new VideoEventBean();
        videoEventBean.setPecker_type(peckerType.getTypeValue());
        videoEventBean.setPecker_category(peckerCategory.getTypeValue());
        videoEventBean.setPecker_action(peckerAction.getTypeValue());
        videoEventBean.setAction_type(actionType.getTypeValue());
        videoEventBean.setUser_id(userId);
        videoEventBean.setDevice_id(deviceId);
        videoEventBean.setConnect_type(0);
        // Cost is the time difference cast to int, in the callers' time units; actionTime 1000 and
        // endTime 1250 give 250.
        int costTime = (int) (endTime - actionTime);
        videoEventBean.setCost_time(costTime);
        videoEventBean.setAction_result(actionResult);
        videoEventBean.setCmd(cmd);
        videoEventBean.setEvent_timestamp(actionTime);

        videoEventBean.setErr_code(errCode);
        videoEventBean.setDomain(domain);
        if(path!=null){
            videoEventBean.setDetail(path);
        }else{
            videoEventBean.setDetail(defaultDetail);
        }
        // The listener gets the full URL, with its query string, and the key, so a later upload
        // uses the URL as it was received.
        Event.videoEvent(videoEventBean, new FilePushResponseListener(filePath,url,key));

    }
}
