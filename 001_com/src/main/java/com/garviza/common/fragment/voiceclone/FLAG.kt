/*
 * Enum with two constants, whose companion builds a new list of every constant except the given
 * one, in declaration order.
 */
package com.garviza.common.fragment.voiceclone

enum class FLAG {
    TONE_MINE, TONE_BUILTIN;

    companion object {
        fun getFlagsExcluding(excludeFlag: FLAG): List<FLAG> {
            val result: MutableList<FLAG> = ArrayList()
            for (flag in entries) {
                if (flag != excludeFlag) {
                    result.add(flag)
                }
            }
            return result
        }
    }
}
