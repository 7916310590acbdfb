/*
 * Defines a Binder callback contract with one method, result, which carries a request id, an int
 * code, a message and a reason across processes. Proxy, on the calling side, writes the four
 * arguments into a Parcel in a fixed order. Stub, on the receiving side, reads them back in the
 * same order and passes them to the subclass's result. asInterface chooses between the local
 * object and a Proxy. One static fallback implementation, set once, is shared by every Proxy.
 */
package com.huawei.smarthome.external.devicecontrol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IExternalControlCallback extends IInterface {
    void result(String requestId, int code, String message, String reason) throws RemoteException;

    /**
     * Receiving end; subclasses supply result. Attaching itself under DESCRIPTOR lets
     * queryLocalInterface find this object when caller and callee share a process.
     */
    public abstract static class Stub extends Binder implements IExternalControlCallback {
        private static final String DESCRIPTOR = "com.huawei.smarthome.external.devicecontrol.IExternalControlCallback";
        static final int TRANSACTION_RESULT = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder local to this process, attached under the same
         * descriptor, is returned as is, so calls skip marshalling. Any other binder is wrapped in
         * a new Proxy.
         */
        public static IExternalControlCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                return iInterface != null && iInterface instanceof IExternalControlCallback ? (IExternalControlCallback)iInterface : new IExternalControlCallback.Stub.Proxy(obj);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    // Checks the token written by Proxy's writeInterfaceToken. The reads below
                    // must mirror Proxy's writes (string, int, string, string); changing the order
                    // on one side only corrupts every argument after it.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    this.result(_arg0, _arg1, _arg2, _arg3);
                    // Lets Proxy's readException return normally; an exception thrown by result
                    // leaves this method before this line.
                    reply.writeNoException();
                    return true;
                // Answers this code with the descriptor alone, without calling result.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Only the first non-null impl is stored, in Proxy's static field, where every proxy sees
         * it. A null impl stores nothing and returns false; any call made after an impl is stored
         * throws.
         */
        public static boolean setDefaultImpl(IExternalControlCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IExternalControlCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IExternalControlCallback {
            public static IExternalControlCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.huawei.smarthome.external.devicecontrol.IExternalControlCallback";
            }

            /**
             * Blocks on transact with flags 0. If transact returns false and a default impl is
             * set, the call goes to that impl and the reply is never read. The finally block
             * recycles both parcels on every path, including that early return and thrown
             * exceptions.
             */
            public void result(String requestId, int code, String message, String reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.huawei.smarthome.external.devicecontrol.IExternalControlCallback");
                    _data.writeString(requestId);
                    _data.writeInt(code);
                    _data.writeString(message);
                    _data.writeString(reason);
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().result(requestId, code, message, reason);
                        return;
                    }

                    // Rethrows on this side any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * No-op implementation; asBinder returns null because no binder stands behind it.
     */
    class Default implements IExternalControlCallback {
        public void result(String requestId, int code, String message, String reason) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
