/*
 * StateFlow variant that re-declares value; implementing it requires opting in to
 * ExperimentalCoroutinesApi.
 */
package com.lanlevio.adapter.lemon

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.StateFlow

@SubclassOptInRequired(ExperimentalCoroutinesApi::class)
public interface ValueState<out T> : StateFlow<T> {
    public override val value: T
}
