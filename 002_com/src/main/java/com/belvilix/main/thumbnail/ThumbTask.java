package com.belvilix.main.thumbnail;

/**
 * A thumbnail job run on ThumbTaskManager's pool. id names the picture (cache key and result id);
 * priority is the task's priority as given by its ThumbTaskProxy.
 */
public abstract class ThumbTask implements Runnable {

    protected final String id;
    protected final long priority;

    protected ThumbTask(String id, long priority) {
        this.id = id;
        this.priority = priority;
    }

    public String getId() {
        return id;
    }
}
