/*
 * Pools Decoder objects set to format 2 behind a shared instance, and every pool field is read and
 * changed while holding the mPool monitor. obtainDecoder pops an idle decoder, creates one while
 * fewer than mMaxSize exist, and otherwise blocks until returnDecoder pushes one. returnDecoder
 * destroys the decoder it receives and pushes a fresh replacement, so a decoder that was handed
 * out is never handed out again.
 */
package com.belvilix.main.task.pool;

import app.VelravikApplication;

import com.velravik.video.jni.Decoder;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * 解码器对象池
 */
public class H264DecoderPoolFactory {
    private int mMaxSize = DEFAULE_MAX_SIZE;
    public static final int DEFAULE_MAX_SIZE = 10;
    private static volatile H264DecoderPoolFactory mInstance;

    private Stack<Decoder> mPool = new Stack<Decoder>();
    /**
     * mActiveSize tracks the idle decoders on the stack, rising with each push and falling with
     * each pop; mTotalNum counts decoders made by createObjectAndAdd and not yet cleared.
     */
    private int mActiveSize = 0;
    private int mTotalNum = 0;

    private H264DecoderPoolFactory() {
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

    public static void setSingleInstance(H264DecoderPoolFactory instance) {
        mInstance = instance;
    }


    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    private boolean createObjectAndAdd() {
        synchronized (mPool) {
            final Decoder decoder = new Decoder(VelravikApplication.get(), 1);
            decoder.setFormat(2);
            // Pushes only below the cap; with a max of 10 and 10 idle decoders it returns false.
            if (mPool.size() < mMaxSize) {
                mPool.push(decoder);
                mActiveSize++;
                mTotalNum++;
                return true;
            }
            return false;
        }
    }

    public Decoder obtainDecoder() {
        synchronized (mPool) {
            Decoder decoder = null;
            if (mPool.isEmpty()) {
                // With a max of 10 and 10 already created, an empty stack leads to waiting rather
                // than creating an eleventh.
                if (mTotalNum < mMaxSize) {
                    boolean isSuccess = createObjectAndAdd();
                    if (!isSuccess) {
                        return null;
                    }
                } else {
                    // The loop re-checks after every wake-up. wait releases mPool so returnDecoder
                    // can push and notify. An interrupt restores the flag and returns null.
                    while (mActiveSize == 0) {
                        try {
                            mPool.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            return null;
                        }
                    }
                }
            }
            try {
                decoder = mPool.pop();
            } catch (EmptyStackException e) {
                e.printStackTrace();
            }
            if (decoder != null) {
                mActiveSize--;
            }
            return decoder;
        }
    }

    public boolean returnDecoder(Decoder decoder) {
        if (decoder == null) {
            return false;
        }
        synchronized (mPool) {
            // The returned decoder is destroyed before the size check, so it is destroyed even
            // when the method returns false.
            decoder.destroy();
            if (mPool.size() >= mMaxSize) {
                return false;
            }

            // mTotalNum is left unchanged because the replacement stands in for the decoder that
            // was handed out.
            final Decoder newDecoder = new Decoder(VelravikApplication.get(), 1);
            newDecoder.setFormat(2);
            mPool.push(newDecoder);

            mActiveSize++;
            // Wakes every waiter; each re-checks mActiveSize, so only as many proceed as there are
            // idle decoders.
            mPool.notifyAll();
            return true;
        }
    }

    public synchronized void clear() {
        synchronized (mPool) {
            // Only idle decoders on the stack are destroyed and uncounted; decoders still handed
            // out keep counting toward mTotalNum.
            while (!mPool.isEmpty()) {
                Decoder decoder = mPool.pop();
                decoder.destroy();
                mActiveSize--;
                mTotalNum--;
            }
            System.gc();
        }
    }

    public synchronized int getActiveSize() {
        return mPool.size();
    }

    public synchronized int getTotalSize() {
        return mTotalNum;
    }

    public static class Builder {
        private int maxSize;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * An unset maxSize stays 0, so obtainDecoder on such a pool never creates a decoder and
         * waits instead.
         */
        public H264DecoderPoolFactory builder() {
            H264DecoderPoolFactory factory = new H264DecoderPoolFactory();
            factory.setMaxSize(maxSize);
            return factory;
        }
    }
}
