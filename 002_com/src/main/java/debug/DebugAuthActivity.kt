/*
 * Obtains device authorization records from another app's bound service and opens the live video
 * activity with one of them. Pressing start_auth binds the service. On connection, a message whose
 * replyTo is this activity's handler-backed Messenger is sent, and the reply arrives on the main
 * thread. There the "result" list is read, one record is chosen and the service is unbound. The
 * chosen record enables jump_plugin, whose click copies the record's fields into intent extras.
 */
package debug

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.util.Log
import android.widget.Button
import android.widget.Toast
import com.garviza.plugin.domain.model.PluginAuthInfo
import com.garviza.video.plugin.db001.R
import com.zendanor.video.device.activity.db001.MainLiveVideoActivity
import com.qihoo360.replugin.loader.a.PluginAppCompatXActivity

class DebugAuthActivity : PluginAppCompatXActivity() {

    private val TAG = "DebugAuthActivity"

    private lateinit var start_auth:Button
    private lateinit var jump_plugin:Button
    private lateinit var connection:ServiceConnection
    private lateinit var messenger:Messenger
    /**
     * Stays null until updateResult finds a match, and doJump does nothing while it is null.
     */
    private var pluginAuthInfo:PluginAuthInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_debug_auth)

        start_auth = findViewById(R.id.start_auth)
        jump_plugin = findViewById(R.id.jump_plugin)

        val activity = this

        connection = object :ServiceConnection{
            override fun onBindingDied(name: ComponentName?) {
                super.onBindingDied(name)
                Log.e(TAG, "onBindingDied:name = <${name}>")
            }

            override fun onNullBinding(name: ComponentName?) {
                super.onNullBinding(name)
                Log.e(TAG, "onNullBinding:name = <${name}>")
            }

            // The request carries no data, only replyTo, which tells the service where to send its
            // answer.
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                val messenger = Messenger(service)
                val message = Message.obtain()
                // The local val shadows the field, so activity.messenger is needed to reach the
                // handler-backed Messenger created below.
                message.replyTo = activity.messenger
                messenger.send(message)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                Log.e(TAG, "onServiceDisconnected:name = <${name}>")
            }
        }

        // This is assigned in onCreate before any click can bind, so it is initialized by the time
        // onServiceConnected reads it.
        messenger = Messenger(Handler(mainLooper, Handler.Callback {
            val data = it.data
            // Setting the class loader first lets the bundle unparcel PluginAuthInfo, which
            // belongs to this plugin's loader.
            data.classLoader = activity.classLoader
            val list = data.getParcelableArrayList<PluginAuthInfo>("result")
            Log.d(TAG, "get result: ${list}")
            updateResult(list!!)
            // Unbinding after the first reply means each start_auth press does one bind and one
            // request.
            unbindService(connection)
            false
        }))

        start_auth.setOnClickListener {
            getAuth()
        }

        jump_plugin.setOnClickListener {
            doJump()
        }

    }

    private fun updateResult(result:List<PluginAuthInfo>) {
        Log.e(TAG, "updateResult: ${result}")
        for (item in result){
            // Only the first record whose productAlias is "unsupport" and whose deviceName is one
            // of the two listed names is taken; with two matches, the earlier one wins. If nothing
            // matches, including an empty list, the button is left unchanged and a toast is shown.
            if ("unsupport" == item.productAlias && (item.deviceName == "叮咚鸡" || item.deviceName == "正门")) {
                jump_plugin.isEnabled = true
                pluginAuthInfo = item
                return
            }
        }
        Toast.makeText(this, "没有找到可用的门铃设备", Toast.LENGTH_SHORT).show()
    }

    private fun getAuth() {

        val intent = Intent("com.garviza.smarthome.debug.auth")
        intent.component = ComponentName("com.garviza.smarthome", "com.garviza.plugin.authservice.DebugAuthService")

        // bindService returns false when the explicit component can't be found or bound.
        val result = bindService(intent, connection, Context.BIND_AUTO_CREATE)
        if (!result) {
            Log.e(TAG, "、:key = <\$11>")
            Toast.makeText(this, "海雀服务不存在", Toast.LENGTH_SHORT).show()
        }
    }

    private fun doJump() {
        val pluginAuthInfo = this.pluginAuthInfo

        if (pluginAuthInfo != null) {
            val bundle: Bundle = obtainParams(pluginAuthInfo)
            val intent = Intent(this, MainLiveVideoActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            finishAfterTransition()
        }
    }

    /**
     * Keys differ from field names: token goes under "userControl", ownershipType under "getType"
     * and hostForm under "hostFrom".
     */
    private fun obtainParams(pluginAuthInfo: PluginAuthInfo): Bundle {

        val b = Bundle()
        b.putString("uuid", pluginAuthInfo.deviceId)
        b.putString("deviceName", pluginAuthInfo.deviceName)
        b.putString("hostFrom", pluginAuthInfo.hostForm)
        b.putString("userControl", pluginAuthInfo.token)
        b.putString("userId", pluginAuthInfo.userId)
        b.putString("userName", pluginAuthInfo.accountName)
        b.putInt("getType", pluginAuthInfo.ownershipType)
        b.putString("ak", pluginAuthInfo.ak)
        b.putString("sk", pluginAuthInfo.sk)
        b.putInt("ddp", pluginAuthInfo.ddp)

        return b
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unbindService(connection)
        } catch (e:Exception){
            // the connection may already have been unbound
        }
    }
}
