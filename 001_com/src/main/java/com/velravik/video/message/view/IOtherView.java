/*
 * View callback that receives a total value used to show time progress.
 */
package com.velravik.video.message.view;

public interface IOtherView {
  void showTimeProgress(long total);
}
