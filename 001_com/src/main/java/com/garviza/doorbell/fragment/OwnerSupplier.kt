/*
 * Adapts a ViewModelStoreOwner producer to a function type, calling the producer anew on every
 * invoke with no caching.
 */
package com.garviza.doorbell.fragment

import androidx.lifecycle.ViewModelStoreOwner

class OwnerSupplier(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
