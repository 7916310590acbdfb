/*
 * Keeps one process-wide manager for PreObtainDeviceThumbTask work. The manager is either created
 * lazily by getInstance, or built with a size limit by Builder and installed through
 * setSingleInstance. Its setMaxSize, executorTask and taskExecuteOver overrides pass straight to
 * the base manager, so only release adds behaviour of its own.
 */
package com.zendanor.video.task.obtianDeviceThumb;

import com.belvilix.main.task.BaseObtainFrameTaskManager;
import com.belvilix.main.task.obtianDeviceThumb.PreObtainDeviceThumbTask;

public class PreObtainDeviceThumbTaskManager extends BaseObtainFrameTaskManager<PreObtainDeviceThumbTask> {
    private static volatile PreObtainDeviceThumbTaskManager mInstance;

    private PreObtainDeviceThumbTaskManager() {

    }

    public static class Builder {
        private int maxSize;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * Returns a new manager on each call, separate from the shared instance until it is passed
         * to setSingleInstance. If setMaxSize was never called, the limit passed on is 0.
         */
        public PreObtainDeviceThumbTaskManager builder() {
            PreObtainDeviceThumbTaskManager manager = new PreObtainDeviceThumbTaskManager();
            manager.setMaxSize(maxSize);
            return manager;
        }
    }

    public static PreObtainDeviceThumbTaskManager getInstance() {
        if (mInstance == null) {
            synchronized (PreObtainDeviceThumbTaskManager.class) {
                if (mInstance == null) {
                    mInstance = new PreObtainDeviceThumbTaskManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Replaces the shared instance outright, and callers that already fetched the old one still
     * hold that one.
     */
    public static void setSingleInstance(PreObtainDeviceThumbTaskManager manager) {
        mInstance = manager;
    }

    @Override
    public void setMaxSize(int maxSize) {
        super.setMaxSize(maxSize);
    }

    @Override
    public void executorTask(PreObtainDeviceThumbTask task) {
        super.executorTask(task);

    }

    @Override
    public boolean taskExecuteOver(PreObtainDeviceThumbTask task) {
        return super.taskExecuteOver(task);
    }

    @Override
    public void release() {
        // Only empties the base class's running-task list when it exists; the instance itself
        // stays registered as the shared one.
        if (mRunningTaskList != null)
            mRunningTaskList.clear();
    }
}
