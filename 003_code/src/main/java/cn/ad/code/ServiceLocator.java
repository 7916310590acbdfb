package cn.ad.code;

/**
 * Gives the process's SuccessNotifier, which holds the callbacks waiting for an SDK start.
 */
public class ServiceLocator {
    private static final SuccessNotifier notifier = new SuccessNotifier();

    public static Object get() {
        return notifier;
    }
}
