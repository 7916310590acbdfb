/*
 * Callback that passes a named message and any object to a listener.
 */
package com.belvilix.player.category.ipc;

public interface OnFragmentCallback {
	void communicate(String communicate,Object obj);
}
