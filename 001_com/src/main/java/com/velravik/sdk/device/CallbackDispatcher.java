/*
 * Builds, for one DeviceManager, one dispatcher of each kind on demand and returns the same object
 * on later calls. The AudioDispatcher and AppConfCallbackHandler constructors register their
 * callbacks with the DeviceManager, so the first call to those getters is what registers them with
 * native code. Only AutoStartDispatcher is built in the constructor, and only
 * deviceStatusDispatcher takes a lock around its check-and-create.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.dispatch.PTZAngleDispatcher;
import com.velravik.sdk.device.dispatch.SyncDispatch;

public class CallbackDispatcher {
    private final DeviceManager mDeviceManager;
    private DeviceStatusDispatcher mDeviceStatusDispatcher;
    private ConnectionDispatcher mConnectionDispatcher;
    private AutoStartDispatcher mAutoStartDispatcher;
    private SearchDispatcher mSearchDispatcher;
    private VideoDispatcher mVideoDispatcher;
    private AudioDispatcher mAudioDispatcher;
    private ExtendDispatcher mExtendDispatcher;
    private PTZAngleDispatcher mPTZAngleDispatcher;
    private AppConfCallbackHandler appConfCallbackHandler;
    private SyncDispatch syncDispatcher;

    public CallbackDispatcher(DeviceManager dm){
        mDeviceManager = dm;
        // Built at once, so autoStartDispatcher() returns it without a null check.
        mAutoStartDispatcher = new AutoStartDispatcher(dm);
    }

    /**
     * The first call registers the file read/write callback with native code.
     */
    public AppConfCallbackHandler appConfCallbackHandler() {
        if (null == appConfCallbackHandler) {
            appConfCallbackHandler = new AppConfCallbackHandler(mDeviceManager);
        }
        return appConfCallbackHandler;
    }

    /**
     * The first call registers the audio data callback with native code.
     */
    public AudioDispatcher audioDispatcher() {
        if (null == mAudioDispatcher) {
            mAudioDispatcher = new AudioDispatcher(mDeviceManager);
        }
        return mAudioDispatcher;
    }

    public ConnectionDispatcher connectionDispatcher() {
        if (null == mConnectionDispatcher) {
            mConnectionDispatcher = new ConnectionDispatcher(mDeviceManager);
        }
        return mConnectionDispatcher;
    }

    public DeviceStatusDispatcher deviceStatusDispatcher(){
        // Locks on the class object, so the lock is shared by every CallbackDispatcher instance.
        synchronized (CallbackDispatcher.class) {
            if (null == mDeviceStatusDispatcher) {
                mDeviceStatusDispatcher = new DeviceStatusDispatcher(mDeviceManager);
            }
            return mDeviceStatusDispatcher;
        }
    }

    public ExtendDispatcher extendDispatcher() {
        if (null == mExtendDispatcher) {
            mExtendDispatcher = new ExtendDispatcher(mDeviceManager);
        }
        return mExtendDispatcher;
    }

    public PTZAngleDispatcher getPTZAngleDispatcher() {
        if (null == mPTZAngleDispatcher) {
            mPTZAngleDispatcher = new PTZAngleDispatcher(mDeviceManager);
        }

        return mPTZAngleDispatcher;
    }

    public SyncDispatch getSyncDispatcher() {
        if (null == syncDispatcher) {
            syncDispatcher = new SyncDispatch(mDeviceManager);
        }

        return syncDispatcher;
    }


    public SearchDispatcher searchDispatcher() {
        if (null == mSearchDispatcher) {
            mSearchDispatcher = new SearchDispatcher(mDeviceManager);
        }
        return mSearchDispatcher;
    }

    public VideoDispatcher videoDispatcher() {
        if (null == mVideoDispatcher) {
            mVideoDispatcher = new VideoDispatcher(mDeviceManager);
        }
        return mVideoDispatcher;
    }

    /**
     * Never null, because the constructor builds it.
     */
    public AutoStartDispatcher autoStartDispatcher(){
        return mAutoStartDispatcher;
    }

}
