package com.garviza.data.prefs

/**
 * 保存跟App相关信息
 */
interface AppPref {
}
