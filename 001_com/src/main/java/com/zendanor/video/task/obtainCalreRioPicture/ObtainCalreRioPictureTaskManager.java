/*
 * Process-wide manager for ObtainCalreRioPictureTask, created lazily by getInstance with
 * double-checked locking on a volatile field. A Builder makes a separate instance with a chosen
 * max size, and that instance becomes the shared one only after setSingleInstance. The overrides
 * pass the task methods to BaseObtainFrameTaskManager unchanged.
 */
package com.zendanor.video.task.obtainCalreRioPicture;

import com.belvilix.main.task.BaseObtainFrameTaskManager;

public class ObtainCalreRioPictureTaskManager extends BaseObtainFrameTaskManager<ObtainCalreRioPictureTask> {
    private ObtainCalreRioPictureTaskManager() {

    }

    private static volatile ObtainCalreRioPictureTaskManager mInstance = null;

    public static ObtainCalreRioPictureTaskManager getInstance() {
        if (mInstance == null) {
            synchronized (ObtainCalreRioPictureTaskManager.class) {
                if (mInstance == null) {
                    mInstance = new ObtainCalreRioPictureTaskManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Later getInstance calls return this instance; passing null makes the next call create a
     * default one.
     */
    public static void setSingleInstance(ObtainCalreRioPictureTaskManager instance) {
        mInstance = instance;
    }

    @Override
    public void setMaxSize(int size) {
        super.setMaxSize(size);
    }

    @Override
    public void executorTask(ObtainCalreRioPictureTask task) {
        super.executorTask(task);
    }

    @Override
    public boolean taskExecuteOver(ObtainCalreRioPictureTask task) {
        return super.taskExecuteOver(task);
    }

    @Override
    public void release() {
        // Only empties the running list; the tasks in it are not released or stopped here.
        if (mRunningTaskList != null) {
            mRunningTaskList.clear();
        }
    }

    public static class Builder {
        /**
         * Stays zero unless setMaxSize is called before builder().
         */
        private int maxSize;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public ObtainCalreRioPictureTaskManager builder() {
            ObtainCalreRioPictureTaskManager instance = new ObtainCalreRioPictureTaskManager();
            instance.setMaxSize(maxSize);
            return instance;
        }
    }
}
