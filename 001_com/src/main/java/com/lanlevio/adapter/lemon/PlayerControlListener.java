/*
 * Callback interface for release, show, talk click, resume, pause, seek, mute and fullscreen
 * control.
 */
package com.lanlevio.adapter.lemon;

public interface PlayerControlListener {
   void release();

   void clickTalk();

   void show();

   void resume();

   void pause();

   void seekTo(int position);

   void setMuted(boolean muted);

   void setFullscreen(boolean fullscreen);
}
