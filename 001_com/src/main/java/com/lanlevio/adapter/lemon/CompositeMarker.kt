/*
 * Declares a marker interface that extends MarkerBase and adds no members.
 */
package com.lanlevio.adapter.lemon

interface CompositeMarker: MarkerBase
