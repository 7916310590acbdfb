/*
 * Lists visit point names in order, leaving out every point named lastName; other duplicates stay.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.entity.iotdevice.VisitPoint

/*
 * 从访问点列表中过滤指定名称
 * */
internal object VisitPointNameFilter {
    fun getNamesExcluding(list: List<VisitPoint>, lastName: String): List<String> {
        return list.filter { it.name != lastName }.map { it.name }
    }
}
