/*
 * Marker interface that adds no members of its own to ErrorDetail.
 */
package com.lanlevio.adapter.lemon;

public interface ServiceMarker extends ErrorDetail {
}
