@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlin.experimental.ExperimentalTypeInference::class)

package com.lanlevio.adapter.lemon

import java.util.Collections
import java.util.TreeSet
import kotlin.collections.builders.SetBuilder
import kotlin.internal.InlineOnly

/**
 * Returns the set built by the given set [builder].
 */
@SinceKotlin("1.3")
@PublishedApi
internal fun <E> build(builder: MutableSet<E>): Set<E> {
    // Works only on sets from createSetBuilder. Any other MutableSet fails this cast.
    return (builder as SetBuilder<E>).build()
}

@SinceKotlin("1.3")
@PublishedApi
internal fun <E> createSetBuilder(): MutableSet<E> {
    return SetBuilder()
}

@SinceKotlin("1.3")
@PublishedApi
internal fun <E> createSetBuilderWithCapacity(capacity: Int): MutableSet<E> {
    return SetBuilder(capacity)
}

/**
 * Builds a new [Set] by populating a set builder of the given initial [capacity]
 * using the given [builderAction].
 */
@SinceKotlin("1.3")
@PublishedApi
@InlineOnly
internal inline fun <E> buildSetWithCapacity(capacity: Int, @BuilderInference builderAction: MutableSet<E>.() -> Unit): Set<E> {
    // After build the set is read-only. Mutating it through a kept reference throws.
    return build(createSetBuilderWithCapacity<E>(capacity).apply(builderAction))
}

/**
 * Builds a new [Set] by populating a set builder using the given [builderAction].
 */
@SinceKotlin("1.3")
@PublishedApi
@InlineOnly
internal inline fun <E> buildSet(@BuilderInference builderAction: MutableSet<E>.() -> Unit): Set<E> {
    return build(createSetBuilder<E>().apply(builderAction))
}

/** Returns a new [TreeSet] with the given elements. */
public fun <T> sortedSetOf(vararg elements: T): TreeSet<T> {
    // Duplicates collapse and natural ordering is used, so elements must be Comparable or adding
    // throws ClassCastException.
    return elements.toCollection(TreeSet())
}

/** Returns a new [TreeSet] with the given elements,
sorted according to the given [comparator]. */
public fun <T> sortedSetOf(comparator: Comparator<in T>, vararg elements: T): TreeSet<T> {
    // Ordering and duplicate detection both follow the comparator, so elements it calls equal keep
    // only the first.
    return elements.toCollection(TreeSet<T>(comparator))
}

/**
 * Returns an immutable set containing only the given [element].
 */
public fun <T> singletonSet(element: T): Set<T> {
    // The returned set is immutable. Calling add or remove throws UnsupportedOperationException.
    return Collections.singleton(element)
}
