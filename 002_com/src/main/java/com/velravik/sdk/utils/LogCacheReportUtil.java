/*
 * Collects log lines either into dated text files in app storage or, when local saving is off,
 * into an in-memory buffer that report uploads in batches. In file mode, report only appends a
 * marker to today's file. In buffer mode it waits five seconds on a new thread, copies the buffer
 * under the instance lock, sends numbered batches to the log endpoint and then clears. While
 * isReporting is set, new inserts and a second upload pass are refused until clear resets the
 * flag.
 */
package com.velravik.sdk.utils;

import android.content.Context;
import android.os.Environment;

import com.velravik.libanalytics.http.utils.DeviceUtils;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.http.okhttp.intercept.log.DefaultHttpLogInterceptor;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.http.okhttp.okhttpwraper.LoggerOkHttpClient;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.UserCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LogCacheReportUtil {
    /**
     * Maximum number of lines held in the buffer when local saving is off.
     */
    private static int DEFAULT_SIZE = 2000;

    public static LogCacheReportUtil getInstance() {
        if (mInstance == null) {
            synchronized (LogCacheReportUtil.class) {
                if (mInstance == null)
                    mInstance = new LogCacheReportUtil();
            }
        }
        return mInstance;
    }

    private static final String LOG_DIR = "AppLog";
    /**
     * Created lazily by getInstance with double-checked locking; volatile lets other threads see
     * the fully built object.
     */
    private static volatile LogCacheReportUtil mInstance;
    private static final String LOG_URL = "https://log-gateway.example/api/pecker/app/v1/gw";
    private static final String PARAM_VER = "ver";
    private static final String PARAM_PECKER_TYPE = "pecker_type";
    private static final String PARAM_PECKER_CODE = "pecker_code";
    private static final String PARAM_APP_ID = "app_id";
    private static final String PARAM_APP_TYPE = "app_type";
    private static final String PARAM_APP_VER = "app_ver";
    private static final String PARAM_APP_VER_ID = "app_ver_id";
    private static final String PARAM_NET_OPERATOR = "net_operator";
    private static final String PARAM_NET_TYPE = "net_type";
    private static final String PARAM_NET_QUALITY = "net_quality";
    private static final String PARAM_TERMINAL_BAND = "terminal_band";
    private static final String PARAM_TERMINAL_MODEL = "terminal_model";
    private static final String PARAM_TERMINAL_OS_TYPE = "terminal_os_type";
    private static final String PARAM_TERMINAL_OS_BIT = "terminal_os_bit";
    private static final String PARAM_TERMINAL_OS_VER = "terminal_os_ver";
    private static final String PARAM_TERMINAL_IP = "terminal_ip";
    private static final String PARAM_TERMINAL_ID = "terminal_id";
    private static final String PARAM_CMD = "cmd";
    private static final String PARAM_ERR_CODE = "err_code";
    private static final String PARAM_LEVEL = "level";
    private static final String PARAM_USER_ID = "user_id";
    private static final String PARAM_DEVICE_ID = "device_id";
    private static final String PARAM_DETAIL = "detail";
    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static final String SUFFIX = ".txt";

    /**
     * Buffered lines in insertion order, used only when local saving is off and touched only under
     * the instance lock.
     */
    private LinkedList<String> mLogCacheList = new LinkedList<String>();

    private boolean isReporting = false;
    private OkHttpClient mOkHttpClient;
    /**
     * Batch counter written into each batch header. It starts at 1 and is reset by clear and at
     * the start of every upload pass.
     */
    private int mPosition = 1;

    /**
     * True by default, so lines go to files unless setSaveLocal(false) is called.
     */
    private boolean mIsSaveLocal = true;

    public void setSaveLocal(boolean saveLocal) {
        this.mIsSaveLocal = saveLocal;
    }

    /**
     * In buffer mode, a line inserted while a report runs is dropped, not queued: the running pass
     * works on its own copy, and clear then empties the buffer.
     */
    public synchronized void insert(String content) {
        if (mIsSaveLocal) {
            writeLogToFile(content);
        } else {
            if (isReporting()) {
                return;
            }
            // Polling the head keeps the size at the cap: with 2000 lines stored, the oldest one
            // goes before the new one is added.
            if (mLogCacheList.size() == DEFAULT_SIZE)
                mLogCacheList.poll();
            mLogCacheList.add(content);
        }

    }

    /**
     * Does nothing in file mode. In buffer mode it empties the buffer, ends the reporting state
     * and restarts batch numbering; finished and failed upload passes both call it.
     */
    public synchronized void clear() {
        if (!mIsSaveLocal) {
            mLogCacheList.clear();
            setReporting(false);
            mPosition = 1;
        }
    }

    /**
     * deviceId goes into every batch header and is also sent as its own query parameter.
     */
    public synchronized void report(final String deviceId) {
        if (mIsSaveLocal) {
            write95EventLog();
        } else {
            final String uuid = UUID.randomUUID().toString();
            // A single item moved to a new thread and delayed five seconds, so the caller returns
            // at once and the upload runs later in the background.
            final Observable<Object> objectObservable = Observable.just(null);
            objectObservable
                    .observeOn(Schedulers.newThread())
                    .delay(5, TimeUnit.SECONDS)
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            final LinkedList<String> logs;
                            // Testing and setting the flag together under the lock lets only one
                            // pass run; a pass started while another is running returns here.
                            synchronized (LogCacheReportUtil.this) {
                                if (isReporting()) {
                                    return;
                                }
                                setReporting(true);
                                // The copy lets the upload loop run without holding the lock.
                                logs = new LinkedList<String>(mLogCacheList);
                            }
                            mPosition = 1;
                            StringBuilder sb = null;
                            for (int i = 0; i < logs.size(); i++) {
                                if (sb == null) {
                                    sb = new StringBuilder();
                                }
                                sb.append(logs.get(i));
                                // A batch is sent when the index reaches 100, 200 and so on. The
                                // first batch holds indices 0 to 100 (101 lines) and later ones
                                // hold 100. With 250 lines a pass sends 0-100, 101-200 and, after
                                // the loop, 201-249 as positions 1, 2 and 3.
                                if (i % 100 == 0 && i != 0) {
                                    // Prefixes the batch with a header line holding the pass's
                                    // random id, the user id, the device id and the batch
                                    // position, so all batches of one pass share an id and are
                                    // ordered by position.
                                    sb.insert(0, "=====" + "Uid:" + uuid + "==userId:" + UserCache.getCache().getUser().getUserId() + "==devId:" + deviceId + "==pos:" + mPosition++ + "\n");
                                    uploadToServer(sb.toString(), deviceId);
                                    try {
                                        // Requests are enqueued asynchronously, so this pause only
                                        // spaces out the sends; it does not wait for replies.
                                        Thread.sleep(50);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    sb = null;
                                }
                            }
                            // Sends the lines left after the last full batch. sb is null when the
                            // buffer was empty or ended exactly on a batch boundary, and then
                            // nothing more is sent.
                            if (sb != null) {
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                sb.insert(0, "=====" + "Uid:" + uuid + "==userId:" + UserCache.getCache().getUser().getUserId() + "==devId:" + deviceId + "==pos:" + mPosition++ + "\n");
                                uploadToServer(sb.toString(), deviceId);
                            }
                            // Clears right away without waiting for the enqueued requests, so
                            // their outcome does not affect the reset.
                            clear();
                        }
                    }, new Action1<Throwable>() {
                        // Errors from the delayed task end the report and empty the buffer.
                        @Override
                        public void call(Throwable throwable) {
                            clear();
                        }
                    });

        }

    }


    public boolean isReporting() {
        return isReporting;
    }

    public void setReporting(boolean reporting) {
        isReporting = reporting;
    }

    /**
     * Builds a GET request whose query carries app, network, device and user details plus the
     * batch text, and enqueues it on a client created on first use. Responses are only closed, and
     * failures are ignored.
     */
    private void uploadToServer(String detail, String deviceId) {
        if (mOkHttpClient == null) {
            mOkHttpClient = new LoggerOkHttpClient(OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT), new DefaultHttpLogInterceptor()).getOkHttpClient();
        }

        Request.Builder builder = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse(LOG_URL).newBuilder();
        urlBuilder.addQueryParameter(PARAM_VER, "1.0.0");//接口版本号
        urlBuilder.addQueryParameter(PARAM_PECKER_TYPE, "3");
        urlBuilder.addQueryParameter(PARAM_PECKER_CODE, "31");
        // App identifiers come from the SDK's global context, so that context must be set before
        // reporting.
        urlBuilder.addQueryParameter(PARAM_APP_ID, MetaDataUtil.getClientId(Velravik.get().getBuilder().getContext()));
        urlBuilder.addQueryParameter(PARAM_APP_TYPE, "2");
        urlBuilder.addQueryParameter(PARAM_APP_VER, AppUtil.getAppVersionName(Velravik.get().getBuilder().getContext()));//version name
        urlBuilder.addQueryParameter(PARAM_APP_VER_ID, AppUtil.getAppVersionCode(Velravik.get().getBuilder().getContext()) + "");//version id
        // The operator id is sent only on a mobile connection; otherwise the value is empty.
        urlBuilder.addQueryParameter(PARAM_NET_OPERATOR, NetStateBaseUtil.isMobileConnected() ? PhoneUtil.getProvidersId() : "");//network operator id
        // Wi-Fi is checked first, so a device with both connections reports WIFI.
        urlBuilder.addQueryParameter(PARAM_NET_TYPE, NetStateBaseUtil.isWifiConnected() ? "WIFI" : NetStateBaseUtil.isMobileConnected() ? "MOBILE" : "NO NET");//network type
        urlBuilder.addQueryParameter(PARAM_NET_QUALITY, "-1");//network quality
        urlBuilder.addQueryParameter(PARAM_TERMINAL_BAND, PhoneUtil.getBrand());//device brand

        urlBuilder.addQueryParameter(PARAM_TERMINAL_MODEL, PhoneUtil.getModel());//device model
        urlBuilder.addQueryParameter(PARAM_TERMINAL_OS_TYPE, "2");// os type
        urlBuilder.addQueryParameter(PARAM_TERMINAL_OS_BIT, DeviceUtils.isCPU64() ? "64" : "32");//os bit
        urlBuilder.addQueryParameter(PARAM_TERMINAL_OS_VER, PhoneUtil.getAndroidVersion());
        urlBuilder.addQueryParameter(PARAM_TERMINAL_IP, PhoneUtil.getIpAddr());//terminal ip
        urlBuilder.addQueryParameter(PARAM_TERMINAL_ID, PhoneUtil.getUniqueID(Velravik.get().getBuilder().getContext()));
        urlBuilder.addQueryParameter(PARAM_CMD, "95%");
        urlBuilder.addQueryParameter(PARAM_ERR_CODE, "0");
        urlBuilder.addQueryParameter(PARAM_LEVEL, "error");
        urlBuilder.addQueryParameter(PARAM_USER_ID, UserCache.getCache().getUser().getUserId());
        urlBuilder.addQueryParameter(PARAM_DEVICE_ID, deviceId);
        // The batch text travels as a query parameter, so it is percent-encoded into the URL
        // rather than sent as a body.
        urlBuilder.addQueryParameter(PARAM_DETAIL, detail);
        builder.url(urlBuilder.build());
        Request request = builder.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().close();
            }

        });
    }

    /**
     * Appends the text as is, with no newline or timestamp added, to the current day's file. Does
     * nothing when no file can be obtained.
     */
    public void writeLogToFile(String detail) {
        File logFile = getCrashFile(System.currentTimeMillis());
        if (logFile != null) {
            FileWriter filerWriter;
            try {
                filerWriter = new FileWriter(logFile, true);
                PrintWriter pw = new PrintWriter(filerWriter);
                pw.append(detail);
                pw.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by report in file mode; appends a fixed marker with no line break around it.
     */
    public void write95EventLog() {
        File logFile = getCrashFile(System.currentTimeMillis());
        if (logFile != null) {
            FileWriter filerWriter;
            try {
                filerWriter = new FileWriter(logFile, true);
                PrintWriter pw = new PrintWriter(filerWriter);
                pw.append("@@@@@@@@@@@@@@@@@ 95 event happend @@@@@@@@@@@@@@@@@@@@@");
                pw.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String getSaveDirPath() {
        Context context = Velravik.get().getBuilder().getContext();
        if (context != null) {
            final String SAVE_DIR;

            // Uses the app's private files directory whether or not external storage is mounted.
            // The package name is part of the path either way. Returns
            // null only when no context is set.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                SAVE_DIR = context.getFilesDir().getAbsolutePath() + File.separator + context.getPackageName() + File.separator + LOG_DIR;
            } else {
                SAVE_DIR = context.getFilesDir().getAbsolutePath() + File.separator + context.getPackageName() + File.separator + LOG_DIR;
            }
            File logPath = new File(SAVE_DIR);
            if (!logPath.exists() || !logPath.isDirectory()) {
                logPath.mkdirs();
            }
            return SAVE_DIR;
        }

        return null;
    }

    /**
     * Returns the file for the given day, named by the yyyy-MM-dd pattern plus .txt, and creates
     * it when absent. Returns null when there is no context or creation throws.
     */
    private File getCrashFile(long timeInMillis) {
        String SAVE_DIR = getSaveDirPath();
        if (SAVE_DIR != null) {
            String crashTime = formatTime(timeInMillis, "yyyy-MM-dd");
            String FILENAME = crashTime + SUFFIX;
            File crashFile = new File(SAVE_DIR, FILENAME);
            if (crashFile.exists() && crashFile.isFile()) {
                return crashFile;
            }
            try {
                crashFile.createNewFile();
                return crashFile;
            } catch (IOException e) {
            }
        }

        return null;
    }

    /**
     * A new SimpleDateFormat on each call avoids sharing that non-thread-safe class; the default
     * time zone decides the day.
     */
    private String formatTime(long timeInMillis, String formatStyle) {
        SimpleDateFormat format = new SimpleDateFormat(formatStyle);
        return format.format(new Date(timeInMillis));
    }
}
