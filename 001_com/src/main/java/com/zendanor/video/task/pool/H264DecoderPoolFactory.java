/*
 * Pools native H.264 decoders up to a size limit, so callers borrow one with obtainDecoder and
 * hand it back with returnDecoder. Every change to the pool happens while holding the lock on the
 * mPool stack. That same object is the monitor that blocked borrowers wait on and that
 * returnDecoder notifies. A returned decoder is destroyed and a freshly made one is pushed in its
 * place, so each decoder taken from the stack is newly built with format 2 set.
 */
package com.zendanor.video.task.pool;

import app.VelravikApplication;

import com.velravik.video.jni.Decoder;

import java.util.EmptyStackException;
import java.util.Stack;

public class H264DecoderPoolFactory {
    /**
     * Upper bound both for the idle stack and for how many decoders obtainDecoder will create on
     * demand.
     */
    private int mMaxSize = DEFAULE_MAX_SIZE;
    public static final int DEFAULE_MAX_SIZE = 10;
    private static volatile H264DecoderPoolFactory mInstance;
    private Stack<Decoder> mPool = new Stack<>();
    /**
     * Idle count: raised on each push and lowered on each successful pop, which keeps it equal to
     * the stack size; obtainDecoder waits on this value.
     */
    private int mActiveSize = 0;
    /**
     * Counts decoders created on demand, and returns do not change it. Once it reaches mMaxSize,
     * new borrowers only get the replacements that returns push.
     */
    private int mTotalNum = 0;


    private H264DecoderPoolFactory() {

    }

    public static class Builder {
        private int maxSize;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public H264DecoderPoolFactory builder() {
            H264DecoderPoolFactory factory = new H264DecoderPoolFactory();
            factory.setMaxSize(maxSize);
            return factory;
        }
    }

    public static H264DecoderPoolFactory getInstance() {
        if (mInstance == null) {
            synchronized (H264DecoderPoolFactory.class) {
                if (mInstance == null) {
                    mInstance = new H264DecoderPoolFactory();
                }
            }
        }

        return mInstance;
    }

    public static void setSingleInstance(H264DecoderPoolFactory factory) {
        mInstance = factory;
    }

    public void setMaxSize(int maxSize) {
        this.mMaxSize = maxSize;
    }

    private boolean createObjectAndAdd() {
        boolean result = false;
        synchronized (mPool) {
            Decoder decoder = new Decoder(VelravikApplication.get(), 1);
            decoder.setFormat(2);
            if (mPool.size() < mMaxSize) {
                mPool.push(decoder);
                mActiveSize++;
                mTotalNum++;
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    // 获取	解码器
    public Decoder obtainDecoder() {
        Decoder decoder = null;
        synchronized (mPool) {
            // Example with a limit of 10: the first caller finds the stack empty and the total at
            // 0, so one decoder is made and pushed, then popped below. An eleventh caller, while
            // all ten are still out, finds the total at 10 and waits.
            if (mPool.isEmpty()) {
                if (mTotalNum < mMaxSize) { // 池子空,且池子未满,需要继续创建
                    boolean result = createObjectAndAdd();
                    if (!result) {
                        return null;
                    }
                } else { // 池子已满,则需要等待其他线程返回
                    // Loops because notifyAll wakes every waiter and another thread may take the
                    // returned decoder first; an interrupt is logged, restored and null is returned.
                    while (mActiveSize == 0) {
                        try {
                            mPool.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            return null;
                        }
                    }
                }
            }
            try {
                // Reached after a creation or after the wait, so the stack normally holds a
                // decoder. An empty stack is printed and leaves decoder null, which is then
                // returned.
                decoder = mPool.pop();
            } catch (EmptyStackException e) {
                e.printStackTrace();
            }
            if(decoder != null)
                mActiveSize--;
        }

        return decoder;
    }

    // 归还解码器：销毁旧解码器，放入一个新建的解码器
    public boolean returnDecoder(Decoder decoder) {
        if (decoder == null) {
            return false;
        }
        synchronized (mPool) {

            // The returned decoder is destroyed even when the pool is full and false is returned,
            // so the caller must not use it after this call.
            decoder.destroy();

            if (mPool.size() >= mMaxSize) {
                return false;
            }
            Decoder newDecoder = new Decoder(VelravikApplication.get(), 1);
            newDecoder.setFormat(2);
            mPool.push(newDecoder);
            mActiveSize++;
            // Wakes every waiting borrower; each one rechecks mActiveSize under the lock, so only
            // one takes the new decoder.
            mPool.notifyAll();
        }
        return true;
    }

    // 清空解码器池
    public synchronized void clear() {
        // Destroys only idle decoders; ones still borrowed stay counted in mTotalNum, and a fresh
        // replacement is pushed when each is returned.
        synchronized (mPool) {
            while (!mPool.isEmpty()) {
                mPool.pop().destroy();
                mActiveSize--;
                mTotalNum--;
            }
            Runtime.getRuntime().gc();
        }

    }

    // 池中可用解码器数量
    public synchronized int getActiveSize() {
        // Counts idle decoders from the stack itself rather than from mActiveSize.
        return mPool.size();
    }

    public synchronized int getTotalSize() {
        return mTotalNum;
    }

}
