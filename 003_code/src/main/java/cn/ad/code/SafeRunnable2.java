package cn.ad.code;

public class SafeRunnable2 implements Runnable {
    public final Runnable task;

    public SafeRunnable2(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public void run() {
        try {
            Runnable r1 = this.task;
            if (r1 != null) {
                r1.run();
            }
        } catch (Throwable th) {
        }
    }
}
