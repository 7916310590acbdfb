/*
 * Empty open type with no fields or behaviour of its own.
 */
package com.garviza.oasis.android.vm

open class BoundaryAlarmStateActionParamsBase {

}
