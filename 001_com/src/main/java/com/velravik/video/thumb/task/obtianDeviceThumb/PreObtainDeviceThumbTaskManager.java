/*
 * Keeps one shared manager for PreObtainDeviceThumbTask objects, and all of its scheduling comes
 * from BaseObtainFrameTaskManager. The shared copy can be made lazily by getInstance, or a copy
 * built with a chosen max size can be put in its place through setSingleInstance. The setMaxSize,
 * executorTask and taskExecuteOver overrides only forward to the base class. Only release adds
 * behaviour of its own.
 */
package com.velravik.video.thumb.task.obtianDeviceThumb;

import com.belvilix.main.task.BaseObtainFrameTaskManager;
import com.belvilix.main.task.obtianDeviceThumb.PreObtainDeviceThumbTask;

public class PreObtainDeviceThumbTaskManager extends BaseObtainFrameTaskManager<PreObtainDeviceThumbTask> {

    /**
     * Volatile so that threads reading mInstance outside the lock see a fully constructed object,
     * as double-checked locking requires.
     */
    private static volatile PreObtainDeviceThumbTaskManager mInstance;

    private PreObtainDeviceThumbTaskManager() {

    }

    public static PreObtainDeviceThumbTaskManager getInstance() {
        if (mInstance == null) {
            synchronized (PreObtainDeviceThumbTaskManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (mInstance == null) {
                    mInstance = new PreObtainDeviceThumbTaskManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void setMaxSize(int maxSize) {
        super.setMaxSize(maxSize);
    }

    @Override
    public void executorTask(PreObtainDeviceThumbTask preObtainDeviceThumbTask) {
        super.executorTask(preObtainDeviceThumbTask);
    }

    @Override
    public boolean taskExecuteOver(PreObtainDeviceThumbTask preObtainDeviceThumbTask) {
        return super.taskExecuteOver(preObtainDeviceThumbTask);
    }

    @Override
    public void release() {
        // Only the running task list is emptied, and only when the base class has created it; the
        // singleton reference stays as it is.
        if (mRunningTaskList != null) {
            mRunningTaskList.clear();
        }
    }

    /**
     * Replaces the shared instance without taking the lock, so later getInstance calls return this
     * object; passing null makes the next getInstance build a default one.
     */
    public static void setSingleInstance(PreObtainDeviceThumbTaskManager preObtainDeviceThumbTaskManager) {
        mInstance = preObtainDeviceThumbTaskManager;
    }

    public static class Builder {

        private int maxSize;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * Each call returns a new manager that is separate from the singleton; if setMaxSize was
         * never called, maxSize is passed on as 0.
         */
        public PreObtainDeviceThumbTaskManager builder() {
            PreObtainDeviceThumbTaskManager preObtainDeviceThumbTaskManager = new PreObtainDeviceThumbTaskManager();
            preObtainDeviceThumbTaskManager.setMaxSize(maxSize);
            return preObtainDeviceThumbTaskManager;
        }
    }
}
