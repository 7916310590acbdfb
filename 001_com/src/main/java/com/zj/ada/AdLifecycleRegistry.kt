/*
 * Keeps three weak-keyed maps so ad managers can be looked up by Activity or by View, and
 * remembers which Activities have been destroyed. Callers register managers while the Activity
 * lives, then call onActivityDestroy, which releases each manager listed for that Activity and
 * flags it as destroyed. Entries disappear once their Activity or View key is garbage collected.
 */
package com.zj.ada

import android.app.Activity
import android.view.View
import java.util.WeakHashMap

/**
 * 广告生命周期注册表，管理Activity和AdManager之间的映射关系
 */
object AdLifecycleRegistry {

    // 使用WeakHashMap存储Activity到AdManager的映射
    val activityAdManagers = WeakHashMap<Activity, MutableList<AdManager>>()

    // 用于存储View和AdManager的映射
    val viewAdManagers = WeakHashMap<View, AdManager>()

    // 用于跟踪已销毁的Activity
    val destroyedActivities = WeakHashMap<Activity, Boolean>()

    /**
     * 注册Activity和AdManager的映射关系
     */
    fun registerAdManager(activity: Activity, adManager: AdManager) {
        // Creates the list on first use and skips duplicates, so registering the same manager
        // twice for one Activity leaves a single entry and it is released once.
        var managers = activityAdManagers[activity]
        if (managers == null) {
            managers = mutableListOf<AdManager>().also {
                activityAdManagers[activity] = it
            }
        }
        if (!managers.contains(adManager)) {
            managers.add(adManager)
        }
    }

    /**
     * 注册View和AdManager的映射关系
     */
    fun registerViewAdManager(view: View?, adManager: AdManager) {
        view?.let { viewAdManagers[view] = adManager }
    }

    /**
     * Activity销毁时调用，释放所有相关的广告资源
     */
    fun onActivityDestroy(activity: Activity) {
        activityAdManagers[activity]?.let { managers ->
            val size = managers.size
            // The size is taken once and checked again at each step, so if release shrinks this
            // list the loop stops instead of indexing past the end.
            for (i in 0 until size) {
                if (i < managers.size) {
                    val manager = managers[i]
                    manager.release()
                }
            }
        }
        // The flag is set even when no manager was registered, so isActivityDestroyed reports true
        // for any Activity passed here.
        destroyedActivities[activity] = true
    }

    /**
     * 检查Activity是否已销毁
     */
    fun isActivityDestroyed(activity: Activity): Boolean {
        return destroyedActivities[activity] ?: false
    }
}
