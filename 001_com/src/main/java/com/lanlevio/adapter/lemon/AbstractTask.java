/*
 * Base for work units with two entry paths: submit hands the task to an executor, whose thread
 * calls run, while execute runs it on the caller's thread. Both paths end in runAndNotify, which
 * runs call and then reports to the TaskManager singleton, with a flag telling which path was
 * taken.
 */
package com.lanlevio.adapter.lemon;

import java.util.concurrent.ExecutorService;

/**
 * 任务基类。
 *
 * <p>执行入口：
 * <ul>
 *   <li>线程池异步：{@link #submit(java.util.concurrent.ExecutorService)} → {@link #run()} → {@link #call()}</li>
 *   <li>同步：{@link #execute()} 直接调用</li>
 * </ul>
 */
public abstract class AbstractTask implements ExecutableTask, Runnable {

    @Override
    public void run() {
        runAndNotify(true);
    }

    @Override
    public void submit(ExecutorService executor) {
        executor.execute(this);
    }

    @Override
    public void execute() {
        runAndNotify(false);
    }

    /**
     * 统一执行入口：执行 call() 并在结束时通知 TaskManager。
     *
     * @param fromThreadPool 是否从线程池触发
     */
    public final void runAndNotify(boolean fromThreadPool) {
        // Exceptions from call are printed and swallowed, and the finally block reports completion
        // even when call throws.
        try {
            call();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            TaskManager.getInstance().onTaskFinished(this, fromThreadPool);
        }
    }

    /**
     * 子类实现的业务逻辑。
     */
    public abstract void call();

    public boolean isSequential() {
        return false;
    }

    public boolean isImmediate() {
        return false;
    }

    /** 任务优先级（默认 NORMAL=1） */
    public int getPriority() {
        // Subclasses may override this, and HIGH is numerically larger than this default.
        return Priorities.NORMAL;
    }

    /** 任务优先级常量 */
    public static final class Priorities {
        /** 高优先级 */
        public static final int HIGH = 2;
        /** 普通优先级（默认） */
        public static final int NORMAL = 1;
    }
}
