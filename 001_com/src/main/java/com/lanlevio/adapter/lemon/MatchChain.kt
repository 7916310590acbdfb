/*
 * Describes a regex-style match that chains to the following match through next(), with Groups
 * giving numbered accessors for the capture values.
 */
package com.lanlevio.adapter.lemon

import kotlin.text.MatchGroupCollection

public interface MatchChain {
    public fun groups(): Groups = Groups(this)

    val groupCollection: MatchGroupCollection
    val value: String
    val range: IntRange2
    val groupValues: List<String>

    fun next(): MatchChain?

    public class Groups(val match: MatchChain) {
        // Index 0 of groupValues is the whole match, so group1 is the first capture; asking for a
        // group the pattern lacks throws on the list index.
        val group1: String get() = match.groupValues[1]
        val group2: String get() = match.groupValues[2]
        val group3: String get() = match.groupValues[3]
        val group4: String get() = match.groupValues[4]
        val group5: String get() = match.groupValues[5]
        val group6: String get() = match.groupValues[6]
        val group7: String get() = match.groupValues[7]
        val group8: String get() = match.groupValues[8]
        val group9: String get() = match.groupValues[9]
        val group10: String get() = match.groupValues[10]

        val groupValues: List<String>
            get() = match.groupValues.subList(1, match.groupValues.size)
    }
}
