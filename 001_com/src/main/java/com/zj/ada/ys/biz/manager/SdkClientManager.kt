/*
 * Loads ad-source initializers by reflection, keyed by source id, and caches them. It also runs
 * one shared initialization of source 157 for all callers. getInitializer maps an id to a class
 * name, loads that class through the application's class loader, builds it with its no-arg
 * constructor and caches the result. initStarsSdk queues callers in pendingCallbacks under that
 * list's lock. Only the first caller calls initSdk, and every queued caller is told the single
 * result. Success records initializedAppId, so a later call with the same id returns at once.
 * Timing and results go to the lazily created logger.
 */
package com.zj.ada.ys.biz.manager

import com.zj.ada.AdEventTracker
import com.zj.ada.AdLoaderFactory
import com.zj.ada.ys.app.EzvizAdDataInstance
import com.zj.ada.ys.biz.initializer.AdSdkInitializer
import com.zj.ada.ys.biz.logger.EzvizAdLogger
import com.zj.ada.ys.ext.AdLogger

internal object SdkClientManager {

  /**
   * Serves as the lock and the in-progress marker: a non-empty list means an initialization is
   * running. The first entry is the caller that started it.
   */
  val pendingCallbacks = mutableListOf<AdSdkInitializer.InitCallback>()

  /** 已成功初始化的 appId（按相等判断） */
  var initializedAppId: String? = null
    /**
     * Written only in the success callback, so a failed attempt leaves the previous value and the
     * next call retries.
     */
    private set

  /**
   * 运行时通过 ClassLoader 按类名加载的注册表（类名为字符串，不产生编译期符号依赖）：
   * - 宿主依赖了哪个 SDK，对应 id 就可加载，否则返回 null
   * - 157 为 stars 广告源
   */
  private val initializerClassNames: Lazy<Map<Int, String>> = lazy {
    buildMap {
      put(157, "com.zj.ada.ys.biz.initializer.StarsSdkInitializer")
    }
  }

  /** 已实例化的 initializer 缓存，按广告源 id 索引 */
  private val initializerCache: MutableMap<Int, AdSdkInitializer> = mutableMapOf()

  /**
   * Stays null until the first getLogger call.
   */
  private var logger: EzvizAdLogger? = null


  /**
   * 动态 API：按广告源 [id] 查找对应的 [AdSdkInitializer] 实例（已初始化的直接从缓存返回）。
   *
   * - 宿主未依赖对应广告源的初始化类时返回 null；
   * - 仅对已依赖的广告源进行 load + new 实例化。
   *
   * @param id 广告源 id，如 157（stars）
   * @return 对应广告源的 [AdSdkInitializer] 实现，宿主未依赖（或未支持）该广告源时返回 null
   */
  fun getInitializer(id: Int): AdSdkInitializer? {
    // Only non-null instances are cached. A cache hit returns the same object that ran initSdk,
    // and a failed load is retried on the next call.
    initializerCache[id]?.let { return it }
    val className = initializerClassNames.value[id] ?: return null
    return try {
      val application = EzvizAdDataInstance.application
      // The first lookup made after the application is set also switches the shared contextReady
      // flag to true. It is never reset here.
      if (application != null && !AdLoaderFactory.contextReady) {
        // application 已可用，标记上下文就绪
        AdLoaderFactory.contextReady = true
      }
      // With no application, loadClass is never called and the result is null. A class missing
      // from the host's class path also gives null. A class that loads but is not an
      // AdSdkInitializer is dropped by the safe cast, and the function returns null.
      runCatching {
        application?.classLoader?.loadClass(className)
      }.onFailure { error ->
        error.stackTraceToString()
      }.getOrNull()?.getConstructor()?.newInstance() as? AdSdkInitializer
        ?: return null
    } catch (e: Throwable) {
      // Reached when getConstructor or newInstance throws, for example when there is no public
      // no-arg constructor. The result is null and nothing is cached.
      e.stackTraceToString()
      null
    }?.also { initializerCache[id] = it }
  }

  /** 判断 stars 广告源是否可用 */
  val isStarsSupported: Boolean
    get() = getInitializer(157)?.isSupported() ?: false

  /** MMKV 是否在宿主类路径中（动态检测，不影响构建） */
  val isMmkvAvailable: Boolean
    get() = runCatching { Class.forName("com.tencent.mmkv.MMKV"); true }.getOrDefault(false)

  /** 获取广告日志输出对象，首次调用时创建 */
  fun getLogger(): EzvizAdLogger? {
    if (logger == null) {
      logger = AdEventTracker()
    }
    return logger
  }

  /** 上报广告请求 token 信息 */
  fun reportSdkToken(
    adSource: Int,
    appId: String,
    adId: String,
    requestTime: Long,
    isColdAd: Boolean,
    appType: Int,
    traceId: String?
  ) {
    // Cold ads are tagged 1 and other ads 2, while init events use 0. The mode is set before
    // adSdkToken so the token report carries it.
    getLogger()?.setColdMode(if (isColdAd) 1 else 2)
    getLogger()?.adSdkToken(adSource, appId, adId, requestTime, appType, traceId)
  }

  fun initStarsSdk(appId: String?, initCallback: AdSdkInitializer.InitCallback) {
    val application = EzvizAdDataInstance.application
    synchronized(pendingCallbacks) {
      when {
        // A missing application or an empty appId fails at once with code 1. It is logged as a
        // source-157 init event with empty ids, and nothing is queued.
        application == null || appId.isNullOrEmpty()
        -> {
          AdLogger.log("stars SDK appId 为空")
          getLogger()?.setColdMode(0)
          getLogger()?.adSdkInit(157, "", "", 0, 1, "appId为空")
          initCallback.onFail(1, "appId为空")
        }

        // This is an exact match: only the stored appId itself is treated as initialized.
        initializedAppId == appId -> {
          AdLogger.log("stars SDK 已初始化")
          initCallback.onSuccess()
        }

        else -> {
          // The callback is added before the size check. Size 1 means this caller starts the init,
          // and size 2 or more means it only waits. Three overlapping callers cause one initSdk
          // call and three notifications.
          pendingCallbacks.add(initCallback)
          if (pendingCallbacks.size > 1) {
            // 已有初始化在进行中，等待 callback
            AdLogger.log("stars SDK 初始化中")
          } else {
            // 首次调用，实际发起初始化
            val start = System.currentTimeMillis()
            getInitializer(157)?.initSdk(
              application,
              appId,
              object : AdSdkInitializer.InitCallback {
                override fun onSuccess() {
                  // Set before the queue is drained, so a caller that takes the lock after this
                  // line gets the immediate-success branch instead of queuing.
                  initializedAppId = appId
                  val cost = System.currentTimeMillis() - start
                  AdLogger.log("stars SDK 初始化成功耗时:$cost")
                  val version = getInitializer(157)?.version ?: ""
                  getLogger()?.setColdMode(0)
                  getLogger()?.adSdkInit(
                    157,
                    appId,
                    version,
                    cost,
                    0,
                    ""
                  )
                  // The queue is copied and cleared under the lock, which ends the in-progress
                  // state before any waiter runs. Each waiter's exception is caught, so one
                  // failing callback does not stop the rest.
                  val toNotify = synchronized(pendingCallbacks) {
                    val copy = pendingCallbacks.toList()
                    pendingCallbacks.clear()
                    copy
                  }
                  toNotify.forEach { cb ->
                    try {
                      cb.onSuccess()
                    } catch (e: Throwable) {
                      e.printStackTrace()
                    }
                  }
                }

                override fun onFail(errorCode: Int, errorMsg: String?) {
                  // Failure leaves initializedAppId as it was, and every waiter receives the same
                  // code and message.
                  val cost = System.currentTimeMillis() - start
                  AdLogger.log("stars SDK 初始化失败，time:$cost, msg:$errorMsg")
                  val version = getInitializer(157)?.version ?: ""
                  getLogger()?.setColdMode(0)
                  getLogger()?.adSdkInit(
                    157,
                    appId,
                    version,
                    cost,
                    errorCode,
                    errorMsg
                  )
                  val toNotify = synchronized(pendingCallbacks) {
                    val copy = pendingCallbacks.toList()
                    pendingCallbacks.clear()
                    copy
                  }
                  toNotify.forEach { cb ->
                    try {
                      cb.onFail(errorCode, errorMsg)
                    } catch (e: Throwable) {
                      e.printStackTrace()
                    }
                  }
                }
              }) ?: run {
              // No initializer was found, so initSdk never ran. This caller is the only queue
              // entry, and removing it lets the next call start over.
              pendingCallbacks.remove(initCallback)
              AdLogger.log("stars SDK 初始化类不可用")
              initCallback.onFail(1, "stars SDK 初始化类不可用")
            }
          }
        }
      }
    }
  }
}
