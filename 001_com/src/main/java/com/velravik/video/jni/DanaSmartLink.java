/*
 * Drives device discovery and access-point provisioning through the VelravikSmartLink native
 * library from a single shared instance. runState is a three-way switch (idle, searching, AP
 * configuring) that keeps search and AP configuration apart. Each start is refused while the other
 * mode runs, and each stop is refused in the other mode. Native results come back through the
 * private synchronized callbacks, which take the same lock as start and stop and forward to
 * whichever listener is set.
 */
package com.velravik.video.jni;

import android.text.TextUtils;


public class DanaSmartLink {

  static {
    System.loadLibrary("VelravikSmartLink");
  }

  public interface APConfigListener {
    void onAPConfigError();

    void onAPConfigSuccess(String deviceInfo);

  }

  public interface SearchCallbackListener {
    void onSearchError();

    void onSearchCallback(String deviceInfo);
  }

  private static final int RUN_STATE_IDEL = 0;
  private static final int RUN_STATE_LOCAL_SEARCHING = 1;

  private static final int RUN_STATE_AP_CONFIGING = 2;
  private volatile int runState = RUN_STATE_IDEL;

  private String mSsid = null;
  private String mPwd = null;
  private APConfigListener mAPConfigListener ;
  private SearchCallbackListener mSearchCallBackListener;

  private static volatile DanaSmartLink mInstance;

  private DanaSmartLink() { }

  /**
   * Double-checked locking; because mInstance is volatile, another thread never sees a partly
   * built instance.
   */
  public static DanaSmartLink getInstance() {
    if (mInstance == null) {
      synchronized (DanaSmartLink.class) {
        if (mInstance == null) {
          mInstance = new DanaSmartLink();
        }
      }
    }
    return mInstance;
  }

  /**
   * From idle, a native result of 0 moves to searching and returns true. A second call while
   * searching only swaps in the new callback and returns true without a native call. While AP
   * configuring it returns false and keeps the old callback.
   */
  public synchronized boolean startSearchDevices(SearchCallbackListener callback) {

    if (callback == null) return false;

    if (runState == RUN_STATE_AP_CONFIGING) return false;

    setSearchCallbackListener(callback);

    if (runState == RUN_STATE_LOCAL_SEARCHING) return true;

    int ret = this.startSearch();
    if (ret == 0) {
      runState = RUN_STATE_LOCAL_SEARCHING;
    }
    return  ret == 0;
  }

  /**
   * Also allowed from idle, where stopSearch still runs and true is returned.
   */
  public synchronized boolean stopSearchDevices() {
    if (runState == RUN_STATE_AP_CONFIGING) {
      return false;
    }

    stopSearch();
    removeSearchCallbackListener();
    runState = RUN_STATE_IDEL;
    return true;
  }

  public synchronized boolean startAPConfigDevice(String ssid, String password
      , APConfigListener callback) {

    // ssid must be non-empty and password non-null, checked before any state is touched.
    if (TextUtils.isEmpty(ssid) ||
        password == null) return false;

    if (callback == null) return false;

    if (runState == RUN_STATE_LOCAL_SEARCHING) return false;

    this.setAPConfigListener(callback);

    // While already configuring, the new listener replaces the old one but the running
    // configuration keeps its first ssid and password.
    if (runState == RUN_STATE_AP_CONFIGING) return  true;

    mSsid = ssid;
    mPwd = password;

    int ret = this.startAPConfig(ssid, password);
    if (ret == 0) {
        runState = RUN_STATE_AP_CONFIGING;
    }
    return  ret == 0;

  }

  public synchronized boolean stopAPConfigDevice() {
    if (runState == RUN_STATE_LOCAL_SEARCHING) {
      return false;
    }
    stopAPConfig();
    mSsid = null;
    mPwd = null;
    runState = RUN_STATE_IDEL;
    return true;
  }

  private native int startAPConfig(String ssid, String password);
  private native int stopAPConfig();
  private native int startSearch();
  private native int stopSearch();

  private synchronized void configAPSuccess(String ap_config_result) {
    if (mAPConfigListener != null) {
      mAPConfigListener.onAPConfigSuccess(ap_config_result);
    }
  }

  private synchronized void searchCallback(String searchResult) {
    if (mSearchCallBackListener != null) {
      mSearchCallBackListener.onSearchCallback(searchResult);
    }
  }

  /**
   * The error goes to the listener of whichever mode was running, and state is set to idle first,
   * so that listener can start again from inside the callback; in idle the error is dropped.
   */
  private synchronized void errorCallback(final int error) {

    if (runState ==  RUN_STATE_AP_CONFIGING) {
      runState = RUN_STATE_IDEL;
      if (mAPConfigListener != null) {
        mAPConfigListener.onAPConfigError();
      }
    } else if (runState == RUN_STATE_LOCAL_SEARCHING){
      runState = RUN_STATE_IDEL;
      if (mSearchCallBackListener != null) {
        mSearchCallBackListener.onSearchError();
      }
    }
  }

  private void setSearchCallbackListener(SearchCallbackListener callback) {
    mSearchCallBackListener = callback;
  }

  private void removeSearchCallbackListener() {
    mSearchCallBackListener = null;
  }

  private void setAPConfigListener(APConfigListener callback) {
    mAPConfigListener = callback;
  }

  private void removeAPConfigListener() {
    mAPConfigListener = null;
  }

  public boolean isAPConfiging() {
    return runState == RUN_STATE_AP_CONFIGING;
  }

  public boolean isLocalSearching() {
    return runState == RUN_STATE_LOCAL_SEARCHING;
  }

}
