/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.listener;

/**
 * The SDK's user-interaction callback. Its method, onInteraction(AdUserInteraction), takes the
 * template SDK's AdUserInteraction type, which is missing from the tree; it is added once that exists.
 */
public interface InteractionListener {
}
