package com.lanlevio.adapter.lemon

@SubclassOptInRequired(markerClass = ExperimentalCoroutinesApi::class)
public interface ValueState<out T> : StateFlow<T> {
    public val value: T
}
