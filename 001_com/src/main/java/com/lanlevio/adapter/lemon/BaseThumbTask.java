package com.lanlevio.adapter.lemon;

/**
 * A queued job that fetches one alarm thumbnail. Tasks with the same id (the alarm tag) count as
 * the same task, so a duplicate is not queued twice.
 */
public abstract class BaseThumbTask implements Runnable {
    public final String id;
    /** Where in the alarm video the thumbnail is taken. */
    public final long time;
    /** Names the task in logs. */
    public final String taskTag;

    public BaseThumbTask(String id, long time) {
        this.id = id;
        this.time = time;
        this.taskTag = id + "@" + time;
    }

    public String getAlarmTag() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BaseThumbTask && id != null && id.equals(((BaseThumbTask) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
