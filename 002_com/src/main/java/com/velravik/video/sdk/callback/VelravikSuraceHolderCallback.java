/*
 * Keeps a lazily created, duplicate-free list of window-size listeners, but its SurfaceHolder
 * callbacks are empty, so nothing here notifies those listeners.
 */
package com.velravik.video.sdk.callback;

import android.view.SurfaceHolder;

import java.util.concurrent.CopyOnWriteArrayList;

public class VelravikSuraceHolderCallback implements SurfaceHolder.Callback {

	private CopyOnWriteArrayList<OnWindowSizeChangeListener> listenerList;

	public void addOnWindowSizeChangeListener(OnWindowSizeChangeListener listener){
		if(listenerList == null){
			listenerList = new CopyOnWriteArrayList<OnWindowSizeChangeListener>();
		}
		// The contains check means adding the same listener twice leaves only one entry.
		if(!listenerList.contains(listener)){
			listenerList.add(listener);
		}
	}

	public void removeOnWindowSizeChangeListener(OnWindowSizeChangeListener listener){
		if(listenerList != null && listenerList.contains(listener)){
			listenerList.remove(listener);
		}
	}

	/**
	 * Does nothing if no listener was ever added, since the list is created on the first add.
	 */
	public void removeAll(){
		if(listenerList != null){
			listenerList.clear();
		}
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
