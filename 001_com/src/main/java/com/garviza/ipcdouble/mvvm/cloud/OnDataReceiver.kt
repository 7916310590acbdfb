/*
 * Combines the audio and raw video receiver callbacks into one interface.
 */
package com.garviza.ipcdouble.mvvm.cloud

import com.velravik.video.jni.CloudPlayback

interface OnDataReceiver : CloudPlayback.AudioReceiver, CloudPlayback.VideoRawReceiver
