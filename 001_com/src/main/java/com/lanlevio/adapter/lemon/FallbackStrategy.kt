package com.lanlevio.adapter.lemon

/**
 * [NodeFactory] with priority -1 that always creates a [MissingDispatcher].
 */
@InternalApi
public object FallbackStrategy : NodeFactory {
    override fun priority(): Int = -1

    /**
     * Ignores services and builds a new MissingDispatcher on every call.
     */
    override fun instantiate(services: List<NodeFactory>): CoroutineContextElement =
        MissingDispatcher(null)
}
