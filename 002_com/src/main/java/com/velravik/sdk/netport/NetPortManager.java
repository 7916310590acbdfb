/*
 * Hands out a single process-wide manager that creates and reuses one port-probing task per
 * network identifier (ssid). It also answers lookups of previously usable ports. It lazily
 * acquires a shared executor and a shared cache, which both newTask and the port lookups go
 * through. clear() shuts the executor down and drops the cache, and tryLoad re-creates both on the
 * next call, so the manager stays usable after clearing. recycle() additionally discards the
 * singleton so the next get() builds a fresh one.
 */
package com.velravik.sdk.netport;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;

/**
 * 该类为网络端口管理类，适用于管理 <strong>"http","https","tcp","socket"</strong> 等请求端口的计算
 * <p>为了解决每次请求都要做端口计算的问题，本着免除繁琐操作类的理念，
 * 决定提供一个单例给外面调用，加入缓存机制，相同Wifi下相同请求只需计算一次端口，降低端口计算成本，提高效率
 *
 * <strong>内含一系列缓存</strong>：
 * <ol>
 * <li>记录可用端口的缓存：保存上次可用的端口，便于优化端口设置顺序，加快后期操作速度，提升效率</li>
 * <li>记录不可用端口的缓存：防止每次进行检测都进行不可用端口的计算。</li>
 * <li>缓存检测存回机制：部分记录可在内存中进行缓存、部分可在存储中进行缓存</li>
 * </ol>
 * <p>Usage：
 * <pre>
 * <code>
 *     NetPortManager.get().newTask(request, ssid).syncExecute();
 *     //或者
 *     NetPortManager.get().newTask(request, ssid).result(new NetPortResult{
 *                      void onDetected(Request request, int port, RESULT_TYPE cause){
 *                          //在这里拿到可用的端口
 *                      }
 *                  }).execute();
 * </code>
 * </pre>
 */
public class NetPortManager {

    /**
     * 单例，仅供该类持有
     */
    private static volatile NetPortManager INSTANCE;
    /**
     * 当无可用端口时默认返回的 error 端口
     */
    public final static int ERROR_PORT = -1;
    private ExecutorService mExecutor;
    private NetPortCache mCache;


    /**
     * Uses double-checked locking on the volatile field, so only the first caller takes the class
     * lock.
     */
    public static NetPortManager get() {
        if (INSTANCE == null) {
            synchronized (NetPortManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetPortManager();
                }
            }
        }
        return INSTANCE;
    }

    private NetPortManager() {
    }

    /**
     * 回收掉该类，所有有持有该类的地方都应调用此方法，这样有利于自动释放资源
     */
    public synchronized void clear() {
        // Uses shutdown rather than an immediate stop, so tasks already queued may still run after
        // clear returns.
        if (mExecutor != null && !mExecutor.isShutdown()) {
            mExecutor.shutdown();
        }
        mExecutor = null;
        // Recycles the shared cache as well as dropping this manager's reference, so other holders
        // of NetPortCache.get() see it released too.
        NetPortCache.recycle();
        mCache = null;
    }

    /**
     * 释放资源并丢弃单例
     */
    public static void recycle(){
        if (INSTANCE != null){
            INSTANCE.clear();
        }
        INSTANCE = null;
    }


    /**
     * 利用request和ssid生成一个{@link NetPortTask}对象，外界通过设置参数和回调来处理结果
     *
     * @param request 需要计算出端口的{@link Request}对象
     * @param ssid    当前网络环境对应的ssid，一般通过wifi连接获得，要求唯一标识当前环境
     * @return 返回一个NetPortTask对象以进一步处理结果
     */
    public NetPortTask newTask(final Request request, final String ssid) {
        Objects.requireNonNull(request, "null request");
        // Loads lazily here so a manager that has been cleared rebuilds its executor and cache
        // before use.
        tryLoad();

        synchronized (this) {
            // Keeps one task per ssid: if one already exists it is returned as it is, and the
            // request passed in this time is not used.
            if (mCache.containsTask(ssid)){
                return mCache.getTask(ssid);
            }
            NetPortTask portTask = new NetPortTask(request, ssid, mCache, mExecutor);
            mCache.putTask(ssid, portTask);
            return portTask;
        }

    }


    /**
     * 合法性检查以及加载
     */
    private void tryLoad(){
        if (mExecutor == null) {
            mExecutor = ExecutorFactory.taskExecutor();
        }

        if (mCache == null) {
            mCache = NetPortCache.get();
        }
    }


    /**
     * 从缓存中获取当前请求所对应的一个可用的端口
     *
     * @param ssid 当前请求所对应的唯一的ssid值
     * @return 若缓存中有可用端口，则返回第一个可用端口；
     * 否则返回默认 https 端口列表中的第一个端口
     */
    public int getUsablePort(String ssid) {
        tryLoad();
        // For example, cached ports [8443, 443] return 8443; a null or empty list falls back to
        // the first default https port.
        List<Integer> usablePorts = mCache.getUsablePorts(ssid);
        if (usablePorts != null && !usablePorts.isEmpty()) {
            return usablePorts.get(0);
        }
        return NetportConstant.DEFAULT_HTTPS_PORTS[0];
    }


    /**
     * Returns the cache's list directly without the null or empty guard that getUsablePort
     * applies.
     */
    public List<Integer> getUsablePorts(final String ssid) {
        tryLoad();
        return mCache.getUsablePorts(ssid);
    }


}
