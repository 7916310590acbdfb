package com.lanlevio.adapter.lemon

import java.util.Collections
import java.util.EnumSet
import java.util.regex.MatchResult
import java.util.regex.Matcher

// Keeps the constants whose mask, applied to the given bits, yields their own value.
internal inline fun <reified T> enumSetFromMask(mask: Int): Set<T> where T : Enum<T>, T : FlagMask {
    // The value test compares only the bits each constant selects, so bits outside every
    // constant's mask are ignored.
    return EnumSet.allOf(T::class.java).also { set ->
        set.retainAll { mask and it.mask == it.value }
    }.let {
        Collections.unmodifiableSet(it)
    }
}

/**
 * Combines by OR; an empty iterable yields 0, and duplicates change nothing.
 */
internal fun combineMasks2(flags: Iterable<FlagMask>): Int {
    return flags.fold(0) { acc, it -> acc or it.value }
}

/**
 * find(startIndex) resets the matcher first, and throws if startIndex is outside the input.
 */
internal fun findAt(matcher: Matcher, startIndex: Int, input: CharSequence): MatchChain? {
    return if (matcher.find(startIndex)) MatcherMatchResult(matcher, input) else null
}

/**
 * Unlike find, matches() succeeds only when the pattern covers the entire input.
 */
internal fun matchWhole(matcher: Matcher, input: CharSequence): MatchChain? {
    return if (matcher.matches())
        MatcherMatchResult(matcher, input)
    else
        null
}

internal fun rangeOf2(result: MatchResult): IntRange2 = result.start().rangeTo2(result.end())

/**
 * A group that did not take part reports -1 for both start and end.
 */
internal fun groupRange2(result: MatchResult, group: Int): IntRange2 = result.start(group).rangeTo2(result.end(group))

/** Half-open like Matcher's start/end: the range ends one before [end]. */
private fun Int.rangeTo2(end: Int): IntRange2 = IntRange2(this, end - 1)

/** The current match of [matcher] over [input]; next() searches again from where it ended. */
private class MatcherMatchResult(private val matcher: Matcher, private val input: CharSequence) : MatchChain {
    override val range: IntRange2 get() = rangeOf2(matcher)
    override val value: String get() = matcher.group()
    override val groupValues: List<String> get() = List(matcher.groupCount() + 1) { matcher.group(it) ?: "" }
    override val groupCollection: MatchGroupCollection = object : AbstractCollection<MatchGroup?>(), MatchGroupCollection {
        override val size: Int get() = matcher.groupCount() + 1
        override fun iterator(): Iterator<MatchGroup?> = List(size) { get(it) }.iterator()
        override fun get(index: Int): MatchGroup? =
            matcher.group(index)?.let { MatchGroup(it, matcher.start(index)..(matcher.end(index) - 1)) }
    }

    override fun next(): MatchChain? {
        // An empty match moves on by one so the search cannot stay in place.
        val nextIndex = matcher.end() + if (matcher.end() == matcher.start()) 1 else 0
        return if (nextIndex <= input.length) findAt(matcher.pattern().matcher(input), nextIndex, input) else null
    }
}
