/*
 * Single-method callback interface signalled when a share is deleted.
 */
package com.zendanor.video.remote;

public interface DeleteShareListener {
    void onDeleteShare();
}
