/*
 * Reports, through one callback each, whether initializing a recording failed or succeeded.
 */
package com.velravik.video.callback;

public interface OnRecordInitResultCallback {
  void onRecordInitFailure();

  void onRecordInitSucess();
}
