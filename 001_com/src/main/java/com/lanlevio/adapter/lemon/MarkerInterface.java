/*
 * Interface with no methods, so implementing it adds no required behavior.
 */
package com.lanlevio.adapter.lemon;

public interface MarkerInterface {

}
