/*
 * Parses a JSON object of named boolean nodes and returns the node under "demolitionTriggered",
 * throwing NoSuchElementException when that key is missing.
 */
package com.garviza.doorbell.fragment.record

import com.garviza.doorbell.model.DpValueNode
import com.google.gson.Gson
import io.reactivex.rxjava3.functions.Function
import java.util.NoSuchElementException

object DemolitionStateMapper : Function<String, DpValueNode<Boolean>> {
    override fun apply(state: String): DpValueNode<Boolean> {
        // The token keeps the generic map type that Gson needs.
        val nodesType = DemolitionStateTypeToken()
        return Gson().fromJson<HashMap<String, DpValueNode<Boolean>>>(state, nodesType.type)
            .get("demolitionTriggered") ?: throw NoSuchElementException()
    }
}
