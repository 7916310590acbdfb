/*
 * Gives process-wide access to one manager for the thumbnail tasks, created on first getInstance
 * with double-checked locking. A Builder plus setSingleInstance can install a manager with a
 * chosen pool size instead. The overrides forward to the base class, so tasks on one instance
 * share its pool and are matched by push-message tag.
 */
package com.belvilix.main.task.obtainCalreRioPicture;

import com.belvilix.main.task.BaseObtainFrameTaskManager;

public class ObtainCalreRioPictureTaskManager extends BaseObtainFrameTaskManager<ObtainCalreRioPictureTask> {


    private ObtainCalreRioPictureTaskManager() {
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed manager
     * to other threads.
     */
    private static volatile ObtainCalreRioPictureTaskManager mInstance;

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

    public static void setSingleInstance(ObtainCalreRioPictureTaskManager manager) {
        // Only later getInstance calls see the replacement; tasks already submitted keep the
        // manager set on them by executorTask.
        mInstance = manager;
    }

    @Override
    public void setMaxSize(int maxSize) {
        super.setMaxSize(maxSize);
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
        // Only the tracked list is cleared; the pool keeps running submitted tasks.
        if (mRunningTaskList != null) {
            mRunningTaskList.clear();
        }
    }


    public static class Builder {

        /**
         * Left at 0, the base class falls back to 3 threads when it builds the pool.
         */
        private int maxSize;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public ObtainCalreRioPictureTaskManager builder() {
            // The built manager is not installed as the singleton; pass it to setSingleInstance
            // for that.
            ObtainCalreRioPictureTaskManager taskManager = new ObtainCalreRioPictureTaskManager();
            taskManager.setMaxSize(maxSize);
            return taskManager;
        }
    }
}
