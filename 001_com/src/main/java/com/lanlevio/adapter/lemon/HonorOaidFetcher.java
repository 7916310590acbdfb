/*
 * Turns the outcome of one reflective identifier lookup into a task that carries the callback. A
 * null info object, a limited-tracking flag, any Exception or any LinkageError each becomes an
 * OAIDException error task; otherwise the id string becomes a result task. The reflective call
 * runs on whichever thread calls run(), while the posted task runs on the helper's handler.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.sollalin.oaid.OAIDException;

/**
 * Reads the Honor advertising id by reflection and posts the result or the error to the helper's handler.
 */
public class HonorOaidFetcher implements Runnable{
    public final OaidClientHolder helper;
    public final ErrorCallback2 callback;

    public HonorOaidFetcher(OaidClientHolder helper, ErrorCallback2 callback) {
        this.helper = helper;
        this.callback = callback;

    }

    @Override
    public final void run() {
        try {
            // Looking the classes up by name keeps this code free of a compile-time dependency on
            // the Honor SDK; if the SDK is absent, ClassNotFoundException is caught by the
            // Exception branch.
            Class<?> clientClass = Class.forName("com.hihonor.ads.identifier.AdvertisingIdClient");
            Class<?> infoClass = Class.forName("com.hihonor.ads.identifier.AdvertisingIdClient$Info");
            // getAdvertisingIdInfo is invoked as a static method, with a null receiver and the
            // helper's context.
            Object info = clientClass.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, helper.context);
            if (info == null) {
                OAIDException error = new OAIDException("Advertising identifier info is null");
                helper.handler.post(new OaidErrorTask(callback, error));
            } else if ((Boolean) infoClass.getField("isLimit").get(info)) {
                OAIDException error = new OAIDException("User has disabled advertising identifier");
                helper.handler.post(new OaidErrorTask(callback, error));
            } else {
                String id = (String) infoClass.getField("id").get(info);
                helper.handler.post(new OaidResultTask(callback, id));
            }
        } catch (Exception e) {
            e.getMessage();
            OAIDException error = new OAIDException("Error retrieving Honor OAID: " + e.getMessage());
            helper.handler.post(new OaidErrorTask(callback, error));
        } catch (LinkageError e) {
            e.getMessage();
            OAIDException error = new OAIDException("Honor SDK not properly linked: " + e.getMessage());
            helper.handler.post(new OaidErrorTask(callback, error));
        }
    }
}
