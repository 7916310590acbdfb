/*
 * Supplies the device OAID from a host-set manual value, an in-memory cache, or a reflective
 * request to the MSA 2.x SDK that falls back to the Android_CN_OAID library when MSA is absent,
 * fails or gives an empty value. Callers waiting for a result are queued under LOCK, and at most
 * one SDK request is in flight, tagged with a request id. Each SDK path ends in finish, which
 * checks the id, caches a non-blank value and answers the queue, while setManualOAID can void the
 * request by bumping the id and answering the queue itself.
 */
package com.elrinor.core.utils;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * OAID 获取门面：封装 MSA 2.x 与 Android_CN_OAID 兜底，对外屏蔽反射细节。
 * <p>
 * {@link #getOAID(Context)} 同步非阻塞；未就绪触发一次 SDK 拉取。
 * {@link #getOAID(Context, StringCallback)} 已有值立即回调，否则等待 SDK 结果后回调。
 * 缓存策略：仅缓存 SDK 返回的非空值；空值视为临时失败，下次调用会重试。
 */
final class OAIDProvider {

    private static final String TAG = "OAIDProvider";

    private static final String MSA_HELPER = "com.bun.miitmdid.core.MdidSdkHelper";
    private static final String MSA_INFO_CODE = "com.bun.miitmdid.core.InfoCode";
    private static final String MSA_LISTENER = "com.bun.miitmdid.interfaces.IIdentifierListener";
    private static final String MSA_SUPPLIER = "com.bun.miitmdid.interfaces.IdSupplier";
    private static final String MSA_SUPPLIER_IMPL = "com.bun.miitmdid.pojo.IdSupplierImpl";
    private static final String GZU_DEVICE_ID = "com.github.gzuliyujiang.oaid.DeviceID";
    private static final String GZU_GETTER = "com.github.gzuliyujiang.oaid.IGetter";

    private static final Object LOCK = new Object();
    /** 内存缓存；volatile 以保证跨线程可见，无需加锁读 */
    private static volatile String sCachedOAID;
    /** 宿主手动设置的 OAID；优先级最高。volatile 保证跨线程可见，无需加锁读。 */
    private static volatile String sManualOAID;
    /**
     * Guarded by LOCK; every add and drain happens inside synchronized(LOCK).
     */
    private static final List<StringCallback> PENDING_CALLBACKS = new ArrayList<>();
    /** 标识在途请求是否还有效；setManualOAID 会清 false 并自增 id，使 SDK 回调作废 */
    private static boolean sRequesting;
    /**
     * Bumped for each new request and for each cancel so finish can spot a stale SDK result; like
     * sRequesting it is only read or written under LOCK.
     */
    private static long sRequestId;

    private OAIDProvider() {
    }

    /**
     * Never blocks: returns a ready value, otherwise starts a request with no callback and returns
     * "" at once; with a null context it starts nothing and still returns "".
     */
    public static String getOAID(Context context) {
        String oaid = currentValue();
        if (oaid != null) {
            return oaid;
        }
        getOAID(context, null);
        return "";
    }

    /**
     * " abc " becomes "abc"; null, "" and "   " all become null, which every caller treats as no
     * value.
     */
    private static String normalize(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    public static void getOAID(Context context, StringCallback callback) {
        String ready;
        boolean shouldRequest = false;
        long requestId = 0;
        // Reading the value, enqueueing and claiming the request slot happen under one lock, so a
        // finish running in between can't leave a callback queued with no request left to answer
        // it.
        synchronized (LOCK) {
            ready = currentValue();
            if (ready == null) {
                if (context == null) {
                    // 无 context 无法发起 SDK 请求，统一回调 ""
                    ready = "";
                } else {
                    if (callback != null) {
                        PENDING_CALLBACKS.add(callback);
                    }
                    if (!sRequesting) {
                        sRequesting = true;
                        shouldRequest = true;
                        requestId = ++sRequestId;
                    }
                }
            }
        }
        // The callback and the SDK start run outside LOCK, so a slow callback or SDK
        // initialisation does not keep other threads waiting on it; the application context is
        // used when available.
        if (ready != null) {
            dispatch(callback, ready);
        } else if (shouldRequest) {
            Context appCtx = context.getApplicationContext();
            requestFromMsa2(appCtx != null ? appCtx : context, requestId);
        }
    }

    /**
     * 读取当前可用 OAID：手动值优先，其次 SDK 缓存。
     */
    private static String currentValue() {
        String manual = sManualOAID;
        return manual != null ? manual : sCachedOAID;
    }

    public static String getManualOAID() {
        String v = sManualOAID;
        return v != null ? v : "";
    }

    /**
     * A non-null value answers every queued callback with it and voids the in-flight request; null
     * only clears the manual value, leaves any request running, and getOAID then falls back to the
     * SDK cache, which is never cleared here.
     */
    public static void setManualOAID(String oaid) {
        String newValue = normalize(oaid);
        List<StringCallback> callbacks = null;
        synchronized (LOCK) {
            sManualOAID = newValue;
            // 手动设值有效 → 取消正在进行的 SDK 回调；使在途回调作废 + 回退到手动值
            if (newValue != null && sRequesting) {
                sRequesting = false;
                // Example: request 3 in flight; this makes sRequestId 4, so a later finish(3, ...)
                // returns early and its SDK value is neither cached nor dispatched.
                sRequestId++;
                callbacks = drainCallbacksLocked();
            }
        }
        if (callbacks != null) {
            dispatch(callbacks, newValue);
        }
    }

    /**
     * 清空队列并返回副本，调用前必须持有 LOCK。
     */
    private static List<StringCallback> drainCallbacksLocked() {
        // Copying before clearing lets the callbacks run after LOCK is released while new callers
        // start a fresh queue.
        List<StringCallback> copy = new ArrayList<>(PENDING_CALLBACKS);
        PENDING_CALLBACKS.clear();
        return copy;
    }

    private static void dispatch(List<StringCallback> callbacks, String value) {
        for (StringCallback callback : callbacks) {
            dispatch(callback, value);
        }
    }

    private static void dispatch(StringCallback callback, String value) {
        if (callback == null) {
            return;
        }
        // A throwing callback is logged and skipped so the rest of the list still gets the value.
        try {
            callback.exec(value);
        } catch (Throwable throwable) {
            SDKLogUtil.e(TAG, "OAID callback failed", throwable);
        }
    }

    /**
     * 通过反射调用 MSA 2.x 的 InitSdk 请求 OAID；不可用或初始化失败时回退到 Android_CN_OAID。
     */
    private static void requestFromMsa2(Context context, long requestId) {
        // One claim flag for this attempt, shared with the listener proxy: whichever of onSupport,
        // a failing init code or an exception claims it first decides the outcome, so
        // Android_CN_OAID is started at most once from this stage.
        AtomicBoolean done = new AtomicBoolean();
        try {
            ClassLoader loader = OAIDProvider.class.getClassLoader();
            // Loading without initialisation plus the lookups below confirm that the SDK classes
            // and onSupport exist; a missing one throws into the catch and falls back.
            Class<?> helper = Class.forName(MSA_HELPER, false, loader);
            Class<?> infoCode = Class.forName(MSA_INFO_CODE, false, loader);
            Class<?> listenerClass = Class.forName(MSA_LISTENER, false, loader);
            Class<?> supplierClass = Class.forName(MSA_SUPPLIER, false, loader);
            Class.forName(MSA_SUPPLIER_IMPL, false, loader);
            listenerClass.getMethod("onSupport", supplierClass);

            Method initSdk = helper.getMethod(
                    "InitSdk",
                    Context.class,
                    boolean.class,
                    boolean.class,
                    boolean.class,
                    boolean.class,
                    listenerClass);

            InvocationHandler msaHandler = new MsaCallbackProxy(done, supplierClass, requestId, context);
            final Object proxy = Proxy.newProxyInstance(
                    listenerClass.getClassLoader(),
                    new Class[]{listenerClass},
                    msaHandler);

            SDKLogUtil.d(TAG, "request OAID from MSA 2.x");
            Object result = initSdk.invoke(null, context, true, true, false, false, proxy);

            // A non-Integer result becomes Integer.MIN_VALUE and is then treated as a failure
            // code.
            int code = result instanceof Integer ? (Integer) result : Integer.MIN_VALUE;
            int ok = infoCode.getField("INIT_INFO_RESULT_OK").getInt(null);
            int delay = infoCode.getField("INIT_INFO_RESULT_DELAY").getInt(null);
            // OK or DELAY means the answer comes through onSupport, so nothing more is done here.
            if (code != ok && code != delay && done.compareAndSet(false, true)) {
                SDKLogUtil.d(TAG, "MSA 2.x unavailable, result code: " + code);
                requestFromGzu(context, requestId);
            }
        } catch (Throwable throwable) {
            // If onSupport has already claimed the flag, an exception here is ignored and that
            // result path stands.
            if (done.compareAndSet(false, true)) {
                SDKLogUtil.d(TAG, "MSA 2.x unavailable: " + rootCause(throwable).getClass().getSimpleName());
                requestFromGzu(context, requestId);
            }
        }
    }

    /** 沿 cause 链取最底层异常（反射调用会包装成 InvocationTargetException）。 */
    private static Throwable rootCause(Throwable throwable) {
        Throwable current = throwable;
        while (current.getCause() != null && current.getCause() != current) {
            current = current.getCause();
        }
        return current;
    }

    private static void requestFromGzu(Context context, long requestId) {
        AtomicBoolean done = new AtomicBoolean();
        try {
            ClassLoader loader = OAIDProvider.class.getClassLoader();
            Class<?> deviceId = Class.forName(GZU_DEVICE_ID, false, loader);
            Class<?> getterClass = Class.forName(GZU_GETTER, false, loader);

            // The library's static cached value is tried first; a non-blank one finishes the
            // request without waiting for a callback.
            Object cached = deviceId.getMethod("getOAID").invoke(null);
            String cachedValue = normalize(cached instanceof String ? (String) cached : null);
            if (cachedValue != null) {
                done.set(true);
                SDKLogUtil.d(TAG, "OAID resolved from Android_CN_OAID cache");
                finish(requestId, cachedValue);
                return;
            }

            Object getterProxy = Proxy.newProxyInstance(
                    getterClass.getClassLoader(),
                    new Class[]{getterClass},
                    (proxy, method, args) -> {
                        if ("onOAIDGetComplete".equals(method.getName())) {
                            // Only the first of onOAIDGetComplete, onOAIDGetError or an exception
                            // from the call below reaches finish.
                            if (done.compareAndSet(false, true)) {
                                String oaid = args != null && args.length > 0
                                        && args[0] instanceof String
                                        ? (String) args[0]
                                        : null;
                                String normalized = normalize(oaid);
                                SDKLogUtil.d(TAG, normalized != null
                                        ? "OAID resolved by Android_CN_OAID"
                                        : "Android_CN_OAID returned an empty value");
                                // A blank value is passed on as null, so finish answers "" and
                                // caches nothing.
                                finish(requestId, normalized);
                            }
                            return null;
                        }
                        if ("onOAIDGetError".equals(method.getName())) {
                            if (done.compareAndSet(false, true)) {
                                SDKLogUtil.d(TAG, "Android_CN_OAID failed");
                                finish(requestId, null);
                            }
                            return null;
                        }
                        // Other calls such as toString, hashCode and equals get proxy-identity
                        // answers from objectMethod.
                        return objectMethod(proxy, method, args);
                    });

            SDKLogUtil.d(TAG, "request OAID from Android_CN_OAID");
            deviceId.getMethod("getOAID", Context.class, getterClass)
                    .invoke(null, context, getterProxy);
        } catch (Throwable throwable) {
            if (done.compareAndSet(false, true)) {
                SDKLogUtil.d(TAG, "Android_CN_OAID unavailable: " + rootCause(throwable).getClass().getSimpleName());
                finish(requestId, null);
            }
        }
    }

    /** SDK 回调收尾：requestId 失配直接忽略（已被 setManualOAID 作废）。 */
    private static void finish(long requestId, String sdkValue) {
        List<StringCallback> callbacks;
        String result;
        synchronized (LOCK) {
            // A cancelled or superseded request is ignored entirely.
            if (!sRequesting || requestId != sRequestId) {
                return;
            }
            String normalized = normalize(sdkValue);
            // Only non-blank values are cached; after an empty result the next getOAID call starts
            // a new request.
            if (normalized != null) {
                sCachedOAID = normalized;
            }
            // 手动值优先；否则回退到 SDK 值（空串 → "" 保证契约）
            result = sManualOAID != null ? sManualOAID : (normalized != null ? normalized : "");
            sRequesting = false;
            callbacks = drainCallbacksLocked();
        }
        dispatch(callbacks, result);
    }

    /**
     * Answers Object methods for the proxies with a fixed toString, an identity hash and identity
     * equality; any other method gets null.
     */
    private static Object objectMethod(Object proxy, Method method, Object[] args) {
        if ("toString".equals(method.getName())) {
            return "OAIDProviderProxy";
        }
        if ("hashCode".equals(method.getName())) {
            return System.identityHashCode(proxy);
        }
        if ("equals".equals(method.getName())) {
            return args != null && args.length == 1 && proxy == args[0];
        }
        return null;
    }

    public static Object dispatchProxyCall(
            AtomicBoolean requested,
            Class listenerInterface,
            long requestId,
            Context context,
            Object proxy,
            Method method,
            Object[] args) {
        try {
            return handleMsaCallback(requested, listenerInterface, requestId, context, proxy, method, args);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    private static Object handleMsaCallback(
            AtomicBoolean requested,
            Class listenerInterface,
            long requestId,
            Context context,
            Object proxy,
            Method method,
            Object[] args) throws Throwable {
        if (!"onSupport".equals(method.getName())) {
            return objectMethod(proxy, method, args);
        }
        // Only the first onSupport is handled, and only if no other path has claimed this attempt;
        // repeats return null.
        if (!requested.compareAndSet(false, true)) {
            return null;
        }
        Object supplier = args != null && args.length > 0 ? args[0] : null;
        String oaid = readMsaOAID(supplier, listenerInterface);
        if (oaid != null) {
            SDKLogUtil.d(TAG, "OAID resolved by MSA 2.x");
            finish(requestId, oaid);
        } else {
            // An empty or unreadable MSA result falls through to Android_CN_OAID under the same
            // request id.
            requestFromGzu(context, requestId);
        }
        return null;
    }

    /**
     * The second argument is the supplier class from MsaCallbackProxy; the supplier must be an
     * instance of it, and its no-argument getOAID result is normalized, so non-String, blank or
     * failing reads give null.
     */
    private static String readMsaOAID(Object supplier, Class<?> listenerClass) {
        if (supplier == null || !listenerClass.isInstance(supplier)) {
            return null;
        }
        try {
            Object value = listenerClass.getMethod("getOAID").invoke(supplier);
            return normalize(value instanceof String ? (String) value : null);
        } catch (Throwable throwable) {
            SDKLogUtil.d(TAG, "read MSA OAID failed: " + rootCause(throwable).getClass().getSimpleName());
            return null;
        }
    }
}
