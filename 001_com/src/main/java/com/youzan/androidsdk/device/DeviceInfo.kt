/*
 * Supplies a lasting device id and a first-seen time, both kept in Preference. getDeviceInfo reads
 * them and moves an id found under the old key to the new key. If either value is still missing,
 * it creates a fresh UUID and the current time, then saves, logs and returns both.
 */
package com.youzan.androidsdk.device

import android.text.TextUtils
import com.youzan.androidsdk.YouzanLog
import com.youzan.androidsdk.model.device.DeviceLogModel
import com.youzan.androidsdk.tool.Preference
import java.util.UUID

class DeviceInfo {
    companion object {
        /**
         * Overwrites both stored values, so any earlier id is lost.
         */
        private fun createDeviceLog(): DeviceLogModel {
            val deviceLog = DeviceLogModel()
            val uuid = UUID.randomUUID().toString()
            val ftTime = System.currentTimeMillis()
            saveUuid(uuid)
            saveFtTime(ftTime)
            deviceLog.uuid = uuid
            deviceLog.ftTime = ftTime.toString()
            YouzanLog.addLog(YouzanLog.S_EVENT_TYPE_SDK, "写入uuid:$uuid ftTime:$ftTime")
            return deviceLog
        }

        fun getDeviceInfo(): DeviceLogModel {
            val model = DeviceLogModel()
            // uuid 读取与设置
            var uuid: String = Preference.instance().getString("du.id", "")
            if (uuid.isEmpty()) {
                // 迁移老的 uuid 到新的key中
                uuid = Preference.instance().getString("device.id", "")
                if (uuid.isNotEmpty()) {
                    saveUuid(uuid)
                    Preference.instance().remove("device.id")
                }
            }

            // ftTime读取与设置
            val ftTime = Preference.instance().getString("log.ft.time", "")

            // A missing ftTime on its own also replaces a stored or migrated uuid with a new
            // random one.
            if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(ftTime)) {
                return createDeviceLog()
            }

            model.uuid = uuid
            model.ftTime = ftTime
            return model
        }

        private fun saveUuid(uuid: String) {
            Preference.instance().setString("du.id", uuid)
        }

        private fun saveFtTime(ftTime: Long) {
            Preference.instance().setString("log.ft.time", ftTime.toString())
        }
    }
}
