/*
 * Base for tasks run by DispatchManager: call() holds the work, and both ways of running it report
 * to the dispatcher when done so the next queued task can start.
 */
package com.velravik.video.task;

import com.velravik.video.task.interfaces.ITask;

import java.util.concurrent.ExecutorService;

/**
 * 描述:任务
 */
public abstract class AbsTask implements ITask, Runnable {

    @Override
    public void run() {
        // Running on a pool thread counts as the async path.
        innerCall(true);
    }

    private void innerCall(boolean isAsync) {
        try {
            call(); //一定要执行,内部不要阻塞,嵌套循环调用
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finish runs even when call() throws, so a failing task still hands on to the next
            // one in its queue.
            DispatchManager.getInstance().finish(this, isAsync);
        }
    }


    @Override
    public void execute() {
        innerCall(false);
    }

    @Override
    public void executeAsync(ExecutorService executorService) {
        executorService.execute(this);
    }

    /**
     * 调用的方法
     */
    public abstract void call();

    /**
     * @return 是否在主线程执行
     */
    public boolean isRunOnMainThread() {
        return false;
    }

    /**
     * Higher values come out first from DispatchManager's priority queues.
     */
    public int onTaskPriority() {
        return TaskPriority.TASK_DEFAULT_PRIORITY;
    }


    public static final class TaskPriority {
        public static final int TASK_DEFAULT_PRIORITY = 1;
        public static final int TASK_DYNAMIC_URL_PRIORITY = 1 + 1;

    }
}
