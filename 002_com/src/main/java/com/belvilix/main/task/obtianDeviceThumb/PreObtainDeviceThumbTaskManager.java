/*
 * Keeps one shared task manager for PreObtainDeviceThumbTask, created lazily on the first
 * getInstance call and replaceable through setSingleInstance. Size limits, task execution and
 * completion checks pass straight to BaseObtainFrameTaskManager; only release adds its own
 * behaviour, emptying mRunningTaskList. The Builder makes a separate instance with its own max
 * size, which becomes the shared one only if it is passed to setSingleInstance.
 */
package com.belvilix.main.task.obtianDeviceThumb;

import com.belvilix.main.task.BaseObtainFrameTaskManager;

public class PreObtainDeviceThumbTaskManager extends BaseObtainFrameTaskManager<PreObtainDeviceThumbTask> {
    private static volatile PreObtainDeviceThumbTaskManager mInstance;

    private PreObtainDeviceThumbTaskManager() {
    }

    public static PreObtainDeviceThumbTaskManager getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (mInstance == null) {
            synchronized (PreObtainDeviceThumbTaskManager.class) {
                if (mInstance == null) {
                    mInstance = new PreObtainDeviceThumbTaskManager();
                }
            }
        }
        return mInstance;
    }

    public static void setSingleInstance(PreObtainDeviceThumbTaskManager instance) {
        mInstance = instance;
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
        // Clears only the running list; the shared instance stays in place.
        if (mRunningTaskList != null) {
            mRunningTaskList.clear();
        }
    }

    public static class Builder {
        private int maxSize;

        public PreObtainDeviceThumbTaskManager.Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public PreObtainDeviceThumbTaskManager builder() {
            PreObtainDeviceThumbTaskManager factory = new PreObtainDeviceThumbTaskManager();
            factory.setMaxSize(maxSize);
            return factory;
        }
    }
}
