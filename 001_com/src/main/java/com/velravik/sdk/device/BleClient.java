/*
 * Holds one process-wide BleClient and passes each call on to the native method of the same name
 * with a native_ prefix, returning any native result unchanged. init gives native code an error
 * path and a callback through which native code hands data to the app for writing. The Java side
 * keeps no state beyond the single instance.
 */
package com.velravik.sdk.device;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.BleIndicateDataDispatc;

public class BleClient {

    private static BleClient INSTANCE;

    /**
     * Creates the instance on the first call under the class lock and logs its hash code on every
     * call, which shows whether callers share one object.
     */
    public static BleClient get() {
        if (INSTANCE == null) {
            synchronized (BleClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BleClient();
                }
            }
        }
        Log.i("BleClient","HqBleUtil INSTANCE "+INSTANCE.hashCode());
        return INSTANCE;
    }

    private BleClient() {
    }

    public interface BleClientInitCallBack{
        /**
         * Native code calls this with the bytes to write and receives the returned int.
         */
        int writeDataCallback(byte[] data);
    }

    public void init(String errPath, BleClientInitCallBack initcallback){
        native_init(errPath,initcallback);
    }

    public native void native_init(String errPath,BleClientInitCallBack initcallback);

    public native void native_getLinkStatus();

    public native void native_setNetInfo(String bearType,String acIp,String ssid);

    public native int native_indicateDataDispatch(byte[] data,int len,BleIndicateDataDispatc result);

    public native void native_getLinkErrLog();

    public native void native_close();

    public native void native_deinit();

    public void getLinkStatus(){
        native_getLinkStatus();
    }

    public void setNetInfo(String bearType,String acIp,String ssid){
        native_setNetInfo(bearType,acIp,ssid);
    }

    /**
     * Passes the bytes, their length and the result holder to native code and returns the native
     * int as is.
     */
    public int indicateDataDispatch(byte[] data,int len,BleIndicateDataDispatc result){
        return native_indicateDataDispatch(data,len,result);
    }

    public void getLinkErrLog(){
        native_getLinkErrLog();
    }

    public void  close(){
        native_close();
    }

    public void deinit(){
        native_deinit();
    }
}
