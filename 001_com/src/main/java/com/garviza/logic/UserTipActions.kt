/*
 * Declares an Rx query for whether a tip needs showing, and a Completable that marks it known.
 */
package com.garviza.logic

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface UserTipActions {
    fun needShowPushOptimizeTip(): Single<Boolean>
    fun setPushOptimizeTipKnown(): Completable
}
