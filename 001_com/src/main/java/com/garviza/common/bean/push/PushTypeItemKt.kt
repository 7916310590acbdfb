/*
 * Extension functions that read or change the status of PushTypeItem lists, keyed by name, channel
 * or type. The update functions change the items in place, so every holder of the same items sees
 * the new status. Cloud codes 1 and 2 map to true and false.
 */
@file:JvmName("PushTypeItemKt")

package com.garviza.common.bean.push

fun List<PushTypeItem>.findTypeStringByName(name: String): String {
    // The first item with a matching name wins; no match gives an empty string.
    return this.find { it.name == name }?.type?.toString() ?: ""
}

/**
 * Within one channel, a repeated name keeps the status of the last such item, since associate
 * overwrites.
 */
fun List<PushTypeItem>.groupByChannelToItemMap(): Map<Int, Map<String, Boolean>> {
    return this.groupBy(PushTypeItem::channel)
        .mapValues {
            it.value.associate(PushTypeItem::toPair)
        }
}

fun List<PushTypeItem>.toItemSelectionMap(channel: Int): Map<String, Boolean> {
    return this.filter { it.channel == channel }
        .associate { it.toPair() }
}

/**
 * 在列表中，是否存在某一项消息，是开启状态
 */
fun List<PushTypeItem>.hasAnyEnabled(): Boolean {
    return this.any { it.status }
}

/*
* 在指定通道中，是否存在开启的消息类型
* */
fun List<PushTypeItem>.hasAnyEnabledWithChannel(channel: Int): Boolean {
    return this.any { it.status && it.channel == channel }
}

/**
 * 以用户选择的映射更新状态
 */
fun List<PushTypeItem>.updateStatusFromUser(statusMap: Map<String, Boolean>) {
    for (item in this) {
        statusMap[item.name]?.let {
            item.status = it
        }
    }
}

/**
 * 从云端返回的数据更新状态
 */
fun List<PushTypeItem>.updateStatusFromCloud(typeSwitchMap: Map<String, Int?>) {
    // The cloud map is keyed by the type number as text, e.g. type 3 looks up "3". A missing key
    // or any code other than 1 or 2 leaves the status unchanged.
    for (item in this) {
        val type = item.type.toString()
        val status = typeSwitchMap[type]
        if (status != null) {
            item.status = when (status) {
                PushTypeItem.PUSH_TYPE_SWITCH_STATUS_ON -> true
                PushTypeItem.PUSH_TYPE_SWITCH_STATUS_OFF -> false
                else -> item.status
            }
        }
    }
}

/**
 * 从云端返回的数据更新状态
 */
fun List<PushTypeItem>.chUpdateStatusFromCloud(chTypeSwitchMap: Map<Int, Map<String, Int>>) {
    for (item in this) {
        // Items whose channel has no entry keep their status.
        val typeSwitchMap = chTypeSwitchMap[item.channel] ?: continue
        val type = item.type.toString()
        val status = typeSwitchMap[type]
        if (status != null) {
            item.status = when (status) {
                PushTypeItem.PUSH_TYPE_SWITCH_STATUS_ON -> true
                PushTypeItem.PUSH_TYPE_SWITCH_STATUS_OFF -> false
                else -> item.status
            }
        }
    }
}


/**
 * Inverse of the cloud update: true gives 1, false gives 2.
 */
fun Boolean.getPushStatusInt() = if (this) {
    PushTypeItem.PUSH_TYPE_SWITCH_STATUS_ON
} else {
    PushTypeItem.PUSH_TYPE_SWITCH_STATUS_OFF
}
