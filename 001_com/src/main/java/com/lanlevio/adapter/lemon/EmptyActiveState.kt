package com.lanlevio.adapter.lemon

/**
 * State without a node list that tells an active job from a new one.
 */
class EmptyActiveState(private val active: Boolean) : JobState {
    override fun isActive(): Boolean = active

    /**
     * No node list exists, so only the active flag tells states apart.
     */
    override val list: ParentNode? get() = null
    override fun toString(): String = "Empty{${if (isActive()) "Active" else "New"}}"
}
