/*
 * Operator extensions that let a property reference act as a delegate, so a property declared with
 * by and a reference reads and writes the referenced property. Bound references ignore thisRef,
 * while unbound ones use thisRef as the receiver, as in get(thisRef).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanlevio.adapter.lemon

@SinceKotlin("1.4")
@kotlin.internal.InlineOnly
public inline operator fun <V> kotlin.reflect.KProperty0<V>.getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): V = this.get()

@SinceKotlin("1.4")
@kotlin.internal.InlineOnly
public inline operator fun <T, V> kotlin.reflect.KProperty1<T, V>.getValue(thisRef: T, property: kotlin.reflect.KProperty<*>): V = this.get(thisRef)

@SinceKotlin("1.4")
@kotlin.internal.InlineOnly
public inline operator fun <V> kotlin.reflect.KMutableProperty0<V>.setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: V) = this.set(value)

@SinceKotlin("1.4")
@kotlin.internal.InlineOnly
public inline operator fun <T, V> kotlin.reflect.KMutableProperty1<T, V>.setValue(thisRef: T, property: kotlin.reflect.KProperty<*>, value: V) = this.set(thisRef, value)
