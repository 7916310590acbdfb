/*
 * Pairs an integer action code with optional, mutable payload data whose type each action defines.
 */
package com.lanlevio.adapter.lemon

data class ViewAction (
    /**
     * 具体的动作
     */
    val action: Int,
    /**
     * 这次动作传递的数据，具体是什么数据，由每次动作的具体实现自己约定
     */
    var data: Any? = null
) {
    override fun toString(): String {
        return "ViewAction(action=$action, data=$data)"
    }
}
