/*
 * Plain mutable holder for one image resource's metadata, with property names in snake_case; every
 * property starts as null or zero, so an unset value reads that way.
 */
package com.velravik.sdk.platform.entity.device

class ImgResInfo {

    /**
     * 图片云端路径
     */
    var resource_url: String? = null
    /**
     * 图片MD5值
     */
    var resource_md5: String? = null
    /**
     * 图片对应语言
     */
    var resource_language: String? = null
    /**
     * 图片的顺序
     */
    var order: Int = 0
    /**
     * 是否高亮
     */
    var is_bright: Int = 0
    /**
     * 更新时间
     */
    var update_time: Long = 0
    /**
     * 过期时间
     */
    var expire_time: Long = 0

    /**
     * The string templates render all seven properties, and an unset string property prints as
     * null.
     */
    override fun toString(): String {
        return "ImgResInfo(resource_url=$resource_url, resource_md5=$resource_md5, resource_language=$resource_language, order=$order, is_bright=$is_bright, update_time=$update_time, expire_time=$expire_time)"
    }


}
