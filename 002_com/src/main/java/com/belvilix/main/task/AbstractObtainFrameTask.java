/*
 * Defines a runnable frame-capture task that is identified by a string tag and holds a link to the
 * manager that scheduled it. Subclasses supply release, running state, per-frame handling and the
 * update notice. Equality compares tags only, so a manager's list treats two task objects with the
 * same tag as one task.
 */
package com.belvilix.main.task;

public abstract class AbstractObtainFrameTask<T extends AbstractObtainFrameTask<T>> implements Runnable {

    protected String mTag;
    protected BaseObtainFrameTaskManager<T> mTaskManager;


    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }

    public void setTaskManager(BaseObtainFrameTaskManager<T> taskManager) {
        mTaskManager = taskManager;
    }

    public BaseObtainFrameTaskManager<T> getTaskManager() {
        return mTaskManager;
    }


    public abstract void release();

    public abstract boolean isRunning();

    /**
     * In ObtainCalreRioPictureTask, true means the task has ended and released itself, and false
     * means it wants more frames.
     */
    public abstract boolean handlerData(int channel, int format, long timeStamp, boolean isKeyFrame, byte[] data);

    public abstract void notifyToUpdate(String tag);



    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;
        if (obj == null) {
            return isEquals;
        }
        if (obj instanceof AbstractObtainFrameTask) {
            String tag2 = ((AbstractObtainFrameTask) obj).getTag();
            if (tag2 == null) {
                return isEquals;
            }
            isEquals = tag2.equals(getTag());
        }
        return isEquals;
    }

}
