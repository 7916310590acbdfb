/*
 * Measures the time between named checkpoints for each key, logging the gap since the previous
 * checkpoint and the total since the first. A shared instance keeps a map from key to a per-key
 * instance, and that per-key instance holds the timestamps. updataEvent creates the tracker on
 * first use and forwards the event to it. It removes the tracker on an over event, so the next
 * event for that key starts a fresh run. When isWriteToFile is true, each line is also queued to a
 * background thread that appends it to a file.
 */
package com.garviza.libcore.timecatcher;

import android.os.Environment;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ContextUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 按 catcherKey 统计各阶段耗时
 */
public class TimeConsumeCatcher {


    /**
     * Keys callers may pass to updataEvent; any other string works as well, since trackers are
     * created on demand.
     */
    public final static String VIDEO_PLAY = "VIDEO_PLAY";
    public final static String PLUGIN_PROCESS = "PLUGIN_PROCESS";


    public static final String TAG = "TimeConsumeCatcher";

    /**
     * Only this instance gets a catcherMap; per-key instances built with the one-argument
     * constructor keep a null map, so updataEvent must be called on getInstance().
     */
    private  static TimeConsumeCatcher INSTANCE;


    private String catcherKey;
    private  boolean firstEvnet = true;

    /**
     * ts is the latest checkpoint, lastTs the one before it, and firstTime the start of the run,
     * all in epoch milliseconds.
     */
    private long ts,lastTs,firstTime;
    private boolean isWriteToFile = false;

    private Map<String, TimeConsumeCatcher> catcherMap;


    public TimeConsumeCatcher(String catcherKey) {
        this.catcherKey = catcherKey;
    }




    private WriteLogThread thread ;


    public TimeConsumeCatcher() {
    }

    public static TimeConsumeCatcher getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new TimeConsumeCatcher();
            INSTANCE.catcherMap = new HashMap<>();
        }
        return INSTANCE;

    }

    public WriteLogThread getThread() {
        if(thread == null){
            thread = new WriteLogThread();
            thread.start();
        }
        return thread;
    }

    /**
     * Drops every running timing, so later events for any key start a new run. The writer loop
     * checks the stop flag only between items, so it exits after the next queued line is written
     * or after an interrupt.
     */
    public void release(){
        INSTANCE.catcherMap.clear();
        if(thread != null){
            thread.setStop(true);
        }
    }

    public void updataEvent(String catcherKey,String value,boolean isOver){
        CatcherEvent event = new CatcherEvent(value,isOver);
        updataEvent(catcherKey,event);
    }
    public void updataEvent(String catcherKey,String value){
        CatcherEvent event = new CatcherEvent(value,false);
        updataEvent(catcherKey,event);
    }
    /**
     * Example: events A, B and C (over) on key K at 0, 120 and 300 ms log A's start, then B with
     * consume=120 and total 120, then C with consume=180, total 300 and over; K is then removed.
     */
    public void updataEvent(String catcherKey,CatcherEvent event){
        if(!catcherMap.containsKey(catcherKey)){
            catcherMap.put(catcherKey,new TimeConsumeCatcher(catcherKey));
        }
        catcherMap.get(catcherKey).updataEventIn(event);
        // Removal comes after the event is logged, so the over event is still timed as the final
        // step.
        if(event.isOver){
            Log.i(TAG,"OVER");
            catcherMap.remove(catcherKey);
        }
    }

    private void updataEventIn(CatcherEvent event){
        String result;
        // The first event only records the start time; each later event moves ts into lastTs
        // before reading the clock, so consume is the gap from the previous event.
        if(firstEvnet){
            ts = System.currentTimeMillis();
            firstTime = ts;
            Date date = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd :hh:mm:ss");
            result = catcherKey + ">>" + event.getValue()+" start ="+df.format(date);
            Log.i(TAG,result);
            firstEvnet = false;
        }else{
            lastTs = ts;
            ts = System.currentTimeMillis();
            result = catcherKey + ">>" + event.getValue()+" consume ="+(ts - lastTs);
            result += ",总耗时:" + (ts -firstTime);
            if(event.isOver){
                result += ",over";
            }
            Log.i(TAG,result);
        }
        // The flag is read on the per-key instance, while the writer thread always belongs to the
        // shared instance.
        if(isWriteToFile){
            INSTANCE.getThread().writeLog(result+"\n");
        }
    }



    /**
     * Single consumer: callers put lines into an unbounded deque, and run takes them one at a time
     * and appends each to the file opened in start.
     */
    private static class WriteLogThread extends Thread {

        private boolean isExternalStorageWritable() {
            final String state = Environment.getExternalStorageState();
            return Environment.MEDIA_MOUNTED.equals(state);
        }

        private boolean isStop = false;

        private LinkedBlockingDeque<String> mBuffer = new LinkedBlockingDeque<>();

        public WriteLogThread() {
        }

        /**
         * put on an unbounded deque does not wait for space; an interrupt is rethrown as an
         * unchecked exception.
         */
        public void writeLog(String text) {
            try {
                mBuffer.put(text);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public synchronized void start() {
            super.start();
            try {
                // Opens the file in append mode. If opening fails, the error is logged and
                // fileLogWriter stays null, and run then discards every line it takes.
                fileLogWriter = new DataOutputStream(new FileOutputStream(initStorageFolder(TAG, "fenravio_timer"), true));
            } catch (FileNotFoundException e) {
                Log.e(TAG, "E", e);
            }
        }

        @Override
        public void run() {
            super.run();
            while (!isStop) {
                try {
                    // take blocks while the queue is empty, so the loop does not spin; each line
                    // is flushed at once so the file holds it even if the process dies later.
                    String text = mBuffer.take();

                    if (text != null) {
                        if (fileLogWriter != null) {
                            fileLogWriter.write(text.getBytes());
                            fileLogWriter.flush();
                        }
                    } else {
                        sleep(100);
                    }
                } catch (InterruptedException | IOException e) {
                    Log.e(TAG, "e", e);
                }
            }
        }


        DataOutputStream fileLogWriter;


        /**
         * Uses app external files if storage is mounted, else internal files. mkdir makes only the
         * last folder level. The millisecond suffix gives each start its own file, e.g.
         * fenravio_timer1700000000000.log.
         */
        private File initStorageFolder(String folder, String name) {
            String path = "";
            if (isExternalStorageWritable()) {
                File appFiles = ContextUtil.get().getContext().getExternalFilesDir(null);
                if (appFiles == null) {
                    appFiles = ContextUtil.get().getContext().getFilesDir();
                }
                path = appFiles + "/" + folder;
            } else {
                android.util.Log.e(TAG, "initStorageFolder external storage is not writable");
                path = ContextUtil.get().getContext().getFilesDir() + "/" + folder;
            }
            File file = new File(path);
            file.mkdir();
            return new File(file, name + System.currentTimeMillis()+".log");
        }

        public void setStop(boolean stop) {
            Log.i(TAG,"setStop()");
            isStop = stop;
        }

    }



}
