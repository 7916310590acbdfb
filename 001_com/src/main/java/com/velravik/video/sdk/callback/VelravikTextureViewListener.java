/*
 * Relays a TextureView's surface availability and size changes to registered window-size
 * listeners, calling them while holding a lock passed in by the owner. When that lock is null, the
 * surface callbacks notify nobody. Listeners sit in a lazily created copy-on-write list without
 * duplicates, so notification can iterate while other threads add or remove.
 */
package com.velravik.video.sdk.callback;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.concurrent.CopyOnWriteArrayList;

public class VelravikTextureViewListener implements  TextureView.SurfaceTextureListener {

    private CopyOnWriteArrayList<OnWindowSizeChangeListener> listenerList;

    /**
     * Held during every notification and on surface destruction, excluding other code synchronized
     * on the same object.
     */
    private Object mSharedLock;

    public VelravikTextureViewListener(Object lock){
        mSharedLock = lock;
    }
    public void addOnWindowSizeChangeListener(OnWindowSizeChangeListener listener){
        if(listenerList == null){
            listenerList = new CopyOnWriteArrayList<>();
        }
        if(! listenerList.contains(listener)){
            listenerList.add(listener);
        }
    }

    public void removeOnWindowSizeChangeListener(OnWindowSizeChangeListener listener){
        if(listenerList!= null && listenerList.contains(listener)){
            listenerList.remove(listener);
        }
    }

    public void removeAll(){
        if(listenerList != null){
            listenerList.clear();
        }
    }

    public void notifySizeChange(int width,int height){
        if(listenerList != null){
            // Iterates a snapshot, so a listener removing itself mid-loop does not disturb the
            // loop.
            for(OnWindowSizeChangeListener listener:listenerList){
                    listener.onWindowSizeChange(width,height);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (null != mSharedLock) {
            synchronized (mSharedLock) {
                notifySizeChange(width, height);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (null != mSharedLock) {
            synchronized (mSharedLock) {
                notifySizeChange(width, height);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (null != mSharedLock) {
            synchronized (mSharedLock) {
                // Taking the lock first makes destruction wait for any notification in progress;
                // returning true lets the TextureView release the SurfaceTexture.
                return true;
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


}
