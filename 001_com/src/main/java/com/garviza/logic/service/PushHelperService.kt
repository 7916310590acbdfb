/*
 * An Android service that only relays intents. On each start command that carries an intent, it
 * reads a package name, a class name and a plugin category from the extras. It then launches that
 * activity through RePlugin in a new task, with all the extras copied across. Binding is refused
 * because onBind returns null. After the redirect attempt, the return value comes from the base
 * Service.
 */
package com.garviza.logic.service

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import com.garviza.libreplugin.constant.PluginCategory
import com.garviza.misc.Loggable
import com.qihoo360.replugin.RePlugin

class PushHelperService : Service(), Loggable {

    override fun onCreate() {
        super.onCreate()
        logd("onCreate")
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logi("onStartCommand")
        intent?.let {
            onHandleActivityRedirectIntent(it)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Starts the plugin activity named in the extras, with the extras.
     */
    fun onHandleActivityRedirectIntent(intent: Intent) {
        val pkg = intent.getStringExtra("activity_package")
        val cls = intent.getStringExtra("activity_name")
        val category = PluginCategory.from(intent.getIntExtra("replugin_category", 0))
        // The category extra defaults to 0 when absent; nothing is started unless both names, a
        // non-null category and extras exist.
        if (pkg != null && cls != null && category != null && intent.extras != null) {
            val redirectIntent = Intent()
            logi("onHandleActivityRedirectIntent $pkg, $cls,$category")
            redirectIntent.component = ComponentName(pkg, cls)
            redirectIntent.putExtras(intent.extras!!)
            // A service has no activity task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            redirectIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            RePlugin.startActivity(this, redirectIntent)
        }
    }

    companion object {
        const val COMMAND_ID = "COMMAND_ID"
    }

}
