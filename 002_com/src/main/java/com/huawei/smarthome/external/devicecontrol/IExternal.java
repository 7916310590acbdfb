/*
 * Defines a Binder IPC contract of six void calls: one callback registration and five calls that
 * carry an app name, device id and user id, two of them also a new name. A caller gets an
 * IExternal from Stub.asInterface. Inside the same process that is the Stub subclass itself;
 * otherwise it is a Proxy that writes the interface token and arguments into a Parcel and sends
 * them with a transaction code. On the receiving side Stub.onTransact checks the token, reads the
 * arguments back in the same order and calls the abstract method a subclass implements. A
 * process-wide default implementation, stored once through setDefaultImpl, is used by a Proxy
 * whose transact call reports the code as unhandled.
 */
package com.huawei.smarthome.external.devicecontrol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * interface of IExternal
 */
public interface IExternal extends IInterface {

    /**
     * register callback
     *
     * @param packageName packageName
     * @param callback call back
     * @throws RemoteException RemoteException
     */
    void registerCallback(String packageName, IExternalControlCallback callback) throws RemoteException;

    /**
     * set device name
     *
     * @param appName app name
     * @param deviceId device id
     * @param uId user id
     * @param deviceName device name
     * @throws RemoteException RemoteException
     */
    void setDeviceName(String appName, String deviceId, String uId, String deviceName) throws RemoteException;

    /**
     * set device room name
     *
     * @param appName app name
     * @param deviceId device id
     * @param uId user id
     * @param roomName room name
     * @throws RemoteException RemoteException
     */
    void setDeviceRoomName(String appName, String deviceId, String uId, String roomName) throws RemoteException;

    /**
     * get device name
     *
     * @param appName app name
     * @param deviceId device id
     * @param uId user id
     * @throws RemoteException RemoteException
     */
    void getDeviceName(String appName, String deviceId, String uId) throws RemoteException;

    /**
     * get device room name
     *
     * @param appName app name
     * @param deviceId device id
     * @param uId user id
     * @throws RemoteException RemoteException
     */
    void getDeviceRoomName(String appName, String deviceId, String uId) throws RemoteException;

    /**
     * delete device
     *
     * @param appName app name
     * @param deviceId device id
     * @param uId user id
     * @throws RemoteException RemoteException
     */
    void deleteDevice(String appName, String deviceId, String uId) throws RemoteException;

    /**
     * Stub
     */
    abstract class Stub extends Binder implements IExternal {
        /**
         * Interface token written first into every request and checked by enforceInterface on
         * receipt. It is also the key that attachInterface and queryLocalInterface match on, so
         * both sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.huawei.smarthome.external.devicecontrol.IExternal";

        /**
         * FIRST_CALL_TRANSACTION is 1, so the codes run from 1 for registerCallback to 6 for
         * deleteDevice. Proxy and onTransact share these constants, so the same number must mean
         * the same call on both ends.
         */
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_setDeviceName = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_setDeviceRoomName = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_getDeviceName = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_getDeviceRoomName = (IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_deleteDevice = (IBinder.FIRST_CALL_TRANSACTION + 5);

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface on this binder return
         * it, which is how asInterface recognises a same-process caller.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null, and a local Stub is returned as is, so its calls run directly without
         * parceling. Any other binder is wrapped in a new Proxy on each call.
         */
        public static IExternal asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder lives in this process and was attached with this
            // descriptor; the instanceof test guards the cast below.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IExternal))) {
                return ((IExternal) iin);
            }
            return new IExternal.Stub.Proxy(obj);
        }

        /**
         * A Stub is its own binder, so handing it to another process lets that process reach this
         * object's onTransact.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on the receiving side for each incoming transaction. Each case must read strings in
         * exactly the order the matching Proxy method wrote them, or the values land in the wrong
         * parameters. Returning true marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the standard descriptor query without a token check, so a peer can learn
                // which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    // Throws SecurityException if the request does not start with DESCRIPTOR, so a
                    // parcel meant for another interface is not read as these arguments.
                    data.enforceInterface(descriptor);
                    String packageName = data.readString();
                    // The callback arrives as a binder and is turned back into an
                    // IExternalControlCallback before being handed to the implementation.
                    IExternalControlCallback callback = IExternalControlCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(packageName, callback);
                    // Writes the success marker that the Proxy's readException consumes; it is not
                    // reached if the implementation throws.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDeviceName: {
                    data.enforceInterface(descriptor);
                    String appName = data.readString();
                    String deviceId = data.readString();
                    String uId = data.readString();
                    String deviceName = data.readString();
                    this.setDeviceName(appName, deviceId, uId, deviceName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDeviceRoomName: {
                    data.enforceInterface(descriptor);
                    String appName = data.readString();
                    String deviceId = data.readString();
                    String uId = data.readString();
                    String roomName = data.readString();
                    this.setDeviceRoomName(appName, deviceId, uId, roomName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDeviceName: {
                    data.enforceInterface(descriptor);
                    String appName = data.readString();
                    String deviceId = data.readString();
                    String uId = data.readString();
                    // getDeviceName is void, so only the success marker goes back in the reply;
                    // nothing the implementation looks up is returned through this transaction.
                    this.getDeviceName(appName, deviceId, uId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDeviceRoomName: {
                    data.enforceInterface(descriptor);
                    String appName = data.readString();
                    String deviceId = data.readString();
                    String uId = data.readString();
                    this.getDeviceRoomName(appName, deviceId, uId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteDevice: {
                    data.enforceInterface(descriptor);
                    String appName = data.readString();
                    String deviceId = data.readString();
                    String uId = data.readString();
                    this.deleteDevice(appName, deviceId, uId);
                    reply.writeNoException();
                    return true;
                }
                // Other codes go to Binder.onTransact, which handles the framework's own codes and
                // returns false for the rest, so the caller's transact returns false.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IExternal {
            /**
             * Shared by every Proxy in the process and written only through Stub.setDefaultImpl.
             */
            public static IExternal sDefaultImpl;

            /**
             * The remote binder received by asInterface, used for every transaction and returned
             * by asBinder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Each Proxy method follows the same steps: obtain two pooled parcels, write the token
             * and then the arguments, and transact. It then either falls back to the default
             * implementation or reads the reply status, and recycles both parcels in finally.
             */
            public void registerCallback(String packageName, IExternalControlCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // A null callback is sent as a null binder rather than dereferenced.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // transact returns false when the receiver did not handle the code; only then,
                    // and only if a default was set, is the call run locally instead. If transact
                    // returns false and no default exists, execution falls through to
                    // readException.
                    if (!this.mRemote.transact(Stub.TRANSACTION_registerCallback, data, reply, 0)
                        && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registerCallback(packageName, callback);
                        return;
                    }
                    // Rethrows an exception the receiver wrote into the reply; after a successful
                    // call it just consumes the marker written by writeNoException.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws; neither may be touched afterwards.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence with four strings, whose order must match the reads under
             * TRANSACTION_setDeviceName.
             */
            public void setDeviceName(String appName, String deviceId, String uId, String deviceName)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appName);
                    data.writeString(deviceId);
                    data.writeString(uId);
                    data.writeString(deviceName);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setDeviceName, data, reply, 0)
                        && (Stub.getDefaultImpl()) != null) {
                        Stub.getDefaultImpl().setDeviceName(appName, deviceId, uId, deviceName);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes roomName where setDeviceName writes deviceName; only the transaction code, 3
             * here against 2, tells the receiver which field is meant.
             */
            public void setDeviceRoomName(String appName, String deviceId, String uId, String roomName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(appName);
                    data.writeString(deviceId);
                    data.writeString(uId);
                    data.writeString(roomName);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setDeviceRoomName, data, reply, 0)
                            && (Stub.getDefaultImpl()) != null) {
                        Stub.getDefaultImpl().setDeviceRoomName(appName, deviceId, uId, roomName);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends three strings and gets back only the call status, since the method has no
             * return value.
             */
            public void getDeviceName(String appName, String deviceId, String uId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appName);
                    data.writeString(deviceId);
                    data.writeString(uId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getDeviceName, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().getDeviceName(appName, deviceId, uId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Identical layout to getDeviceName; only code 5 instead of 4 separates the two
             * requests.
             */
            public void getDeviceRoomName(String appName, String deviceId, String uId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appName);
                    data.writeString(deviceId);
                    data.writeString(uId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getDeviceRoomName, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().getDeviceRoomName(appName, deviceId, uId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same three-string layout as the two getters; code 6 is what makes the receiver treat
             * it as a delete.
             */
            public void deleteDevice(String appName, String deviceId, String uId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appName);
                    data.writeString(deviceId);
                    data.writeString(uId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_deleteDevice, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().deleteDevice(appName, deviceId, uId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Stores a process-wide fallback once, and a second call after a non-null value throws.
         * Null is rejected with false and leaves the slot empty, so a later call can still
         * succeed.
         */
        public static boolean setDefaultImpl(IExternal impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null until setDefaultImpl has accepted a value; each Proxy method checks it
         * before falling back.
         */
        public static IExternal getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Default
     */
    class Default implements IExternal {
        /**
         * Every method of Default does nothing, so setting it as the default turns unhandled
         * transactions into silent no-ops.
         */
        @Override
        public void registerCallback(String packageName, IExternalControlCallback callback) throws RemoteException {
        }

        @Override
        public void setDeviceName(String appName, String deviceId, String uId, String deviceName) throws RemoteException {
        }

        @Override
        public void setDeviceRoomName(String appName, String deviceId, String uId, String roomName) throws RemoteException {
        }

        @Override
        public void getDeviceName(String appName, String deviceId, String uId) throws RemoteException {
        }

        @Override
        public void getDeviceRoomName(String appName, String deviceId, String uId) throws RemoteException {
        }

        @Override
        public void deleteDevice(String appName, String deviceId, String uId) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // With no binder behind it, a Default cannot be passed to another process.
            return null;
        }
    }
}
