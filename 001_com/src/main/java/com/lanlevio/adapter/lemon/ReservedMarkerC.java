/*
 * Interface with no members, so implementing it adds no methods.
 */
package com.lanlevio.adapter.lemon;

public interface ReservedMarkerC
{
}
