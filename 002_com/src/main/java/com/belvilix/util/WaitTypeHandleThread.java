/*
 * Runs delays off the main thread. Each queued message sleeps the worker thread for arg1
 * milliseconds, then sends an empty message of the same type to the UI handler given at
 * construction. Call start() and let the looper get prepared before calling sendMessage, because
 * the worker handler is only created in onLooperPrepared.
 */
package com.belvilix.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.garviza.foundation.logger.Log;

/**
 * 延时等待 耗时 操作
 */
public class WaitTypeHandleThread extends HandlerThread  implements Handler.Callback {

    //工作线程的Handler
    private Handler mWorkerHandler;
    //发送数据到主线程的handler
    private Handler mUIHandler;

    public static final int WAITTIME_ONE = 0x01;

    public static final int WAITTIME_TWO = 0x02;

    public WaitTypeHandleThread(String name, Handler mUIHandler) {

        super(name);

        this.mUIHandler = mUIHandler;

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages run one at a time on this looper, so a second delay starts only after the first
        // sleep ends. Unknown types are consumed without a reply.
        switch (msg.what) {
            case WAITTIME_ONE:
                try {
                    // If the thread is interrupted, the sleep ends early and the UI message is
                    // still sent.
                    sleep(msg.arg1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mUIHandler.sendEmptyMessage(WAITTIME_ONE);
                break;
            case WAITTIME_TWO:
                try {
                    sleep(msg.arg1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mUIHandler.sendEmptyMessage(WAITTIME_TWO);
                break;
        }
        return true;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();

        //在开启消息循环时实例化工作线程的Handler
        mWorkerHandler = new Handler(getLooper(), this);

    }

    public void sendMessage(int type,int waitTime){
        Log.e("zzq-"+"sendMessage ","执行它");
        Message message = Message.obtain(null,type);
        message.arg1 = waitTime;
        mWorkerHandler.sendMessage(message);
    }

    public void removeMessage(){
        // Drops only queued delays; a sleep already in progress still finishes and sends its
        // message.
        mWorkerHandler.removeCallbacksAndMessages(null);
    }
}
