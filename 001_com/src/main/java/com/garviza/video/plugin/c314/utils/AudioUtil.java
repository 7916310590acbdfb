/*
 * Manages this app's hold on transient audio focus through one shared instance. stopMusic requests
 * AUDIOFOCUS_GAIN_TRANSIENT on the music stream, which asks other players to pause, and startMusic
 * abandons that focus so they can resume; setMusicStatus just picks between the two. The
 * mAudioFocus flag mirrors whether focus is held, so repeated requests or repeated abandons make
 * no extra system calls. The focus-change listener updates the same flag when the system moves
 * focus to or away from this app.
 */
package com.garviza.video.plugin.c314.utils;

import android.content.Context;
import android.media.AudioManager;

import com.garviza.foundation.logger.Log;

//该类是对音频焦点的管理
public class AudioUtil {
    private static final String TAG = "AudioUtil";
    /**
     * Created lazily by getInstance; the context passed on any later call is ignored.
     */
    public static AudioUtil mAudioUtil;

    private final AudioManager mAudioManager;
    private boolean mAudioFocus;
    private Context mContext;

    public static AudioUtil getInstance(Context context) {
        if (mAudioUtil == null) {
            mAudioUtil = new AudioUtil(context);
        }
        return mAudioUtil;
    }

    /**
     * The AudioManager is fetched once here and reused by every request and abandon.
     */
    public AudioUtil(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * @param isStart true:start music
     *                false:stop music
     */
    public void setMusicStatus(boolean isStart) {
        Log.d(TAG, "setMusicStatus, isStart：" + isStart);
        if (isStart) {
            startMusic();
        } else {
            stopMusic();
        }
    }

    public void stopMusic() {
        requestAudioFocus();
    }


    public void startMusic() {
        abandonAudioFocus();
    }

    /**
     * 获取音频焦点
     */
    private void requestAudioFocus() {
        Log.v(TAG, "requestAudioFocus mAudioFocus = " + mAudioFocus);
        if (!mAudioFocus){
            // The same listener object is passed to abandonAudioFocus, which is how the system
            // matches the abandon to this request.
            int mRequest = mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // Any other result is only logged and leaves the flag false, so the next stopMusic
            // call tries again.
            if (mRequest == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
                mAudioFocus =true;
            }else {
                Log.e(TAG,"AudioManager request Audio Focus result = "+mRequest);
            }
        }

    }

    //以外部接听电话为例，焦点被抢，自己的应用则变为OnAudioFocusChangeListener 中定义的一种类型；比如外部接听电话，自己原来的音频被暂停播放 的回调是 case AudioManager.AUDIOFOCUS_LOSS 焦点失去， 然后，外部通话结束，自己的音频要提示用户开始播放，此时的回调就是case AudioManager.AUDIOFOCUS_GAIN：焦点获取
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.i(TAG, "AudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    // Each loss case clears the flag before calling abandonAudioFocus, so that
                    // call finds it false and only logs.
                    mAudioFocus = false;
                    abandonAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.i(TAG, "AudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT");
                    // 暂时失去 audio focus，并会很快再次获得。必须停止所有的音频播放，
                    //但是因为可以预计很快会再次获得音频焦点，所以可以不完全释放。
                    mAudioFocus = false;
                    abandonAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.i(TAG, "AudioFocusChange AUDIOFOCUS_LOSS");
                    // 失去 Audio Focus，并不会在短时间内再次获得。必须停止所有的音频播放，清理资源。
                    mAudioFocus = false;
                    abandonAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.i(TAG, "AudioFocusChange AUDIOFOCUS_GAIN");
                    // 获得了 Audio Focus
                    mAudioFocus = true;
                    // The flag is already true at this point, so requestAudioFocus only logs and
                    // makes no new request.
                    requestAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    Log.i(TAG, "AudioFocusChange AUDIOFOCUS_GAIN_TRANSIENT");
                    // 短暂性获得 Audio Focus
                    mAudioFocus = true;
                    requestAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    Log.i(TAG, "AudioFocusChange AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
                    // 短暂性获得焦点，并允许与新的焦点持有者共存。在这种情况下，
                    // requestAudioFocus() 调用的 durationHint 参数应配置为 AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                    // 新的焦点持有者（在 onAudioFocusChange() 中得到通知）得到的将会是 AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                    mAudioFocus = true;
                    requestAudioFocus();
                    break;
                default:
                    // Any other focus code is logged and leaves the flag unchanged.
                    Log.i(TAG, "AudioFocusChange focus = " + focusChange);
            }
        }
    };

    private void abandonAudioFocus(){
        Log.v(TAG, "abandonAudioFocus mAudioFocus = " + mAudioFocus);
        // Skipped when focus is not held, so abandoning twice makes only one system call.
        if (mAudioFocus) {
            mAudioManager.abandonAudioFocus(afChangeListener);
            mAudioFocus = false;
        }
    }
}
