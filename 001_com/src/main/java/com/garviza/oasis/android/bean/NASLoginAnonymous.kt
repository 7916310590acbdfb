/*
 * Integer flag for NAS login: 1 for anonymous, 0 for not anonymous.
 */
package com.garviza.oasis.android.bean

enum class NASLoginAnonymous(val isAnonymous: Int) {
    NOT_ANONYMOUS(0),
    ANONYMOUS(1)
}
