/*
 * Declares DeviceCommandMarker as a StreamProvider subtype that adds no members of its own.
 */
package com.lanlevio.adapter.lemon

interface DeviceCommandMarker : StreamProvider
