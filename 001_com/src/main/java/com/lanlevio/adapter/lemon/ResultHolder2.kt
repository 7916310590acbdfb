/*
 * Combines ResultCallback6 and KMarker for result type R without adding members.
 */
package com.lanlevio.adapter.lemon

interface ResultHolder2<R> : ResultCallback6<R>, KMarker {

}
